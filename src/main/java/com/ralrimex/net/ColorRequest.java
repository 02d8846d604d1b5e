/*
 * Sends a command whose body is three ints written in field order, and shows the loading dialog
 * when constructed.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ColorRequest extends Packet {
	private int first;
	private int second;
	private int third;

	public ColorRequest(short cmd, int first, int second, int third) {
		this.first = first;
		this.second = second;
		this.third = third;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Three ints take 12 bytes, more than the 6 allocated, so these writes depend on
		// auto-expand being switched on here.
		DataBuffer dataBuff = DataBuffer.allocate(6).setAutoExpand(true);
		dataBuff.writeInt(first);
		dataBuff.writeInt(second);
		dataBuff.writeInt(third);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
