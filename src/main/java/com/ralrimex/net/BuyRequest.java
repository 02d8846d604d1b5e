/*
 * Builds a packet for the given command whose body is a long followed by an int, 12 bytes in all.
 * Constructing it also shows the shared loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class BuyRequest extends Packet {
	private long value;
	private int count;

	public BuyRequest(short cmd, long value, int count) {
		this.value = value;
		this.count = count;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// An 8-byte long plus a 4-byte int fill the 12 allocated bytes exactly.
		DataBuffer dataBuff = DataBuffer.allocate(12);
		dataBuff.writeLong(value);
		dataBuff.writeInt(count);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
