/*
 * Handles the reward reply when idle hooking ends. On status 0 it stops the timer stored under
 * "onhook", closes the hook start page if it is open, reads five time, gold and exp triples, and
 * opens a reward page when the first exp value is positive. Status -1 only logs the server
 * message, and the loading dialog is hidden after every status.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuOnHookGetExp;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class OnHookRewardHandler implements PacketListener {
	private byte code;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		if (code == -1) {
			MiscUtil.logInfo(getClass(), db.readShortString());
		}else if(code == 0){
			if(GameData.getInstance().getTimerMap().get("onhook")!= null){
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>.00");
				((CountdownTimer) GameData.getInstance().getTimerMap().get("onhook")).stopTimer();
			}
				if(GameData.getInstance().findPage("MenuOnHookStart") != null){
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>.01");
					GameView.getInstance().closePageByName("MenuOnHookStart");
				}
				
			int time[] = new int[5];
			int gold[] = new int[5];
			int exp[] = new int[5];
			// Values arrive interleaved per slot as time, gold, exp, so slot 1 is the fourth to
			// sixth ints. The time values are only logged.
			for (int i = 0; i < 5; i++) {
				time[i] = db.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>time"+time[i]);
				gold[i] = db.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>gold"+gold[i]);
				exp[i] = db.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>exps"+exp[i]);
			}
			// When exp[0] is 0 or less, no page opens even if later slots hold values. The page
			// receives its own copies of the exp and gold arrays.
			if (exp[0] > 0) {
				MenuOnHookGetExp page = new MenuOnHookGetExp();
				page.levelCounts = exp.clone();
				page.rewardCounts = gold.clone();
				GameView.getInstance().addPage(page);
			}
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
