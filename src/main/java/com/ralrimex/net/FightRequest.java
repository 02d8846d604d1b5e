/*
 * Sends a fight request of three longs (pk id, attacker and defender role ids) and three ints
 * (type, type id and bag position); the constructor logs each argument before setting the command.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class FightRequest extends Packet
{
	private long pkId;
	private long atkRoleId;
	private long defRoleId;
	private int type;
	private int typeId;
	private int inBagPos;
	
	/**
	 * paramSide is stored as type, and paramRoleId1 becomes the attacker while paramRoleId2
	 * becomes the defender.
	 */
	public FightRequest(short cmd, long paramId, long paramRoleId1, long paramRoleId2, int paramSide, int paramTypeId, int paramInBagPos)
	{
		pkId = paramId;
		atkRoleId = paramRoleId1;
		defRoleId = paramRoleId2;
		type = paramSide;
		typeId = paramTypeId;
		inBagPos = paramInBagPos;
		
		MiscUtil.logInfo(this.getClass(), "pkId " + paramId);
		MiscUtil.logInfo(this.getClass(), "atkRoleId " + paramRoleId1);
		MiscUtil.logInfo(this.getClass(), "defRoleId " + paramRoleId2);
		MiscUtil.logInfo(this.getClass(), "type " + paramSide);
		MiscUtil.logInfo(this.getClass(), "typeId " + paramTypeId);
		MiscUtil.logInfo(this.getClass(), "inBagPos " + paramInBagPos);
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// There is no auto-expand: 3 × 8 + 3 × 4 = 36 bytes fit within 80.
		DataBuffer dataBuffer = DataBuffer.allocate(80);
		dataBuffer.writeLong(pkId);
		dataBuffer.writeLong(atkRoleId);
		dataBuffer.writeLong(defRoleId);
		dataBuffer.writeInt(type);
		dataBuffer.writeInt(typeId);
		dataBuffer.writeInt(inBagPos);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
