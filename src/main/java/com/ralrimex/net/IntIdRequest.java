/*
 * Sends one int id and opens the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class IntIdRequest extends Packet {
	private int id;
	public IntIdRequest (short cmd, int id) {
		this.id = id;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The capacity is 8 without auto-expand. Only the 4 bytes written are kept after flip.
		DataBuffer dataBuffer = DataBuffer.allocate(8);
		dataBuffer.writeInt(id);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}
}
