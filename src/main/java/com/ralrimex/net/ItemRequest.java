/*
 * Sends a command carrying a single long, and shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemRequest extends Packet {
	private long value;

	public ItemRequest(short cmd, long value) {
		this.value = value;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Sixteen bytes are allocated but only one long is written, and the array is sized by
		// limit() after flip rather than by the allocation.
		DataBuffer dataBuff = DataBuffer.allocate(16);
		dataBuff.writeLong(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
