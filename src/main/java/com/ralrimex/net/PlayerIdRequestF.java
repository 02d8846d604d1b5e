/*
 * Request packet carrying one long player ID, with no loading dialog. getBody writes it into a
 * fixed 8-byte buffer that it fills exactly.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerIdRequestF extends Packet{
    private long playerId;
    public PlayerIdRequestF(short cmd, long playerId) {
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
