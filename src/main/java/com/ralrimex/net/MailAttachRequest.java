/*
 * Sends a command whose body is two longs, 16 bytes, and shows the loading dialog before its
 * fields are stored.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class MailAttachRequest extends Packet {
	private long first;
	private long second;

	public MailAttachRequest(short cmd, long first, long second) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.first = first;
		this.second = second;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Two 8-byte longs fill the 16 allocated bytes exactly.
		DataBuffer dataBuff = DataBuffer.allocate(16);
		dataBuff.writeLong(first);
		dataBuff.writeLong(second);
		dataBuff.flip();
		// A fixed tag is logged on every body build, whatever the field values are.
		MiscUtil.logInfo(getClass(), "GetGameObjectFormMailRequest");
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
