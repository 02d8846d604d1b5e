/*
 * Sends one int id in a 4-byte body and shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class IntKeyRequest extends Packet {
	private int id;
	public IntKeyRequest (short cmd, int id) {
		this.id = id;
		this.setCmd(cmd);
	}
	@Override
	public byte[]  getBody() {
		// The 8-byte buffer holds the single int, and flip limits the output to 4 bytes.
		DataBuffer b = DataBuffer.allocate(8);
		b.writeInt(id);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
