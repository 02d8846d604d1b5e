/*
 * Sends roleId as a long and count as an int, 12 bytes, and opens the loading dialog on
 * construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class LongIntRequest extends Packet {
	private long roleId;
	private int count;
	public LongIntRequest (short cmd, long roleId, int count) {
		this.roleId = roleId;
		this.count  = count;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 16 bytes are allocated and 12 written; flip drops the unused 4.
		DataBuffer b = DataBuffer.allocate(16);
		b.writeLong(roleId);
		b.writeInt(count);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
