/*
 * Request packet carrying a long player ID and an int item ID, written as 8 and then 4 bytes.
 * These 12 bytes exactly fill the auto-expanding buffer's starting capacity.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerItemRequestB extends Packet {
	private long playerId;
	private int itemId;

	public PlayerItemRequestB(short cmd, long playerId, int itemId) {
		this.playerId = playerId;
		this.itemId = itemId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(12).setAutoExpand(true);
		buf.writeLong(playerId);
		buf.writeInt(itemId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
