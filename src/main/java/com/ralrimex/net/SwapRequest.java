/*
 * Sends a command whose body is a long, an int, a long and an int, and shows the loading dialog
 * once the fields are set.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SwapRequest extends Packet {
	private long first;
	private int count;
	private long second;
	private int index;

	public SwapRequest(short cmd,long first, int count,long second, int index) {
		this.first = first;
		this.count = count;
		this.second = second;
		this.index = index;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Fields are written in constructor order, and 8 + 4 + 8 + 4 = 24 bytes exactly fills the
		// allocation.
		DataBuffer dataBuff = DataBuffer.allocate(24);
		dataBuff.writeLong(first);
		dataBuff.writeInt(count);
		dataBuff.writeLong(second);
		dataBuff.writeInt(index);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
