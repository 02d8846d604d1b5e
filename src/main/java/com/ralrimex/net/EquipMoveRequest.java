/*
 * Sends a role id, then a bag position and an object's type, id and count, as a fixed binary body;
 * constructing the request shows the loading dialog at once.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class EquipMoveRequest extends Packet
{
	private long roleId;
	private int pos;
	private int gameObjectType;
	private int gameObjectId;
	private int gameObjectCount;
	public EquipMoveRequest(short cmd, long paramRoleID, int paramInBagPos, int paramObjectType, int paramObjectId, int paramObjectCount)
	{
		GameView.getInstance().getLoadingDialog().showLoading();
		roleId = paramRoleID;
		pos = paramInBagPos;
		gameObjectType = paramObjectType;
		gameObjectId = paramObjectId;
		gameObjectCount = paramObjectCount;
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// There is no auto-expand, so the 80 bytes must hold the long and four ints written below:
		// 8 + 4 × 4 = 24 bytes.
		DataBuffer dataBuffer = DataBuffer.allocate(80);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(pos);
		dataBuffer.writeInt(gameObjectType);
		dataBuffer.writeInt(gameObjectId);
		dataBuffer.writeInt(gameObjectCount);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
