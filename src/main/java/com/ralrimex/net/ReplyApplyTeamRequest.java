/*
 * Builds a reply to a team application, whose body is two longs. The constructor stores them and
 * sets the command code, with no loading dialog. getBody writes them, logs the request name and
 * copies the flipped buffer into an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class ReplyApplyTeamRequest extends Packet {

	private long applicantId;

	private long teamId;

	public ReplyApplyTeamRequest(short cmd, long applicantId, long teamId) {
		this.applicantId = applicantId;
		this.teamId = teamId;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);

		// teamId is sent first and applicantId second, the reverse of the constructor's parameter
		// order.
		buf.writeLong(teamId);
		buf.writeLong(applicantId);

		buf.flip();

		MiscUtil.logInfo(this.getClass(), "ReplyApplyTeamRequest");

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
