/*
 * Request packet for a team member entry: role ID, team ID, slot index, timestamp, nickname and a
 * flag. The short constructor leaves the timestamp at 0, the nickname empty and the flag at 1, and
 * sends these defaults unchanged.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TeamMemberRequest extends Packet {

	//玩家ID
	private int roleId;
	//队伍ID
	private int teamId;
	private long timestamp = 0;
	private String nickName = "";
	private int flag3 = 1;
	//槽位
	private int slotIndex;

	public TeamMemberRequest(short cmd, int roleId, int teamId, int slotIndex) {
		this.roleId = roleId;
		this.teamId = teamId;
		this.slotIndex = slotIndex ;
		super.setCmd(cmd);
	}

	public TeamMemberRequest(short cmd, int roleId, int teamId, long timestamp, String nickName, int flag3, int slotIndex) {
		this.roleId = roleId;
		this.teamId = teamId;
		this.timestamp = timestamp;
		this.nickName = nickName;
		this.flag3 = flag3;
		this.slotIndex = slotIndex ;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The buffer must grow, since the fixed fields already take 24 bytes (4 + 4 + 4 + 8 + 4)
		// before the nickname is added.
		DataBuffer buf = DataBuffer.allocate(20).setAutoExpand(true);
		buf.writeInt(roleId);
		buf.writeInt(teamId);
		// The slot index is written third although both constructors take it as their last
		// argument, so the wire order differs from the parameter order.
		buf.writeInt(slotIndex);
		buf.writeLong(timestamp);
		buf.writeString(nickName);
		buf.writeInt(flag3);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}
}
