/*
 * Request packet carrying a long item ID and an int count, written in that order. Constructing it
 * shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemCountRequestB extends Packet {
	private long itemId;
	private int count;

	public ItemCountRequestB(short cmd, long itemId, int count) {
		this.itemId = itemId;
		this.count = count;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Capacity 12 equals the 8 + 4 bytes written, so another field would need a larger
		// allocation.
		DataBuffer buf = DataBuffer.allocate(12);
		buf.writeLong(itemId);
		buf.writeInt(count);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
