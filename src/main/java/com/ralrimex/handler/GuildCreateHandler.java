/*
 * Handles the guild creation reply. A result of -1 shows the error string in a GameDialog, 0 reads
 * an int into GameData.newBang, and other values read nothing further. The loading indicator is
 * hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildCreateHandler implements PacketListener {

	private byte result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			GameDialog dialog = new GameDialog(5, 0);
			dialog.setMessage(buffer.readShortString());
			dialog.setResultListener(new GuildCreateDialogListener(this));
			GameView.getInstance().addPage(dialog);
		} else if (result == 0) {
			// newBang changes only on a 0 result, so an error leaves the previous value in place.
			GameData.getInstance().newBang = buffer.readInt();
			MiscUtil.logInfo(getClass(), "GameData.getInstance().newBang "
					+ GameData.getInstance().newBang);
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
