/*
 * Builds a request whose body is a single long, with no loading dialog. The constructor stores the
 * value and sets the command code. getBody writes it and copies the flipped buffer into an
 * exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SingleLongFlagRequestB extends Packet {

	private long value;

	// 构造函数
	public SingleLongFlagRequestB(short cmd, long value) {
		this.value = value;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		// The long is the whole body, so the receiver sees nothing besides this value.
		buf.writeLong(value);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
