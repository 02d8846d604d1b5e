/*
 * Builds a request whose body is an int, a long and three more ints. The constructor stores the
 * values and sets the command code, with no loading dialog. getBody writes them into a fixed
 * 24-byte buffer and returns the flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class QuadValueRequest extends Packet {

	private int kind;

	private long targetId;

	private int x, y, z;

	// 构造函数
	public QuadValueRequest(short cmd, int kind, long targetId, int x, int y,
			int z) {
		this.kind = kind;
		this.targetId = targetId;
		this.x = x;
		this.y = y;
		this.z = z;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(24);

		// The order is kind, targetId, x, y, z. The 24-byte buffer is not auto-expanding, so any
		// extra field would need a larger allocation.
		buf.writeInt(kind);
		buf.writeLong(targetId);
		buf.writeInt(x);
		buf.writeInt(y);
		buf.writeInt(z);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
