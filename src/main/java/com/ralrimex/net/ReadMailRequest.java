/*
 * Builds a read-mail request whose body is two longs, the mail id then a timestamp. The
 * constructor shows the loading dialog, stores both values and sets the command code. getBody
 * writes them into a fixed 16-byte buffer, logs the request name and returns the flipped contents
 * as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class ReadMailRequest extends Packet {

	private long mailId;

	private long timestamp;

	public ReadMailRequest(short cmd, long mailId, long timestamp) {
		GameView.getInstance().getLoadingDialog().showLoading();

		this.mailId = mailId;
		this.timestamp = timestamp;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(16);

		// mailId goes before timestamp, matching the constructor's parameter order.
		buf.writeLong(mailId);
		buf.writeLong(timestamp);
		buf.flip();

		MiscUtil.logInfo(this.getClass(), "ReadMailRequest");

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		return data;
	}
}
