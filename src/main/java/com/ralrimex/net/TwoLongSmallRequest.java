package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

/**
 * Body is shopType then groupId: two longs, 16 bytes, which exactly fill a buffer allocated
 * without auto-expand.
 */
public class TwoLongSmallRequest extends Packet {
	private long shopType;
	private long groupId;
	public TwoLongSmallRequest (short cmd, long shopType, long groupId) {
		this.shopType = shopType;
		this.groupId = groupId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(16);
		dataBuffer.writeLong(shopType);
		dataBuffer.writeLong(groupId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
