/*
 * Reads a status byte from a reply and, on -1, reads an error string, logs it, keeps it and posts
 * it to the game handler with what 2 and arg1 3. Whatever the status, the loading dialog is then
 * hidden.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ErrorMessageHandler2 implements PacketListener {

	private int status;
	/**
	 * Holds the text of the last -1 reply across calls; other statuses leave it as it was.
	 */
	private String message;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();

		if (status == -1) {
			message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);

		// The local variable hides the field, hence this.message.
		Message message = GameView.getInstance().getGameHandler().obtainMessage();
		message.what = 2;
		message.arg1 = 3;
		message.obj = this.message;
		message.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
