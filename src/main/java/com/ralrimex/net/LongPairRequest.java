/*
 * Builds a request whose body is two longs. The constructor stores them and sets the command code
 * without touching the loading dialog. getBody writes first then second and returns the flipped
 * buffer as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class LongPairRequest extends Packet {
	
	private long first, second;
	
	// 构造函数
	public LongPairRequest(short cmd, long first, long second) {
		this.first = first;
		this.second = second;
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(20).setAutoExpand(true);
		
		// The wire order follows the constructor's parameter order: first, then second.
		buf.writeLong(first);
		buf.writeLong(second);
		
		buf.flip();
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
