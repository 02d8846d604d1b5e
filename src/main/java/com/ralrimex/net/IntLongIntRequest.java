/*
 * Sends id, authdId and containerId as int, long and int: 4 + 8 + 4 = 16 bytes.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class IntLongIntRequest extends Packet {
	private int id;
	private long authdId;
	private int containerId;
	public IntLongIntRequest (short cmd, int id, long authdId, int containerId) {
		this.id = id;
		this.authdId = authdId;
		this.containerId = containerId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The 12-byte start is 4 short of the 16 written, so auto-expand provides room for
		// containerId.
		DataBuffer dataBuffer = DataBuffer.allocate(12).setAutoExpand(true);
		dataBuffer.writeInt(id);
		dataBuffer.writeLong(authdId);
		dataBuffer.writeInt(containerId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
