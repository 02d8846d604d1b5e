/*
 * Sends a command whose body is a long followed by a string, and shows the loading dialog when
 * constructed.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RenameRequest extends Packet {
	private long value;
	private String text;

	public RenameRequest(short cmd, long value, String text) {
		this.value = value;
		this.text = text;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Auto-expand covers the string, whose written size varies with the text, beyond the
		// 16-byte start.
		DataBuffer dataBuff = DataBuffer.allocate(16).setAutoExpand(true);
		dataBuff.writeLong(value);
		dataBuff.writeString(text);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
