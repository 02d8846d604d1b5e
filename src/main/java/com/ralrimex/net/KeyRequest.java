/*
 * Sends a command whose body is a single long, with no UI side effect on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class KeyRequest extends Packet {
	private long value;

	public KeyRequest(short cmd, long value) {
		this.value = value;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The 8-byte allocation matches the one long exactly.
		DataBuffer dataBuff = DataBuffer.allocate(8);
		dataBuff.writeLong(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
