/*
 * Sends one encoded name as the whole body and opens the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class NameQueryRequest extends Packet {
	private String name;
	public NameQueryRequest (short cmd, String name) {
		this.name = name;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public  byte[] getBody() {
		// The body length follows the encoded name, and auto-expand lets it grow past the 16-byte
		// start.
		DataBuffer b = DataBuffer.allocate(16).setAutoExpand(true);
		b.writeString(name);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
