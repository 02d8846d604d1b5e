/*
 * Builds a request whose body is two ints, with no loading dialog. The constructor stores the
 * values and sets the command code. getBody writes them and copies the flipped buffer into an
 * exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PairIntRequest extends Packet {

	private int first, second;

	// 构造函数
	public PairIntRequest(short cmd, int first, int second) {
		this.second = second;
		this.first = first;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8);

		// first is written before second, whatever order the constructor assigns them in.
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
