/*
 * Handles the reply to appointing a guild post. A result of -1 shows the server's error string in
 * a GameDialog, 0 only logs, and the loading indicator is hidden afterwards.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.GameDialog;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class PostAppointHandler implements PacketListener {

	private byte result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			GameDialog dialog = new GameDialog(5, 0);
			dialog.setMessage(buffer.readShortString());
			dialog.setResultListener(new PostAppointDialogListener(this));
			GameView.getInstance().addPage(dialog);
		} else if (result == 0) {
			// Success reads nothing more and changes no state in this handler.
			MiscUtil.logInfo(getClass(), "任命职位");

		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
