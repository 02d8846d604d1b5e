/*
 * Sends a command whose 12-byte body is a long then an int, and logs a fixed message each time the
 * body is built.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class ExpandGridRequest extends Packet {
	private long key;
	private int count;

	public ExpandGridRequest(short cmd, long key, int count) {
		// The dialog is shown at construction, so it appears even if this packet is never sent.
		GameView.getInstance().getLoadingDialog().showLoading();
		this.key = key;
		this.count = count;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer dataBuff = DataBuffer.allocate(12);
		dataBuff.writeLong(key);
		dataBuff.writeInt(count);
		dataBuff.flip();
		// The log call sits inside getBody, so building the body twice logs twice.
		MiscUtil.logInfo(getClass(), "ExpandGridRequest");
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
