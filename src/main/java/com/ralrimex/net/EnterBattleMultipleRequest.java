/*
 * Sends teamId, roleId, friendId, friendId1 and serverId, four longs then an int, as one body. The
 * loading dialog opens as the first step of construction, before any field is set.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class EnterBattleMultipleRequest extends Packet{
	private long teamId;
	private long roleId;
	private long friendId;
	private long friendId1;
	private int serverId;
	public EnterBattleMultipleRequest (short cmd,long teamId,long roleId, long friendId, long friendId1, int serverId) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.teamId = teamId;
		this.roleId = roleId;
		this.friendId = friendId;
		this.friendId1 = friendId1;
		this.serverId =  serverId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 4 × 8 + 4 = 36 bytes, which matches the starting capacity exactly.
		DataBuffer dataBuffer = DataBuffer.allocate(36).setAutoExpand(true);
		dataBuffer.writeLong(teamId);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeLong(friendId);
		dataBuffer.writeLong(friendId1);
		dataBuffer.writeInt(serverId);
		dataBuffer.flip();
		// These logs read the fields after flip and do not touch the buffer, so they do not change
		// the bytes sent. Their labels differ from the field names.
		MiscUtil.logInfo(this.getClass(),"teamAId "+teamId);
		MiscUtil.logInfo(this.getClass(),"leaderAId "+roleId);
		MiscUtil.logInfo(this.getClass(),"teamBId "+friendId);
		MiscUtil.logInfo(this.getClass(),"leaderBId "+friendId1);
		MiscUtil.logInfo(this.getClass(),"EnterBattleMultipleRequest");
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
