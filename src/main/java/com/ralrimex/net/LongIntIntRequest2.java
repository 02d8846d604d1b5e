/*
 * Builds a request whose body is a long followed by two ints. The constructor stores the values,
 * shows the loading dialog and sets the command code. getBody serializes the fields and copies the
 * flipped buffer into an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class LongIntIntRequest2 extends Packet {

	private int slot;

	private long objectId;

	private int count;

	public LongIntIntRequest2(short cmd, long objectId, int slot, int count) {
		this.slot = slot;
		this.objectId = objectId;
		this.count = count;

		GameView.getInstance().getLoadingDialog().showLoading();

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);

		// The wire order is objectId, slot, count. This follows neither the field declarations,
		// which put slot first, nor the constructor, which puts objectId first.
		buf.writeLong(objectId);
		buf.writeInt(slot);
		buf.writeInt(count);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
