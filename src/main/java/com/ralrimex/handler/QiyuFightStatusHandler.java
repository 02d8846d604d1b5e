/*
 * Sets the fight page's matching mode from a status packet. A result of -1 posts the error text as
 * a message (what 2, arg1 3). Otherwise a status and a time in seconds are always both read;
 * status 1 with a positive time restarts the "qiyuFightCd" countdown. An open MenuTotalLoginFight
 * page gets matchMode off for status 0 and on for any other value, and the loading dialog is
 * hidden in all cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuTotalLoginFight;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class QiyuFightStatusHandler implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == -1) {// 错误
			String result = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+result);
			Message toastMessage = GameView.getInstance().getGameHandler().obtainMessage();
			toastMessage.what = 2;
			toastMessage.arg1 = 3;
			toastMessage.obj = result;
			toastMessage.sendToTarget();

		} else {
			// Both ints are always present, so they are read before any branching.
			int stutas = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>stutas "+stutas);
			int time = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>time "+time);
			// Only status 1 with a positive time starts the countdown; other statuses leave any
			// existing timer as it is.
			if (stutas == 1 && time > 0) {
				if (GameData.getInstance().getTimerMap().containsKey("qiyuFightCd")) {
					if (((CountdownTimer) GameData.getInstance().getTimerMap().get("qiyuFightCd")).isFinished()) {
						MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
						((CountdownTimer) GameData.getInstance().getTimerMap().get("qiyuFightCd")).stopTimer();
						GameData.getInstance().getTimerMap().remove("qiyuFightCd");
					}
				}
				// Seconds become milliseconds with a one-second tick, so 45 starts a 45000 ms
				// countdown.
				GameData.getInstance().startCountdown(time*1000, 1000L, "qiyuFightCd", true);
			} 
			
			if (GameData.getInstance().findPage("MenuTotalLoginFight") != null) {
				MenuTotalLoginFight totalLoginFight = (MenuTotalLoginFight)GameData.getInstance().findPage("MenuTotalLoginFight");
			
				// Any status other than 0, not just 1, turns matching mode on.
				if (stutas == 0) {
					totalLoginFight.matchMode = false;
				} else {
					totalLoginFight.matchMode = true;
				}
			}
		}
		// Hidden on every path.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
