/*
 * Sends a command whose body is two longs written in constructor order. No loading dialog is
 * shown.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PairRequest extends Packet {
	private long first;
	private long second;

	public PairRequest(short cmd, long first, long second) {
		this.first = first;
		this.second = second;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 8 + 8 = 16 bytes, matching the allocation.
		DataBuffer dataBuff = DataBuffer.allocate(16);
		dataBuff.writeLong(first);
		dataBuff.writeLong(second);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
