/*
 * Loads the state of the ranked fight page from the server. A result of -1 posts the error text as
 * a message (what 2, arg1 3); any other result is read as data: a countdown in seconds, one
 * skipped int, a ranking list, then six personal figures. The countdown restarts the
 * "qiyuFightTime" timer, and the first three ranking entries become Player objects. All values go
 * onto the existing MenuTotalLoginFight page, or onto a new one that is added, and the loading
 * dialog is hidden in all cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuTotalLoginFight;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class QiyuFightInfoHandler implements PacketListener {
	/**
	 * An int holding the byte read; -1 keeps its sign, so the comparison below works.
	 */
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		// Every code other than -1, not just 0, is treated as success data.
		if (resultCode == -1) { // 错误
			String result = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+result);
			Message toastMessage = GameView.getInstance().getGameHandler().obtainMessage();
			toastMessage.what = 2;
			toastMessage.arg1 = 3;
			toastMessage.obj = result;
			toastMessage.sendToTarget();
		} else {
			int time = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>time "+time);
			
			// A timer under this key is stopped and removed only if it has finished; an unfinished
			// one stays in the map.
			if (GameData.getInstance().getTimerMap().containsKey("qiyuFightTime")) {
				if (((CountdownTimer) GameData.getInstance().getTimerMap().get("qiyuFightTime")).isFinished()) {
					MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
					((CountdownTimer) GameData.getInstance().getTimerMap().get("qiyuFightTime")).stopTimer();
					GameData.getInstance().getTimerMap().remove("qiyuFightTime");
				}
			}
			
			if (time > 0) {
				// Seconds become milliseconds with a one-second tick, so 90 starts a 90000 ms
				// countdown; the product is int arithmetic and wraps for values above 2147483
				// seconds.
				GameData.getInstance().startCountdown(time*1000, 1000L, "qiyuFightTime", true);
			}
			
			// This int is skipped so the ranking count is read from the right offset.
			dataBuffer.readInt();
			int size = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>size "+size);
			Player first = null;
			Player second = null;
			Player third = null;
			// Each entry is menpai, a second int, name and win count; entries after the third are
			// still read to keep the buffer aligned but are not kept.
			for (int i=0;i<size;i++) {
				int menPai = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>menPai "+menPai);
				
				int sex = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>sex "+sex);
				
				String name = dataBuffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>name "+name);
				
				int winNum = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>winNum "+winNum);
				
				switch (i){
				case 0://第一名
					first = new Player();
					first.menpai = menPai;
					first.level = sex;
					first.playerName = name;
					first.score = winNum;
					first.refreshSect();
					break;
				case 1://第二名
					second = new Player();
					second.menpai = menPai;
					second.level = sex;
					second.playerName = name;
					second.score = winNum;
					second.refreshSect();
					break;
				case 2://第三名
					third = new Player();
					third.menpai = menPai;
					third.level = sex;
					third.playerName = name;
					third.score = winNum;
					third.refreshSect();
					break;
					default:
						break;
				}
			}
			//胜利次数
			int winNums = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>winNums "+winNums);
			//总失败次数
			int loseNum = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>loseNum "+loseNum);
			//当前连胜次数
			int nowNum = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>nowNum "+nowNum);
			//最大连胜次数
			int max = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>max "+max);
			//奇遇之地声望
			int sheng = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>sheng "+sheng);
			int ying = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>ying "+ying);
			
			
			// Both branches set the same fields; with fewer than three ranking entries the missing
			// ranks are set to null. Both timers on the page are cleared and needsReload is set so
			// the page rebuilds from these values.
			if (GameData.getInstance().findPage("MenuTotalLoginFight") != null) {
				MenuTotalLoginFight totalLoginFight = (MenuTotalLoginFight)GameData.getInstance().findPage("MenuTotalLoginFight");
				totalLoginFight.setFirstRank(first);
				totalLoginFight.setSecondRank(second);
				totalLoginFight.setThirdRank(third);
				totalLoginFight.winCount = winNums;
				totalLoginFight.maxWinCount = loseNum;
				totalLoginFight.currentStreak = nowNum;
				totalLoginFight.maxStreak = max;
				totalLoginFight.reputation = sheng;
				totalLoginFight.silver = ying;
				totalLoginFight.cdTimer = null;
				totalLoginFight.timeTimer = null;
				totalLoginFight.needsReload = true;
			} else {
				MenuTotalLoginFight totalLoginFight = new MenuTotalLoginFight();
				totalLoginFight.setFirstRank(first);
				totalLoginFight.setSecondRank(second);
				totalLoginFight.setThirdRank(third);
				totalLoginFight.winCount = winNums;
				totalLoginFight.maxWinCount = loseNum;
				totalLoginFight.currentStreak = nowNum;
				totalLoginFight.maxStreak = max;
				totalLoginFight.reputation = sheng;
				totalLoginFight.silver = ying;
				totalLoginFight.cdTimer = null;
				totalLoginFight.timeTimer = null;
				totalLoginFight.needsReload = true;
				GameView.getInstance().addPage(totalLoginFight);
			}
		}
		// Hidden on every path, including the error branch.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
