/*
 * Request packet carrying a role ID, a target ID and an int amount, written as long, long, int.
 * Building it shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TradeOfferRequest extends Packet {

	private long roleId;
	private long targetId;
	private int amount;

	public TradeOfferRequest(short cmd, long roleId, long targetId, int amount) {
		this.roleId = roleId;
		this.targetId = targetId;
		this.amount = amount;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		//Long 8+8+4=20
		DataBuffer buf = DataBuffer.allocate(5 * 8).setAutoExpand(true);
		// The 40-byte auto-expanding buffer is larger than needed, but the returned array is sized
		// from the flipped limit, not from the capacity.
		buf.writeLong(roleId);
		buf.writeLong(targetId);
		buf.writeInt(amount);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
