/*
 * Sends a long and two ints under the given command and opens the loading dialog after storing
 * them.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

/**
 * Body is playerId, orderId, count: 8 + 4 + 4 = 16 bytes.
 */
public class LongIntIntRequest extends Packet {
	private long playerId;
	private int orderId;
	private int count;
	public LongIntIntRequest (short cmd, long playerId, int orderId, int count) {
		this.playerId = playerId;
		this.orderId = orderId;
		this.count = count;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The 12-byte start is 4 short of the 16 written, so auto-expand supplies the room for
		// count.
		DataBuffer dataBuffer = DataBuffer.allocate(12).setAutoExpand(true);
		dataBuffer.writeLong(playerId);
		dataBuffer.writeInt(orderId);
		dataBuffer.writeInt(count);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
