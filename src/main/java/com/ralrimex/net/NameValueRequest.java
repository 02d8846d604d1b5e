/*
 * Sends a role id, a name, a second long id and an int value in that order, with no loading
 * dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class NameValueRequest 
	extends Packet
{
	private long roleId;
	private String name;
	private long id;
	private int value;
	public NameValueRequest(short cmd, long roleId, String name, long id, int value)
	{
		this.roleId = roleId;
		this.name = name;
		this.id = id;
		this.value = value;
		super.setCmd(cmd);
	}
	@Override
	public byte[] getBody() 
	{
		// Starts at 40 bytes and grows as needed, since the written length depends on the name.
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeString(name);
		dataBuffer.writeLong(id);
		dataBuffer.writeInt(value);
		dataBuffer.flip();
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
	}
}
