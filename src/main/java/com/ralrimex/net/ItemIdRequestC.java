/*
 * Request packet carrying one int item ID, with no loading dialog. getBody writes the 4-byte int
 * into a buffer sized for it exactly.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemIdRequestC extends Packet{
	private int itemId;
	public ItemIdRequestC(short cmd, int itemId) {
		this.itemId = itemId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(4);
		buf.writeInt(itemId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}
}
