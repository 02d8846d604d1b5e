/*
 * Sends one int id as a 4-byte body.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class IntIdAckRequest extends Packet {
	private int id;
	public IntIdAckRequest (short cmd, int id) {
		this.id = id;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuffer.writeInt(id);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		// The loading dialog is shown each time getBody runs, after serialising, not at
		// construction.
		GameView.getInstance().getLoadingDialog().showLoading();
		return bb; 
	}

}
