package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

/**
 * Body is gapId then id1, 16 bytes, which leaves room in the 32-byte start.
 */
public class TwoLongRequest extends Packet {
	private long gapId;
	private long id1;
	public TwoLongRequest (short cmd , long gapId, long id1) {
		this.gapId = gapId;
		this.id1 = id1;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer b = DataBuffer.allocate(32).setAutoExpand(true);
		b.writeLong(gapId);
		b.writeLong(id1);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
