/*
 * Builds a request whose body is two ints. The constructor stores them, shows the loading dialog
 * and sets the command code. getBody writes first then second into a fixed 8-byte buffer and
 * returns the flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PairIntRequestB extends Packet {

	private int first, second;
	
	// 构造函数
	public PairIntRequestB(short cmd, int first, int second) {
		this.first = first;
		this.second = second;
		
		// This is the only difference from the plain two-int request: building the packet raises
		// the loading dialog.
		GameView.getInstance().getLoadingDialog().showLoading();
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8);
		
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
