/*
 * Reads a single short string from the packet and posts it to the game handler as a message with
 * what 2 and arg1 3, the same pair the error paths of the other handlers use.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class ToastMessageHandler implements PacketListener{

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		
		String message = buffer.readShortString();
		Message msg;
		msg = GameView.getInstance().getGameHandler().obtainMessage();
		msg.what = 2;
		msg.arg1 = 3;
		msg.obj = message;
		msg.sendToTarget();
	}
}
