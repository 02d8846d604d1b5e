/*
 * Sends a role id, a name and a long id in that order, with no loading dialog; the layout matches
 * RoleNameRequest2.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TitleRequest2 extends Packet
{
	private long roleId;
	private String name;
	private long id;
	
	/**
	 * oldName is stored as name and paramArrange as id.
	 */
	public TitleRequest2(short cmd, long paramRoleID, String oldName, long paramArrange)
	{
		roleId = paramRoleID;
		name = oldName;
		id = paramArrange;
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeString(name);
		dataBuffer.writeLong(id);
		dataBuffer.flip();
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
	}
}
