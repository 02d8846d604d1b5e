/*
 * Sends a command whose body is a long followed by an int, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PurchaseRequest extends Packet {
	private long value;
	private int count;

	public PurchaseRequest(short cmd, long value, int count) {
		this.value = value;
		this.count = count;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Long plus int is 12 bytes, matching the allocation, so auto-expand is not reached.
		DataBuffer dataBuff = DataBuffer.allocate(12).setAutoExpand(true);
		dataBuff.writeLong(value);
		dataBuff.writeInt(count);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
