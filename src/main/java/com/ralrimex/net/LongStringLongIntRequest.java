package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

/**
 * Body is playerId, playerName, targetId, mode, in that order. The fixed parts total 8 + 8 +
 * 4 = 20 bytes, plus the encoded string.
 */
public class LongStringLongIntRequest extends Packet {
	private long playerId;
	private String playerName;
	private long targetId; 
	private int mode;
	public LongStringLongIntRequest (short cmd, long playerId, String playerName, long targetId, int mode) {
		this.playerId = playerId;
		this.playerName = playerName;
		this.targetId = targetId;
		this.mode = mode;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		dataBuffer.writeLong(playerId);
		dataBuffer.writeString(playerName);
		dataBuffer.writeLong(targetId);
		dataBuffer.writeInt(mode);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
