/*
 * Handles a boss HP reply. On a status byte of -1, the error string is logged and posted to the
 * game handler. Otherwise the max HP and current HP ints are read, in that order, and copied into
 * the open MenuBossFight page. Either way, the loading dialog is then hidden.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuBossFight;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BossHpHandler implements PacketListener {

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());

		result = buffer.readByte();
		if (result == -1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+message);
			Message msg;
			msg = GameView.getInstance().getGameHandler().obtainMessage();
			// This is the same what/arg1 pair as the other error paths in these handlers, so the
			// game handler treats the string the same way.
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = message;
			msg.sendToTarget();
		}
		else {
			int bossMaxHp=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> bossMaxHp "+bossMaxHp);
			int bossHp=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> bossHp "+bossHp);
			if(GameData.getInstance().findPage("MenuBossFight")!=null){
				MenuBossFight menu=(MenuBossFight)GameData.getInstance().findPage("MenuBossFight");
				menu.currentHp=bossHp;
				menu.maxHp=bossMaxHp;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading() ;
	}
	
	private int result;

}
