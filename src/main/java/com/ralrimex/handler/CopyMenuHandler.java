/*
 * Reacts to a result byte: any code other than -1 closes the page named "MenuCopy", while -1
 * leaves it open and reads nothing further.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;

import org.apache.mina.core.session.IoSession;

public class CopyMenuHandler implements PacketListener {
	// Opens the copy menu on success
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			GameView.getInstance().closePageByName("MenuCopy");
		}
	}

}
