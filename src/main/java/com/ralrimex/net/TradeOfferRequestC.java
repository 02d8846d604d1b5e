/*
 * Request packet carrying a role ID, a target ID and an int amount, written as long, long, int.
 * Building it shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TradeOfferRequestC extends Packet {

	private long roleId;
	private long targetId;
	private int amount;
	
	public TradeOfferRequestC(short cmd, long roleId, long targetId, int amount) {
		this.roleId = roleId;
		this.targetId = targetId;
		this.amount = amount; 
		super.setCmd(cmd);

	}

	@Override
	public byte[] getBody() {
		// Capacity 20 matches the 8 + 8 + 4 bytes exactly, and auto-expand covers any field added
		// later.
		DataBuffer buf = DataBuffer.allocate(20).setAutoExpand(true);
		buf.writeLong(roleId);
		buf.writeLong(targetId);
		buf.writeInt(amount);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
