/*
 * Request packet carrying one long player ID. The constructor shows the loading dialog before
 * storing the ID, and getBody returns the ID's 8 bytes from a buffer sized exactly for that single
 * long.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerIdRequestC extends Packet {
	private long playerId;
	public PlayerIdRequestC(short cmd, long playerId) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.playerId = playerId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(8);
		buf.writeLong(playerId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
