/*
 * Builds a request whose body is one long followed by three ints. The constructor sets the command
 * code first, then shows the loading dialog and stores the values. getBody writes them into an
 * auto-expanding buffer and returns the flipped contents as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SlotCountRequest extends Packet {

	private long objectId;

	private int slot;

	private int count;

	private int flags;

	// 构造函数
	public SlotCountRequest(short cmd, long objectId, int slot, int count,
			int flags) {
		// Unlike most sibling packets, the command code is set before the dialog is shown and
		// before the fields are assigned.
		super.setCmd(cmd);

		GameView.getInstance().getLoadingDialog().showLoading();

		this.objectId = objectId;
		this.slot = slot;
		this.count = count;
		this.flags = flags;
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80).setAutoExpand(true);

		// The order is objectId, slot, count, flags, matching the constructor. The receiver reads
		// these values by position.
		buf.writeLong(objectId);
		buf.writeInt(slot);
		buf.writeInt(count);
		buf.writeInt(flags);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
