/*
 * Request packet carrying an int item ID and an int count, with no loading dialog. getBody writes
 * them in that order into an 8-byte buffer that fits them exactly.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemPairRequestC extends Packet {
	private int itemId;
	private int count;

	public ItemPairRequestC(short cmd, int itemId, int count) {
		this.itemId = itemId;
		this.count = count;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(8);
		buf.writeInt(itemId);
		buf.writeInt(count);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
