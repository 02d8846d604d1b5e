/*
 * Sends one long itemId, 8 bytes, and opens the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class LongKeyRequest extends Packet {
	private long itemId;
	public LongKeyRequest (short cmd, long itemId) {
		this.itemId = itemId;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The 8-byte start fits the long exactly, and flip keeps all of it.
		DataBuffer dataBuffer = DataBuffer.allocate(8).setAutoExpand(true);
		dataBuffer.writeLong(itemId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}
}
