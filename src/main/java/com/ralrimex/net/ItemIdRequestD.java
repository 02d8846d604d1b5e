/*
 * Request packet carrying one int item ID. Constructing it shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemIdRequestD extends Packet {
	private int itemId;
	public ItemIdRequestD(short cmd, int itemId) {
		this.itemId = itemId;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The auto-expanding 8-byte buffer receives only a 4-byte int, so the flipped limit makes
		// the result 4 bytes long.
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);
		buf.writeInt(itemId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}
}
