/*
 * Builds a request whose body is a single string. The constructor stores the text, shows the
 * loading dialog and sets the command code. getBody writes the string into an auto-expanding
 * buffer and returns the flipped contents as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class StringFlagRequest extends Packet {

	private String text;

	// 构造函数
	public StringFlagRequest(short cmd, String text) {
		this.text = text;

		// The dialog is raised at construction, so creating the packet alone changes the UI.
		GameView.getInstance().getLoadingDialog().showLoading();

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		buf.writeString(text);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
