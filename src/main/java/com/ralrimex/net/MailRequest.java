/*
 * Sends a command whose body is a long, a string and another long, in that order, with no loading
 * dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class MailRequest extends Packet {
	private long value;
	private String text;
	private long extra2;

	public MailRequest(short cmd, long value, String text, long extra2) {
		this.value = value;
		this.text = text;
		this.extra2 = extra2;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The string's written size depends on its content, so the 12-byte start relies on
		// auto-expand to take all three values.
		DataBuffer dataBuff = DataBuffer.allocate(12).setAutoExpand(true);
		dataBuff.writeLong(value);
		dataBuff.writeString(text);
		dataBuff.writeLong(extra2);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
