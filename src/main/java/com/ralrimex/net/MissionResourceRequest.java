/*
 * Builds a request whose body is a single mission id written as a long. The constructor stores the
 * id and sets the command code. getBody serializes it, copies the flipped buffer into an
 * exact-length array and logs the request name.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class MissionResourceRequest extends Packet {

	private long missionId;

	// 构造函数
	public MissionResourceRequest(short cmd, long missionId) {
		this.missionId = missionId;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8);

		buf.writeLong(missionId);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		// The log runs after the body has been copied, so it cannot alter the returned bytes. No
		// loading dialog is shown for this request.
		MiscUtil
				.logInfo(this.getClass(), "MissionResourceRequest");

		return data;
	}
}
