/*
 * Request packet carrying one long player ID. The constructor stores the ID and sets the command
 * before it shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerIdRequestI extends Packet {
	private long playerId;

	public PlayerIdRequestI(short cmd, long playerId) {
		this.playerId = playerId;
		super.setCmd(cmd);

		GameView.getInstance().getLoadingDialog().showLoading();
	}

	@Override
	public byte[] getBody() {
		// The 12-byte capacity exceeds the 8 bytes written, and the flipped limit keeps the
		// returned array at 8 bytes.
		DataBuffer buf = DataBuffer.allocate(12);
		buf.writeLong(playerId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
