/*
 * Sends a command whose body is a long, an int and a long, in that order, 20 bytes in all.
 * Construction shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class CraftRequest extends Packet {
	private long first;
	private int count;
	private long second;

	public CraftRequest(short cmd, long first, int count,long second) {
		this.first = first;
		this.count = count;
		this.second = second;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 8 + 4 + 8 = 20 bytes, so the fixed allocation is filled with no room to spare.
		DataBuffer dataBuff = DataBuffer.allocate(20);
		dataBuff.writeLong(first);
		dataBuff.writeInt(count);
		dataBuff.writeLong(second);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
