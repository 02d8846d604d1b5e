/*
 * Updates the fight page after a state packet. A result of -1 posts the error text as a message
 * (what 2, arg1 3). Otherwise a status int decides the rest of the layout: status 0 carries a
 * cooldown in seconds that restarts the "qiyuFightCd" timer, and any other status carries two
 * strings. An open MenuTotalLoginFight page then gets either the two strings and a new-card flag
 * or a cleared cooldown timer.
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

public class QiyuFightStateHandler implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		// Every code other than -1 is read as data.
		if (resultCode == -1) {// 错误

			String result = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+result);
			Message toastMessage = GameView.getInstance().getGameHandler().obtainMessage();
			toastMessage.what = 2;
			toastMessage.arg1 = 3;
			toastMessage.obj = result;
			toastMessage.sendToTarget();
		} else {
			int status = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>status "+status);
			
			String getStr1 = null;
			String getStr2 = null;
			// The packet layout depends on status: an int follows only for 0, two short strings
			// otherwise.
			if (status == 0) {
				int time = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>time "+time);
				// A finished timer under this key is stopped and removed; a running one stays in
				// the map.
				if (GameData.getInstance().getTimerMap().containsKey("qiyuFightCd")) {
					if (((CountdownTimer) GameData.getInstance().getTimerMap().get("qiyuFightCd")).isFinished()) {
						MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
						((CountdownTimer) GameData.getInstance().getTimerMap().get("qiyuFightCd")).stopTimer();
						GameData.getInstance().getTimerMap().remove("qiyuFightCd");
					}
				}
				if (time > 0) {
					// Seconds times 1000 gives milliseconds, so 30 starts a 30000 ms countdown
					// with a one-second tick.
					GameData.getInstance().startCountdown(time*1000, 1000L, "qiyuFightCd", true);
				}
			} else {
				getStr1 = dataBuffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>getStr1 "+getStr1);
				getStr2 = dataBuffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>getStr2 "+getStr2);
			}
			
			// Without the page open, only the timer above is affected.
			if (GameData.getInstance().findPage("MenuTotalLoginFight") != null) {
				MenuTotalLoginFight totalLoginFight = (MenuTotalLoginFight)GameData.getInstance().findPage("MenuTotalLoginFight");
				if (status != 0) {
					totalLoginFight.setPlayerName(getStr1);
					totalLoginFight.setPlayerDesc(getStr2);
					totalLoginFight.hasNewCard = true;
				} else {
					// Status 0 drops the page's cooldown timer reference.
					totalLoginFight.cdTimer = null;
				}
			}
		}
		// Hidden on every path.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
