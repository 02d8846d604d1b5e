/*
 * Builds a request whose body is a long followed by two ints. The constructor shows the loading
 * dialog before storing the values and setting the command code. getBody writes the fields in a
 * fixed order into an 80-byte buffer without auto-expand and returns the flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class LongIntIntRequestB extends Packet {

	private long objectId;
	
	private int slot, count;
	
	// 构造函数
	public LongIntIntRequestB(short cmd, long objectId, int slot, int count) {
		GameView.getInstance().getLoadingDialog().showLoading();
		
		this.objectId = objectId;
		this.slot = slot;
		this.count = count;
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80);
		
		// The order is objectId, slot, count. The body is the flipped contents, not the full
		// 80-byte allocation.
		buf.writeLong(objectId);
		buf.writeInt(slot);
		buf.writeInt(count);
		
		buf.flip();
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
