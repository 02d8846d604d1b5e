/*
 * Sends a long and an int under the given command, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongWithIntRequest extends Packet {
	private int teamId;
	private long playerId;
	/**
	 * Wire order follows the writes, not the field declarations: playerId then teamId, 8 + 4 = 12
	 * bytes.
	 */
	public LongWithIntRequest (short cmd, long playerId, int teamId) {
		this.teamId = teamId;
		this.playerId = playerId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 12 bytes are written into a 20-byte start, and flip trims the body to those 12.
		DataBuffer dataBuffer = DataBuffer.allocate(20).setAutoExpand(true);
		dataBuffer.writeLong(playerId);
		dataBuffer.writeInt(teamId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
