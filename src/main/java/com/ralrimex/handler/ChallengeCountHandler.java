/*
 * Handles the server reply to a challenge-count request. A result byte of -1 carries an error text
 * that is only logged. Any other result carries an int that becomes passedCount on the
 * MenuChallenge page, and that int is read only when the page is open. The loading dialog is
 * hidden in both cases.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

// 增加挑战次数

public class ChallengeCountHandler implements PacketListener {
	/**
	 * Holds the result byte of the latest packet. Each call overwrites it.
	 */
	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			String desc = (buffer.readShortString());
			MiscUtil.logInfo(getClass(), desc);
		} else {
			if (GameData.getInstance().findPage("MenuChallenge") != null)
				((MenuChallenge) GameData.getInstance().findPage(
						"MenuChallenge")).passedCount = buffer.readInt();
			MiscUtil.logInfo(getClass(), "AddChallengecountAction");
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
