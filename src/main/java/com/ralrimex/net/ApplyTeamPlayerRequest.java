/*
 * Builds a request carrying a role ID, a nickname and a team ID. The constructor logs the three
 * values and sets the command, and getBody writes them in that same order.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class ApplyTeamPlayerRequest extends Packet {

	//角色ID
	private long roleId;	
	private String nickName;
	//队伍ID
	private long teamId;

	public ApplyTeamPlayerRequest(short cmd, long roleId,String nickName,long teamId) {
		this.roleId = roleId;
		this.nickName = nickName ;
		this.teamId = teamId ;
		MiscUtil.logInfo(this.getClass(),"roleID "+roleId);
		MiscUtil.logInfo(this.getClass(),"teamId "+teamId);
		MiscUtil.logInfo(this.getClass(),"nickName "+nickName);
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Auto-expand lets the buffer grow past 16 bytes. The two longs alone fill it before the
		// variable-length nickname is added.
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);
		buf.writeLong(roleId);
		buf.writeString(nickName);
		buf.writeLong(teamId);
		buf.flip();
		MiscUtil.logInfo(this.getClass(),"ApplyTeamPlayerRequest");
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}
}
