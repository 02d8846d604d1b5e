/*
 * Applies the challenge cooldown reply: on a -1 status it posts the server's error text to the
 * game handler, otherwise it stops the running cooldown timer and pushes the new time into an open
 * MenuChallengeNew page. The loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuChallengeNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ChallengeCdHandler implements PacketListener {
	private int resultCode;
	private String errorMessage;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode == -1) {
			errorMessage =  dataBuffer.readShortString();
			// The message carries what 2, arg1 3 and the error string; sendToTarget hands it to
			// the game handler instead of acting on it here.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}else {
			int time = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>time "+time);
			// The timer is stopped before it is removed, so it does not keep running once the map
			// no longer holds it.
			if(GameData.getInstance().getTimerMap().containsKey("newchallengecd")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00011");
				((CountdownTimer)GameData.getInstance().getTimerMap().get("newchallengecd")).stopTimer();
				GameData.getInstance().getTimerMap().remove("newchallengecd");
			}
			if(GameData.getInstance().findPage("MenuChallengeNew")!=null) {
				MenuChallengeNew menuChallengeNew =(MenuChallengeNew)GameData.getInstance().findPage("MenuChallengeNew");
				menuChallengeNew.resetCount=time;
				// Clearing the page's timer and text and setting needRefresh marks the page to
				// redraw with the new resetCount; nothing is set if the page is not open.
				menuChallengeNew.cooldownTimer=null;
				menuChallengeNew.remainingTimeText="";
				menuChallengeNew.needRefresh = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
