/*
 * Builds a request whose body is a single long, with no loading dialog. The constructor stores the
 * value and sets the command code. getBody writes it into a fixed 8-byte buffer and returns the
 * flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SingleLongRequest extends Packet {

	private long value;
	
	// 构造函数
	public SingleLongRequest(short cmd, long value) {
		this.value = value;
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8);
		
		// The long is the whole body; nothing precedes or follows it.
		buf.writeLong(value);
		
		buf.flip();
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
