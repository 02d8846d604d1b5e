/*
 * Sends one int id as a 4-byte body and opens the loading dialog when the request is created.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class IntSignalRequest extends Packet {
	private int id;

	public IntSignalRequest(short cmd, int id) {
		this.id = id;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Flip sets the limit to 4, which sizes the returned array to the single int.
		DataBuffer dataBuffer = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuffer.writeInt(id);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb;
	}

}
