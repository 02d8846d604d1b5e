/*
 * Sends a role id followed by eight ints. The first four describe the source: object type, slot
 * index, id and count. The last four describe the target: position, type, id and count.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SlotsRequest extends Packet
{
	private long roleId;
	private int slotIndex;
	private int gameObjectType;
	private int gameObjectId;
	private int gameObjectCount;
	private int targetPos;
	private int targetType;
	private int targetId;
	private int targetCount;
	
	/**
	 * paramSide becomes targetPos and paramSpeed becomes targetCount.
	 */
	public SlotsRequest(short cmd, long paramRoleId, int paramSlotIndex, int paramObjectType, int paramObjectId, int paramObjectCount, int paramSide, int paramTargetType, int paramTargetId, int paramSpeed)
	{	
		roleId = paramRoleId;
		slotIndex = paramSlotIndex;
		gameObjectType = paramObjectType;
		gameObjectId = paramObjectId;
		gameObjectCount = paramObjectCount;
		targetPos = paramSide;
		targetType = paramTargetType;
		targetId = paramTargetId;
		targetCount = paramSpeed;
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// 8 + 8 × 4 = 40 bytes fit the 50-byte start, so auto-expand is only needed if fields are
		// added.
		DataBuffer dataBuffer = DataBuffer.allocate(50).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		// the object type goes out before the slot index
		dataBuffer.writeInt(gameObjectType);
		dataBuffer.writeInt(slotIndex);
		dataBuffer.writeInt(gameObjectId);
		dataBuffer.writeInt(gameObjectCount);
		// The target group keeps its position first, unlike the source group above.
		dataBuffer.writeInt(targetPos);
		dataBuffer.writeInt(targetType);
		dataBuffer.writeInt(targetId);
		dataBuffer.writeInt(targetCount);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
