/*
 * Builds a request whose body is two ints. The constructor stores them, shows the loading dialog
 * and sets the command code. getBody writes first then second and returns the flipped buffer as an
 * exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PairIntFlagRequest extends Packet {

	private int first, second;
	
	// 构造函数
	public PairIntFlagRequest(short cmd, int first, int second) {
		this.first = first;
		this.second = second;
		
		GameView.getInstance().getLoadingDialog().showLoading();
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(4).setAutoExpand(true);
		
		// The buffer starts with 4 bytes of capacity and is set to auto-expand. That setting is
		// what lets it take the second int.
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
