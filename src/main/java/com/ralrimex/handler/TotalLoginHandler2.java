/*
 * Handles the cumulative-login reply. It reads eight ints after the status, keeps the shared
 * "goldtree" countdown in step with the last of them, and copies seven of them onto the
 * MenuTotalLoginShow page. The page is created and added if none is open. A status of -1 instead
 * posts the server's text to the game handler.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class TotalLoginHandler2 implements PacketListener {

	private int status;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if(status == -1){
			String retMsg = buffer.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = retMsg;
			msg.sendToTarget();
		}else{
			// Read order: login days, then the values that go to goldTreeMax, goldTreeTarget,
			// goldTreeCurrent, rechargeNeeded, rankValue, rankSubValue and goldTreeStage.
			int totalLoginDays = buffer.readInt();
			
			int totalReward = buffer.readInt();
			
			MiscUtil.logInfo(this.getClass(), ">>>> num " + totalReward);
			
			int treeTarget = buffer.readInt();
			
			MiscUtil.logInfo(this.getClass(), ">>>> freeNum " + treeTarget);
			
			int treeCurrent = buffer.readInt();
			
			MiscUtil.logInfo(this.getClass(), ">>>> maxNum " + treeCurrent);
			
			int friendLevelMax = buffer.readInt();
			
			MiscUtil.logInfo(this.getClass(), ">>>> gold " + friendLevelMax);
			
			int playerRank = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> money " + playerRank);
			
			int friendLevel = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> extraMoney " + friendLevel);
			
			int treeStage = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> time " + treeStage);
			// A positive value starts the "goldtree" countdown with treeStage * 1000 and a 1000L
			// interval; for example, 90 passes 90000.
			if(treeStage > 0){				
				GameData.getInstance().startCountdown(treeStage * 1000,1000L,"goldtree",true);
			}else if(GameData.getInstance().getTimerMap().containsKey("goldtree")){
				if(((CountdownTimer) GameData.getInstance().getTimerMap().get("goldtree")).isFinished()){
					((CountdownTimer) GameData.getInstance().getTimerMap().get("goldtree")).stopTimer();
					GameData.getInstance().getTimerMap().remove("goldtree");
				}
			}

			// A new page gets the values and is added. An open page is updated in place, and both
			// paths set tabIndex 4 and needLoadCards.
			if(GameData.getInstance().findPage("MenuTotalLoginShow") == null){
				MenuTotalLoginShow menuTotalLoginShow = new MenuTotalLoginShow();
				menuTotalLoginShow.goldTreeTarget = treeTarget;
				menuTotalLoginShow.goldTreeCurrent = treeCurrent;
				menuTotalLoginShow.rechargeNeeded = friendLevelMax;
				menuTotalLoginShow.rankValue = playerRank;
				menuTotalLoginShow.rankSubValue = friendLevel;
				menuTotalLoginShow.goldTreeMax = totalReward;
				menuTotalLoginShow.goldTreeStage = treeStage;
				menuTotalLoginShow.tabIndex = 4;
				menuTotalLoginShow.needLoadCards = true;
				GameView.getInstance().addPage(menuTotalLoginShow);
			}else{
				MenuTotalLoginShow menuTotalLoginShow = (MenuTotalLoginShow) GameData.getInstance().findPage("MenuTotalLoginShow");
				menuTotalLoginShow.goldTreeTarget = treeTarget;
				menuTotalLoginShow.goldTreeCurrent = treeCurrent;
				menuTotalLoginShow.rechargeNeeded = friendLevelMax;
				menuTotalLoginShow.rankValue = playerRank;
				menuTotalLoginShow.rankSubValue = friendLevel;
				menuTotalLoginShow.goldTreeMax = totalReward;
				menuTotalLoginShow.tabIndex = 4;
				menuTotalLoginShow.goldTreeStage = treeStage;
				menuTotalLoginShow.needLoadCards = true;
			}
		}
	}

}
