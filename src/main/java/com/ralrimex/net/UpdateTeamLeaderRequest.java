/*
 * Request packet carrying a member role ID, a leader ID and a team ID, all longs, written in that
 * order. The constructor logs the role and team IDs, and getBody logs a fixed message.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class UpdateTeamLeaderRequest extends Packet {

	// 队员ID
	private long roleId;
	// 队长ID
	private long teamLeaderId;
	// 队伍ID
	private long teamId;

	public UpdateTeamLeaderRequest(short cmd, long roleId, long teamLeaderId, long teamId) {
		this.roleId = roleId;
		this.teamLeaderId = teamLeaderId;
		this.teamId = teamId;
		MiscUtil.logInfo(this.getClass(), "roleID " + roleId);
		MiscUtil.logInfo(this.getClass(), "teamId " + teamId);
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Three longs make 24 bytes, so this 16-byte buffer relies on auto-expand to grow.
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);
		buf.writeLong(roleId);
		buf.writeLong(teamLeaderId);
		buf.writeLong(teamId);
		buf.flip();
		MiscUtil.logInfo(this.getClass(), "UpdateTeamLeaderRequest");
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}
}
