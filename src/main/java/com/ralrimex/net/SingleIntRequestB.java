/*
 * Builds a request whose body is a single int. The constructor stores the value, shows the loading
 * dialog and sets the command code. getBody writes the int into a fixed 4-byte buffer and returns
 * the flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SingleIntRequestB extends Packet {

	private int value;
	
	// 构造函数
	public SingleIntRequestB(short cmd, int value) {
		this.value = value;
		
		// The dialog is raised at construction, after the value is stored.
		GameView.getInstance().getLoadingDialog().showLoading();
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(4);
		
		buf.writeInt(value);
		
		buf.flip();
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
