/*
 * Reads three flag ints from a success reply and shows them on tab 8 of MenuTotalLoginShow,
 * creating and adding the page when none is open. A failure reply's message is posted to the game
 * handler with the same what and arg1 values that the other handlers here use for their error
 * text. The loading dialog is hidden after either branch.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

import org.apache.mina.core.session.IoSession;

@SuppressWarnings({ "unused" })
public class TotalLoginStateHandler implements PacketListener {
	private int resultCode; // 成功标记, -1:失败
	private String errorMessage;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		resultCode = buf.readByte();
		if (resultCode == -1) {
			errorMessage = buf.readShortString();
			Message msg = GameView.getInstance().getGameHandler()
					.obtainMessage();

			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;

			msg.sendToTarget();
		} else {
			// The three ints map by position to bookFlag, challengeCount and remainingChallenges,
			// so the read order must match the sender.
			int bookFlag = buf.readInt();
			int countFlag = buf.readInt();
			int avatarReceived = buf.readInt();
			if (GameData.getInstance().findPage("MenuTotalLoginShow") != null) {	
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<<<<00");
				MenuTotalLoginShow menuTotalLoginShow = (MenuTotalLoginShow) GameData
						.getInstance().findPage("MenuTotalLoginShow");
				menuTotalLoginShow.bookFlag = bookFlag;
				menuTotalLoginShow.challengeCount = countFlag;
				menuTotalLoginShow.remainingChallenges = avatarReceived;
				// Both branches set the same fields, so a change to one needs the same change in
				// the other.
				menuTotalLoginShow.tabIndex = 8;
				menuTotalLoginShow.needLoadCards = true;
			} else {
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<<<<01");
				MenuTotalLoginShow menuTotalLoginShow = new MenuTotalLoginShow();
				menuTotalLoginShow.bookFlag = bookFlag;
				menuTotalLoginShow.challengeCount = countFlag;
				menuTotalLoginShow.remainingChallenges = avatarReceived;
				menuTotalLoginShow.tabIndex = 8;
				menuTotalLoginShow.needLoadCards = true;
				GameView.getInstance().addPage(menuTotalLoginShow);
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
