/*
 * Processes the reply to closing the guild treasure hall page. A result byte of -1 posts its
 * message as an alert through the game handler, and any other value closes MenuGangBuildBao if it
 * is open. The loading indicator is hidden in both branches.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildBuildBaoCloseHandler implements PacketListener {

	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);
			// hand the error text to the game handler as an alert
			Message msg1 = GameView.getInstance().getGameHandler()
					.obtainMessage();
			msg1.what = 2;
			msg1.arg1 = 3;
			msg1.obj = msg;
			msg1.sendToTarget();
		} else {
			// The lookup means closePageByName is only called when the page is actually open.
			if (null != GameData.getInstance()
					.findPage("MenuGangBuildBao")) {
				GameView.getInstance().closePageByName("MenuGangBuildBao");
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
