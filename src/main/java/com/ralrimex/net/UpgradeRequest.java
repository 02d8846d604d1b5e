/*
 * Sends a command whose body is a single int, and shows the loading dialog when the packet is
 * created.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class UpgradeRequest extends Packet {
	private int value;

	public UpgradeRequest(short cmd, int value) {
		this.value = value;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// One int fills the 4 allocated bytes, leaving auto-expand unused for this body.
		DataBuffer dataBuff = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuff.writeInt(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
