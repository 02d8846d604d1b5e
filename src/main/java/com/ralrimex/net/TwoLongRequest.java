package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

/**
 * Body is playerId then targetId, 16 bytes, which leaves room in the 32-byte start.
 */
public class TwoLongRequest extends Packet {
	private long playerId;
	private long targetId;
	public TwoLongRequest (short cmd , long playerId, long targetId) {
		this.playerId = playerId;
		this.targetId = targetId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer b = DataBuffer.allocate(32).setAutoExpand(true);
		b.writeLong(playerId);
		b.writeLong(targetId);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
