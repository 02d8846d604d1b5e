/*
 * Sends a command whose body is two ints in constructor order, and shows the loading dialog when
 * built.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RangeRequest extends Packet {
	private int first;
	private int second;

	public RangeRequest(short cmd, int first, int second) {
		this.first = first;
		this.second = second;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Two ints need 8 bytes against 4 allocated, so the second write depends on auto-expand
		// being on.
		DataBuffer dataBuff = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuff.writeInt(first);
		dataBuff.writeInt(second);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
