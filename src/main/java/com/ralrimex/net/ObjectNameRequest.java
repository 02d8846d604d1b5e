/*
 * Sends a role id, a name and a second long id in that order, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ObjectNameRequest 
	extends Packet
{
	private long roleId;
	private String name;
	private long id;
	public ObjectNameRequest(short cmd, long roleId, String name, long id)
	{
		this.roleId = roleId;
		this.name = name;
		this.id = id;
		super.setCmd(cmd);
	}
	@Override
	public byte[] getBody() 
	{
		// The 20-byte start covers the two longs with little to spare; auto-expand makes room for
		// the name.
		DataBuffer dataBuffer = DataBuffer.allocate(20).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeString(name);
		dataBuffer.writeLong(id);
		dataBuffer.flip();
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
		
	}
}
