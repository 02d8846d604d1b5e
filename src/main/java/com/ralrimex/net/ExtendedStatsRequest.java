/*
 * Sends authId, id, containerId, itemSN, itemSN1, count and count1 in that order, and opens the
 * loading dialog when built.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class ExtendedStatsRequest extends Packet {
	private long authId;
	private int id;
	private int containerId;
	private long itemSN;
	private long itemSN1;
	private int count;
	private int count1;
	/**
	 * itemSN and itemSn1 arrive as ints and are widened into long fields, so each goes on the wire
	 * as 8 bytes.
	 */
	public ExtendedStatsRequest (short cmd, long authId,int id, int containerId, int itemSN, int itemSn1, int count, int count1) {
		this.authId = authId;
		this.id = id;
		this.containerId = containerId;
		this.itemSN = itemSN;
		this.itemSN1 = itemSn1;
		this.count = count;
		this.count1 = count1;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 8 + 4 + 4 + 8 + 8 + 4 + 4 = 40 bytes pass the 32-byte start, and auto-expand grows the
		// buffer for the last writes.
		DataBuffer b = DataBuffer.allocate(32).setAutoExpand(true);
		b.writeLong(authId);
		b.writeInt(id);
		b.writeInt(containerId);
		b.writeLong(itemSN);
		b.writeLong(itemSN1);
		b.writeInt(count);
		b.writeInt(count1);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
