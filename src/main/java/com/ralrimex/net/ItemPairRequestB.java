/*
 * Request packet carrying an int item ID and an int count. Constructing it shows the loading
 * dialog, and getBody writes the two ints in that order into an 8-byte buffer that fits them
 * exactly.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemPairRequestB extends Packet {
	private int itemId;
	private int count;

	public ItemPairRequestB(short cmd, int itemId, int count) {
		this.itemId = itemId;
		this.count = count;
		GameView.getInstance().getLoadingDialog().showLoading();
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
