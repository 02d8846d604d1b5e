/*
 * Builds a request to move an item, whose body is one long followed by four ints. The constructor
 * shows the loading dialog, stores the values and sets the command code. getBody writes the fields
 * in a fixed order into an auto-expanding buffer, logs the request name and returns the flipped
 * contents as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class MoveItemToPackageRequest extends Packet {

	private long itemId;

	private int slot;

	private int count;

	private int x;

	private int y;

	// 构造函数
	public MoveItemToPackageRequest(short cmd, long itemId, int slot,
			int count, int x, int y) {
		// The dialog is raised before any field is assigned, so it appears even if building the
		// body later fails.
		GameView.getInstance().getLoadingDialog().showLoading();

		this.itemId = itemId;
		this.slot = slot;
		this.count = count;
		this.x = x;
		this.y = y;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		// The wire order is itemId, slot, count, x, y. The receiver reads by position, so
		// reordering these lines changes the meaning of every value.
		buf.writeLong(itemId);
		buf.writeInt(slot);
		buf.writeInt(count);
		buf.writeInt(x);
		buf.writeInt(y);

		buf.flip();

		MiscUtil.logInfo(this.getClass(), "MoveItemToPackageRequest");

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
