/*
 * Builds a request whose body is a single int. The constructor stores the value, shows the loading
 * dialog and sets the command code. getBody writes the int and returns the flipped buffer as an
 * exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

/**
 * 请求数据(一个int,带update)
 */
public class SingleIntFlagRequest extends Packet {

	private int value;

	// 构造函数
	public SingleIntFlagRequest(short cmd, int value) {
		this.value = value;
		
		// The dialog is shown every time one of these packets is constructed, whether or not it is
		// ever sent.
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
