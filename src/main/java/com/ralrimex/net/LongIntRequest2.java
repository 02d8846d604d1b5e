/*
 * Builds a request whose body is one long followed by one int. The constructor shows the loading
 * dialog first, then stores the values and sets the command code. getBody writes them into an
 * 80-byte buffer and returns the flipped contents as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class LongIntRequest2 extends Packet {

	private long objectId;

	private int slot;

	public LongIntRequest2(short cmd, long objectId, int slot) {
		GameView.getInstance().getLoadingDialog().showLoading();

		this.objectId = objectId;
		this.slot = slot;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80);

		// objectId goes first and slot second, matching the constructor's parameter order.
		buf.writeLong(objectId);
		buf.writeInt(slot);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
