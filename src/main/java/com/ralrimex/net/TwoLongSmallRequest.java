package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

/**
 * Body is playerId then targetId: two longs, 16 bytes, which exactly fill a buffer allocated
 * without auto-expand.
 */
public class TwoLongSmallRequest extends Packet {
	private long playerId;
	private long targetId;
	public TwoLongSmallRequest (short cmd, long playerId, long targetId) {
		this.playerId = playerId;
		this.targetId = targetId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(16);
		dataBuffer.writeLong(playerId);
		dataBuffer.writeLong(targetId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
