/*
 * Sends one int item id as a 4-byte body under the given command.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class ClaimIntRewardRequest extends Packet {
	private int itemId = -1;
	public ClaimIntRewardRequest (short cmd, int itemId) {
		this.itemId = itemId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuffer.writeInt(itemId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		// The loading dialog opens here, after the bytes are read out, so it appears each time the
		// body is built rather than when the request is created.
		GameView.getInstance().getLoadingDialog().showLoading();
		return bb; 
	}

}
