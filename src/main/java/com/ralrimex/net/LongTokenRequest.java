/*
 * Sends one long roleId as an 8-byte body, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongTokenRequest extends Packet{
	private long roleId;

	public LongTokenRequest(short cmd, long roleId) {
		this.roleId = roleId;
		this.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The buffer is sized to the one long and does not auto-expand.
		DataBuffer dataBuffer = DataBuffer.allocate(8);
		dataBuffer.writeLong(roleId);

		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb;
	}

}
