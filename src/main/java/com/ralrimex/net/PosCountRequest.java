/*
 * Sends a role id, a position and a count as one long and two ints.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PosCountRequest extends Packet
{
	private long roleId;
	private int pos;
	private int count;

	/**
	 * paramSide is stored as pos and paramSpeed as count.
	 */
	public PosCountRequest(short cmd, long paramRoleId, int paramSide, int paramSpeed)
	{
		roleId = paramRoleId;
		pos = paramSide;
		count = paramSpeed;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody()
	{
		// There is no auto-expand: 8 + 4 + 4 fills the 16 bytes exactly, so one more field needs a
		// larger buffer.
		DataBuffer dataBuffer = DataBuffer.allocate(16);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(pos);	
		dataBuffer.writeInt(count);	
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
