/*
 * Handles a status reply: on -1 it reads the following string, logs it and posts it to the game
 * handler with what 2 and arg1 3. Other statuses read nothing more, and the loading dialog is left
 * as it is.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MissionErrorHandler implements PacketListener {

	private int status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		}

	}

}
