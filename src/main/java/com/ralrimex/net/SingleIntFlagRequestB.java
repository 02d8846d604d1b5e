/*
 * Builds a request whose body is a single int. The constructor stores the value, shows the loading
 * dialog and then sets the command code. getBody writes the int and copies the flipped buffer into
 * an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SingleIntFlagRequestB extends Packet {

	private int value;

	// 构造函数
	public SingleIntFlagRequestB(short cmd, int value) {
		this.value = value;

		// Building the packet raises the loading dialog before the command code is set.
		GameView.getInstance().getLoadingDialog().showLoading();

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(4).setAutoExpand(true);

		buf.writeInt(value);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
