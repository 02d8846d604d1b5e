/*
 * Sends a command whose body is one 4-byte int, and shows the loading dialog when the packet is
 * built.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class DropRequest extends Packet {
	private int value;

	public DropRequest(short cmd, int value) {
		this.value = value;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// One int fills the 4 allocated bytes exactly, giving a 4-byte body.
		DataBuffer dataBuff = DataBuffer.allocate(4);
		dataBuff.writeInt(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
