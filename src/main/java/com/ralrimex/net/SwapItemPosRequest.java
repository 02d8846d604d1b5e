/*
 * Sends a swap between two positions: a role id, then position, object type, id and count for the
 * current slot, then the same four for the target slot. Constructing the request shows the loading
 * dialog and logs every argument. getBody writes the nine fields in that fixed order.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class SwapItemPosRequest extends Packet
{
	private long roleId;
	private int currentPos;
	private int currentGameObjectType;
	private int currentGameObjectId;
	private int currentGameObjectCount;
	private int targetPos;
	private int targetGameObjectType;
	private int targetGameObjectId;
	private int targetGameObjectCount;
	
	/**
	 * The eight ints are stored one to one, so the caller's argument order is exactly the order
	 * they are written in after the role id.
	 */
	public SwapItemPosRequest(short cmd, long paramRoleId, int paramCurrentPos, int paramCurrentType, int paramCurrentId, int paramCurrentCount, int paramTargetPos, int paramTargetType, int paramTargetId, int paramTargetCount)
	{
		GameView.getInstance().getLoadingDialog().showLoading();
		roleId = paramRoleId;
		currentPos = paramCurrentPos;
		currentGameObjectType = paramCurrentType;
		currentGameObjectId = paramCurrentId;
		currentGameObjectCount = paramCurrentCount;
		targetPos = paramTargetPos;
		targetGameObjectType = paramTargetType;
		targetGameObjectId = paramTargetId;
		targetGameObjectCount = paramTargetCount;
		
		
		MiscUtil.logInfo(this.getClass(), "currentPos " + paramCurrentPos);
		MiscUtil.logInfo(this.getClass(), "currentGameObjectType " + paramCurrentType);
		MiscUtil.logInfo(this.getClass(), "currentGameObjectId " + paramCurrentId);
		MiscUtil.logInfo(this.getClass(), "currentGameObjectCount " + paramCurrentCount);
		MiscUtil.logInfo(this.getClass(), "targetPos " + paramTargetPos);
		MiscUtil.logInfo(this.getClass(), "targetGameObjectType " + paramTargetType);
		MiscUtil.logInfo(this.getClass(), "targetGameObjectId " + paramTargetId);
		MiscUtil.logInfo(this.getClass(), "targetGameObjectCount " + paramTargetCount);
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// The body is 8 + 8 × 4 = 40 bytes, inside the 80-byte start.
		DataBuffer dataBuffer = DataBuffer.allocate(80).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		// Unlike SlotsRequest, each group starts with its position; for example, current position
		// 1 holding type 2, id 30, count 5 writes 1, 2, 30, 5 before the target group.
		dataBuffer.writeInt(currentPos);
		dataBuffer.writeInt(currentGameObjectType);
		dataBuffer.writeInt(currentGameObjectId);
		dataBuffer.writeInt(currentGameObjectCount);
		dataBuffer.writeInt(targetPos);
		dataBuffer.writeInt(targetGameObjectType);
		dataBuffer.writeInt(targetGameObjectId);
		dataBuffer.writeInt(targetGameObjectCount);
		
		MiscUtil.logInfo(this.getClass(), "SwapItemPosInStorageRequest");
		
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
