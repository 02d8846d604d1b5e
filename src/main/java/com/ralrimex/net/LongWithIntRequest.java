package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongWithIntRequest extends Packet {
	private int gotoId;
	private long Id;
	/**
	 * Wire order follows the writes, not the field declarations: Id then gotoId, 8 + 4 = 12 bytes.
	 */
	public LongWithIntRequest (short cmd, long Id, int gotoId) {
		this.gotoId = gotoId;
		this.Id = Id;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(20).setAutoExpand(true);
		dataBuffer.writeLong(Id);
		dataBuffer.writeInt(gotoId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
