/*
 * Sends one long roleId as an 8-byte body, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongBigRequest extends Packet {
	private long roleId;
	public LongBigRequest(short cmd,long roleId) {
		this.roleId = roleId;
		this.setCmd(cmd);
	}
	@Override 
	public byte[]  getBody() {
		// Only 8 of the 80 allocated bytes are written, and flip keeps just those.
		DataBuffer b = DataBuffer.allocate(80);
		b.writeLong(roleId);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb;
	}
	
}
