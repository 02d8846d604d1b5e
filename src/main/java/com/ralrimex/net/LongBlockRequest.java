/*
 * Sends one long roleId, 8 bytes, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongBlockRequest extends Packet{
	private long roleId;
	public LongBlockRequest(short cmd,long roleId) {
		this.roleId = roleId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 80 bytes are allocated, but the limit after flip is 8, so the body is 8 bytes long.
		DataBuffer dataBuffer = DataBuffer.allocate(80);
		dataBuffer.writeLong(roleId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb;
	}
	
}
