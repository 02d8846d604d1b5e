/*
 * Sends one role id as a long and, unlike the other single-id role requests here, shows no loading
 * dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleDeleteRequest extends Packet
{
	private long roleId;
	
	public RoleDeleteRequest(short cmd, long paramRoleId)
	{
		roleId = paramRoleId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() 
	{
		// Exactly 8 bytes for the long, with no auto-expand.
		DataBuffer dataBuffer = DataBuffer.allocate(8);
		dataBuffer.writeLong(roleId);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
