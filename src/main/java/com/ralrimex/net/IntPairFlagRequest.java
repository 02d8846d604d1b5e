/*
 * Builds a request whose body is two ints, first then second. The constructor shows the loading
 * dialog, stores both values and sets the command code. getBody writes the ints in that order and
 * returns the flipped buffer's contents as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class IntPairFlagRequest extends Packet {

	private int first;

	private int second;

	public IntPairFlagRequest(short cmd, int first, int second) {
		// The dialog is shown as soon as the packet is built, before any field is assigned.
		GameView.getInstance().getLoadingDialog().showLoading();

		this.first = first;
		this.second = second;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		buf.writeInt(first);
		buf.writeInt(second);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
