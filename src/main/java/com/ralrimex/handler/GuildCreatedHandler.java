/*
 * Handles the guild-created notice. A result of -1 shows the error string in a GameDialog whose
 * listener does nothing, 0 only logs success, and in all cases the loading indicator is hidden.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.GameDialog;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildCreatedHandler implements PacketListener {

	private byte result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			GameDialog dialog = new GameDialog(5, 0);
			dialog.setMessage(buffer.readShortString());
			dialog.setResultListener(new GuildCreatedDialogListener(this));
			GameView.getInstance().addPage(dialog);
		} else if (result == 0) {
			// No body follows on success, so nothing else is read.
			MiscUtil.logInfo(getClass(), "帮会创建成功");
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
