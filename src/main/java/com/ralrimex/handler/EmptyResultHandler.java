/*
 * Reads the leading status byte of the response into a field and takes no further action, whatever
 * its value.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class EmptyResultHandler implements PacketListener{
	private byte code;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		if (code != -1) {
		}
	}
	
}
