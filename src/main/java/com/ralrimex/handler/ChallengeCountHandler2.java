/*
 * Updates the challenge counts on an open MenuChallengeNew page from the server reply, or posts
 * the error text to the game handler when the status byte is -1; the loading dialog is hidden
 * either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuChallengeNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ChallengeCountHandler2 implements PacketListener {
	private int resultCode;
	private String errorMessage;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode == -1) {
			errorMessage =  dataBuffer.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}else {
			// The first int fills todayRemaining and the second pendingRewards, whatever the local
			// names and log labels say; both are read even when no page is open, and are then
			// dropped.
			int usedNoble = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>challengeCount "+usedNoble);
			int usedSilver = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>addCount "+usedSilver);
			if(GameData.getInstance().findPage("MenuChallengeNew")!=null) {
				MenuChallengeNew menuChallengeNew =(MenuChallengeNew)GameData.getInstance().findPage("MenuChallengeNew");
				menuChallengeNew.todayRemaining = usedNoble;
				menuChallengeNew.pendingRewards=usedSilver;
				menuChallengeNew.needRefresh = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
