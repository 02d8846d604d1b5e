/*
 * Request packet carrying one long player ID, with no loading dialog. getBody writes it into an
 * auto-expanding 8-byte buffer and returns those 8 bytes.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerIdRequestE extends Packet{
    private long playerId;
    public PlayerIdRequestE(short cmd, long playerId) {
	this.playerId = playerId;
	super.setCmd(cmd);
    }
    @Override
    public byte[] getBody() {
	DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);
	buf.writeLong(playerId);
	buf.flip();
	byte data[] = new byte[buf.limit()];
	buf.readBytes(data);
	return data;
    }

}
