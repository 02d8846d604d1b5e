/*
 * Sends one int id, 4 bytes, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class IntValueRequest extends Packet {
	private int id;
	public IntValueRequest (short cmd, int id) {
		this.id = id;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// After flip the limit is 4, so bb holds exactly the int.
		DataBuffer dataBuffer = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuffer.writeInt(id);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}
}
