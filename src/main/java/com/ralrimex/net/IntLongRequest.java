/*
 * Sends an int id then a long id1, 12 bytes, and opens the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class IntLongRequest extends Packet {
	private int id;
	private long id1;
	
	public IntLongRequest (short cmd, int id, long id1) {
		this.id = id;
		this.id1 = id1;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 4 + 8 = 12 bytes fill the starting capacity exactly, so the buffer does not need to
		// grow.
		DataBuffer dataBuffer = DataBuffer.allocate(12).setAutoExpand(true);
		dataBuffer.writeInt(id);
		dataBuffer.writeLong(id1);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}
}
