/*
 * Sends playerId, bagPosition and itemId, a long and two ints. The loading dialog opens as the
 * first step of construction, before the fields are stored and the command is set, so it shows
 * even for a request that is never sent.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class LongIntIntBigRequest extends Packet {
	private long playerId;
	private int bagPosition;
	private int itemId;

	public LongIntIntBigRequest(short cmd, long playerId, int bagPosition, int itemId) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.playerId = playerId;
		this.bagPosition = bagPosition;
		this.itemId = itemId;
		this.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Writes 8 + 4 + 4 = 16 bytes into an 80-byte buffer, and only those 16 are sent. itemId
		// is an int here.
		DataBuffer dataBuffer = DataBuffer.allocate(80);
		dataBuffer.writeLong(playerId);
		dataBuffer.writeInt(bagPosition);
		dataBuffer.writeInt(itemId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb;
	}
}
