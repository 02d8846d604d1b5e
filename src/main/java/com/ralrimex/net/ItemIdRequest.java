/*
 * Sends one int id as a 4-byte body.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class ItemIdRequest  extends Packet {

	private int id;

	public ItemIdRequest (short cmd, int id) {
		this.id = id;
		this.setCmd(cmd);
		// The loading dialog opens after the command is set, still at construction and before any
		// body is built.
		GameView.getInstance().getLoadingDialog().showLoading();
	}
	@Override
	public byte[] getBody() {
		DataBuffer b = DataBuffer.allocate(4);
		b.writeInt(id);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb;
	}
}
