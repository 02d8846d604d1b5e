package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongStringLongRequest extends Packet{
	private long playerId;
	private String playerName;
	private long targetId;
	public LongStringLongRequest (short cmd, long playerId,String playerName, long targetId) {
		this.playerId = playerId;
		this.playerName = playerName;
		this.targetId = targetId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		dataBuffer.writeLong(playerId);
		// The string sits between the two longs, so the offset of targetId depends on how
		// playerName is encoded.
		dataBuffer.writeString(playerName);
		dataBuffer.writeLong(targetId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
