/*
 * Request packet carrying one long player ID, with no loading dialog. getBody writes it into an
 * auto-expanding 12-byte buffer but returns only the 8 written bytes.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerIdRequestH extends Packet{
    private long playerId;
    public PlayerIdRequestH(short cmd, long playerId) {
	this.playerId = playerId;
	super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
	DataBuffer buf = DataBuffer.allocate(12).setAutoExpand(true);
	buf.writeLong(playerId);
	buf.flip();
	byte data[] = new byte[buf.limit()];
	buf.readBytes(data);
	return data;
    }
}
