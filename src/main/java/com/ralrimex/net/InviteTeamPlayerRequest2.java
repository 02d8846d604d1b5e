/*
 * Builds a team invitation whose body is two longs followed by a string. The constructor sets the
 * command code and stores the values. getBody writes them, logs the request name, and copies the
 * flipped buffer into an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

/**
 * 邀请队员请求数据
 * 
 * @see Packet
 */
public class InviteTeamPlayerRequest2 extends Packet {

	private long teamId;
	
	private long playerId;
	
	private String name;
	
	public InviteTeamPlayerRequest2(short cmd, long teamId, long playerId, String name) {
		super.setCmd(cmd);
		this.teamId = teamId;
		this.playerId = playerId;
		this.name = name;
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);
		
		// The wire order is playerId then teamId, the reverse of the constructor's parameter
		// order. Swapping constructor arguments does not change this layout.
		buf.writeLong(playerId);
		buf.writeLong(teamId);
		buf.writeString(name);
		
		buf.flip();
		
		// The log call comes after the flip and before the copy, so it has no effect on the
		// returned bytes.
		MiscUtil
				.logInfo(this.getClass(), "InviteTeamPlayerRequest");
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
