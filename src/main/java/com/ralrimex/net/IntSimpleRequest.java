/*
 * Sends one int id as a 4-byte body.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class IntSimpleRequest extends Packet{
	private int id;
	public IntSimpleRequest (short cmd, int id) {
		this.id = id;
		this.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// There is no auto-expand here: the single int exactly fills the 4-byte buffer.
		DataBuffer b = DataBuffer.allocate(4);
		b.writeInt(id);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
