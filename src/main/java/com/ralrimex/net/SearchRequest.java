/*
 * Sends a command whose body is one string, and shows the loading dialog when the packet is
 * created.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SearchRequest extends Packet {
	private String text;

	public SearchRequest(short cmd, String text) {
		this.text = text;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The string's written length depends on the text, so auto-expand is enabled past the
		// initial 16 bytes.
		DataBuffer dataBuff = DataBuffer.allocate(16).setAutoExpand(true);
		dataBuff.writeString(text);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
