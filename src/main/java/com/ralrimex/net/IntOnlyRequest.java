/*
 * Sends one int id as a 4-byte body, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class IntOnlyRequest extends Packet{
	private int id;
	public IntOnlyRequest (short cmd, int id) {
		this.id = id;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// Four bytes exactly fill the start, and the returned array is those bytes in write order.
		DataBuffer b = DataBuffer.allocate(4).setAutoExpand(true);
		b.writeInt(id);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb; 
	}
}
