/*
 * Builds a request whose body is a single long. The constructor stores the value and sets the
 * command code. It shows the loading dialog only when the update argument is non-zero. getBody
 * writes the long and copies the flipped buffer into an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ConditionalLongRequest extends Packet {

	private long value;

	// 构造函数
	public ConditionalLongRequest(short cmd, long value, int update) {
		this.value = value;

		// update only decides whether the dialog is shown; it is neither stored nor sent.
		if (update != 0)
			GameView.getInstance().getLoadingDialog().showLoading();

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8);

		buf.writeLong(value);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
