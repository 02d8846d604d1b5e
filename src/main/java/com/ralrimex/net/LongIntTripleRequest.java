/*
 * Sends authId as a long, followed by id, containerId and count as ints, and opens the loading
 * dialog when built.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class LongIntTripleRequest extends Packet {
	private long authId;
	private int id;
	private int containerId;
	private int count;
	public LongIntTripleRequest (short cmd, long authId,int id, int containerId, int count) {
		this.authId = authId;
		this.id = id;
		this.containerId = containerId;
		this.count = count;
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 8 + 4 + 4 + 4 = 20 bytes pass the 16-byte start, so auto-expand grows the buffer for
		// count.
		DataBuffer b = DataBuffer.allocate(16).setAutoExpand(true);
		b.writeLong(authId);
		b.writeInt(id);
		b.writeInt(containerId);
		b.writeInt(count);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
