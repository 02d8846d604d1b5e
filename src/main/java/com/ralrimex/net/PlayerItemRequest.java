/*
 * Request packet carrying a long player ID and an int item ID, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerItemRequest extends Packet {
	private long playerId;
	private int itemId;

	public PlayerItemRequest(short cmd, long playerId, int itemId) {
		this.playerId = playerId;
		this.itemId = itemId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(12).setAutoExpand(true);
		buf.writeLong(playerId);
		// The int item ID goes through writeLong, so it is widened to 8 bytes. The body totals 16
		// bytes, past the 12-byte start, and auto-expand absorbs the excess.
		buf.writeLong(itemId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
