/*
 * Request packet carrying a long player ID and an int item ID, 12 bytes in all, written into a
 * fixed 16-byte buffer.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerItemRequestC extends Packet {
	private long playerId;
	private int itemId;

	public PlayerItemRequestC(short cmd, long playerId, int itemId) {
		this.playerId = playerId;
		this.itemId = itemId;
		// The loading dialog is triggered through postShowLoading here rather than showLoading.
		GameView.getInstance().getLoadingDialog().postShowLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(16);
		buf.writeLong(playerId);
		buf.writeInt(itemId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
