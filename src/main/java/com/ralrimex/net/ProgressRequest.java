/*
 * Sends a command whose 12-byte body is an int then a long, and shows the loading dialog on
 * construction.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ProgressRequest extends Packet {
	private int count;
	private long value;

	public ProgressRequest(short cmd, int count, long value) {
		this.count = count;
		this.value = value;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The int goes first, so the body's first 4 bytes hold count and the next 8 hold value.
		DataBuffer dataBuff = DataBuffer.allocate(12);
		dataBuff.writeInt(count);
		dataBuff.writeLong(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
