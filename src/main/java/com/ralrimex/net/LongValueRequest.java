/*
 * Sends one long id as an 8-byte body, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongValueRequest extends Packet {
	private long id;
	public LongValueRequest (short cmd,long id) {
		this.id = id;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The single long exactly fills the fixed 8 bytes.
		DataBuffer b = DataBuffer.allocate(8);
		b.writeLong(id);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
