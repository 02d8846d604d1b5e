/*
 * Request packet carrying a role ID, a target ID and an int amount, written as long, long, int.
 * Building it shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TradeOfferRequestB extends Packet {
	
	private long roleId;
	private long targetId;
	private int amount;
	
	public TradeOfferRequestB(short cmd, long roleId, long targetId, int amount) {
		this.roleId = roleId;
		this.targetId = targetId;
		this.amount = amount; 
		super.setCmd(cmd);

	}

	@Override
	public byte[] getBody() {
		// Capacity 20 equals the 8 + 8 + 4 bytes written, with no room to spare.
		DataBuffer buf = DataBuffer.allocate(20);
		buf.writeLong(roleId);
		buf.writeLong(targetId);
		buf.writeInt(amount);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
