package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class LevelRequest2 extends Packet
{
	private long roleId;
	private int level;
	
	/**
	 * arrange is stored as level. No waiting indicator is shown.
	 */
	public LevelRequest2(short cmd, long paramRoleID, int arrange)
	{
		roleId = paramRoleID;
		level = arrange;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() 
	{
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		// The body is the role id then the level, 12 bytes.
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(level);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
