/*
 * Sends a command whose body is two longs in constructor order, 16 bytes, and shows the loading
 * dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TradeRequest extends Packet {
	private long first;
	private long second;

	public TradeRequest(short cmd, long first, long second) {
		this.first = first;
		this.second = second;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Two 8-byte longs use all 16 allocated bytes.
		DataBuffer dataBuff = DataBuffer.allocate(16);
		dataBuff.writeLong(first);
		dataBuff.writeLong(second);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
