/*
 * Request packet carrying one int item ID. The constructor shows the loading dialog after storing
 * the ID, and getBody returns the ID's 4 bytes from a buffer sized exactly for it.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemIdRequestA extends Packet{
	int itemId;
	public ItemIdRequestA(short cmd, int itemId) {
		this.itemId = itemId;
		GameView.getInstance().getLoadingDialog().showLoading();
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
