/*
 * Request packet carrying a role ID, a content string, a timestamp and a mail type, written in
 * that order. Building it shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class MailSendRequest extends Packet {
	private long roleId;
	private String content;
	private long timestamp;
	private int mailType;

	public MailSendRequest(short cmd, long roleId, String content, long timestamp, int mailType) {
		this.roleId = roleId;
		this.content = content;
		this.timestamp = timestamp;
		this.mailType = mailType;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Auto-expand is needed because the content string has no fixed length, and 40 bytes may
		// not hold it plus the 20 bytes of numbers.
		DataBuffer buf = DataBuffer.allocate(40).setAutoExpand(true);
		buf.writeLong(roleId);
		buf.writeString(content);
		buf.writeLong(timestamp);
		buf.writeInt(mailType);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
