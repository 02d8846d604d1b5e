/*
 * Builds a request whose body is a single long. The constructor shows the loading dialog, stores
 * the value and sets the command code. getBody writes the long into an auto-expanding buffer and
 * returns the flipped contents as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

/**
 * 请求数据(一个long，带update)
 */
public class SingleLongFlagRequest extends Packet {

	private long value;

	// 构造函数
	public SingleLongFlagRequest(short cmd, long value) {
		// The dialog is shown before any field is set, so it appears even for packets that are
		// never sent.
		GameView.getInstance().getLoadingDialog().showLoading();

		this.value = value;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		buf.writeLong(value);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
