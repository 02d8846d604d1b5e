/*
 * Builds a request to move an item into storage, whose body is one long followed by six ints. The
 * constructor shows the loading dialog, stores every value and sets the command code. getBody
 * serializes the fields in a fixed order, logs the request name and copies the flipped buffer into
 * an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class MoveItemToStorageRequest extends Packet {

	private long itemId;

	private int slot;

	private int storageSlot;

	private int count;

	private int x;
	private int y;

	private int page;

	// 构造函数
	public MoveItemToStorageRequest(short cmd, long itemId, int slot,
			int storageSlot, int count, int x, int y, int page) {
		GameView.getInstance().getLoadingDialog().showLoading();

		this.itemId = itemId;
		this.slot = slot;
		this.storageSlot = storageSlot;
		this.count = count;
		this.x = x;
		this.y = y;
		this.page = page;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		// The wire order is itemId, slot, storageSlot, count, x, y, page, matching the
		// constructor's parameter order.
		buf.writeLong(itemId);
		buf.writeInt(slot);
		buf.writeInt(storageSlot);
		buf.writeInt(count);
		buf.writeInt(x);
		buf.writeInt(y);
		buf.writeInt(page);

		buf.flip();

		// Logging happens between the flip and the copy and does not affect the buffer's contents.
		MiscUtil.logInfo(this.getClass(), "MoveItemToStorageRequest");

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
