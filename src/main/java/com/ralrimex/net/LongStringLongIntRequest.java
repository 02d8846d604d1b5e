package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

/**
 * Body is gapId, bookingTime, ticketType, roomAmount, in that order. The fixed parts total 8 + 8 +
 * 4 = 20 bytes, plus the encoded string.
 */
public class LongStringLongIntRequest extends Packet {
	private long gapId;
	private String bookingTime;
	private long ticketType; 
	private int roomAmount;
	public LongStringLongIntRequest (short cmd, long gapId, String bookingTime, long ticketType, int roomAmount) {
		this.gapId = gapId;
		this.bookingTime = bookingTime;
		this.ticketType = ticketType;
		this.roomAmount = roomAmount;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(40).setAutoExpand(true);
		dataBuffer.writeLong(gapId);
		dataBuffer.writeString(bookingTime);
		dataBuffer.writeLong(ticketType);
		dataBuffer.writeInt(roomAmount);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
