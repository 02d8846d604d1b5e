/*
 * Sends id then count as two ints, 8 bytes, and opens the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class IntPairRequest extends Packet {
	private int id;
	private int count;
	public IntPairRequest (short cmd, int id, int count) {
		this.id = id;
		this.count = count;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 4 + 4 = 8 bytes match the starting capacity, so auto-expand does not come into play.
		DataBuffer dataBuffer = DataBuffer.allocate(8).setAutoExpand(true);
		dataBuffer.writeInt(id);
		dataBuffer.writeInt(count);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}
}
