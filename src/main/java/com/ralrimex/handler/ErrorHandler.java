/*
 * Consumes a generic result reply: it reads the result byte into a public field, skips the message
 * string that follows a -1 result, and hides the loading dialog.
 */
package com.ralrimex.handler;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;

public class ErrorHandler implements PacketListener {
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			databuffer.readShortString();

		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
