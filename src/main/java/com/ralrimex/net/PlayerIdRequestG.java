/*
 * Request packet carrying one long player ID, with no loading dialog. getBody writes it into a
 * fixed 8-byte buffer and returns all 8 bytes.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerIdRequestG extends Packet {
	private long playerId;
	
	public PlayerIdRequestG(short cmd, long playerId){
		this.playerId = playerId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(8);
		buf.writeLong(playerId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
