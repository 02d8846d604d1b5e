package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class LongStringLongRequest extends Packet{
	private long gapId;
	private String str;
	private long type;
	public LongStringLongRequest (short cmd, long gapId,String str, long type) {
		this.gapId = gapId;
		this.str = str;
		this.type = type;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		dataBuffer.writeLong(gapId);
		// The string sits between the two longs, so the offset of type depends on how str is
		// encoded.
		dataBuffer.writeString(str);
		dataBuffer.writeLong(type);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
