/*
 * Sends a command with a 24-byte body made of an int, two longs and another int. No loading dialog
 * is shown.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SlotRequest extends Packet {
	private long first;
	private int count;
	private long second;
	private int index;

	public SlotRequest(short cmd,long first, int count,long second, int index) {
		this.first = first;
		this.count = count;
		this.second = second;
		this.index = index;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer dataBuff = DataBuffer.allocate(24);
		// The write order differs from the constructor's: count goes first, then first, second and
		// index, 4 + 8 + 8 + 4 = 24 bytes.
		dataBuff.writeInt(count);
		dataBuff.writeLong(first);
		dataBuff.writeLong(second);
		dataBuff.writeInt(index);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
