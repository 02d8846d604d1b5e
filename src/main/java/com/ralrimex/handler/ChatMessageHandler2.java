/*
 * Takes one short string from the packet body and posts it to the game view's Handler as a Message
 * with what 2 and arg1 3, so the text is handled from that Handler's queue rather than inside this
 * call.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

import org.apache.mina.core.session.IoSession;

public class ChatMessageHandler2 implements PacketListener {

	@Override
	public void handle(IoSession session, BodyPacket responseData) {

		DataBuffer buffer = DataBuffer.wrap(responseData.getBody());

		String msg = buffer.readShortString();

		Message m = GameView.getInstance().getGameHandler().obtainMessage();
		m.what = 2;
		m.arg1 = 3;
		m.obj = msg;
		m.sendToTarget();
	}
}
