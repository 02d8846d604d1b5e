/*
 * Parses world-boss information into the MenuBossFight and MenuBoss pages and two countdown timers
 * in GameData's timer map. A status byte of -1 carries an error string that is posted to the game
 * handler. Otherwise the body has two time strings, two boost ints and a status int. Only a
 * positive status brings the rest: a boost value, the player's rank with an optional own record, a
 * kill flag that chooses between two field layouts, and a ranking list. MenuBoss is updated
 * whenever the status byte is not -1, and the loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuBoss;
import com.ralrimex.game.view.MenuBossFight;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class WorldBossInfoHandler implements PacketListener {

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			String message  = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+message);
			Message msg;
			msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = message;
			msg.sendToTarget();
		}
		else {
			String timeStr1  = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>timeStr1 "+timeStr1);
			String timeStr2  = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>timeStr2 "+timeStr2);
			int boost1=buffer.readInt();
			int boost2=buffer.readInt();
			int status=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>status "+status);
			Player selectedBoss=null;
			int addValue=0;
			int myrank=0;
			// With a status of 0 or below, nothing more is read, so MenuBossFight is left
			// unchanged.
			if(status>0)
			{
				addValue=buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>addValue "+addValue);
				 myrank=buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>myrank "+myrank);
				// A rank above 0 means the player's own record follows, in the same field order as
				// each ranking entry below.
				if(myrank>0){
					selectedBoss=new Player();
					selectedBoss.playerName=buffer.readShortString();
					MiscUtil.logInfo(getClass(), ">>>>>>>1name "+selectedBoss.playerName);
					selectedBoss.level=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>1level "+selectedBoss.level);
					selectedBoss.power=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>1power "+selectedBoss.power);
					selectedBoss.totalDamage=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>1leijishanghai "+selectedBoss.totalDamage);
					selectedBoss.damageOutput=buffer.readShortString();
					MiscUtil.logInfo(getClass(), ">>>>>>>1shanghaishuchu "+selectedBoss.damageOutput);
					selectedBoss.money=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>1getMoney "+selectedBoss.money);
				}
				int isKill=buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> isKill"+isKill);
				
				// isKill 1 reads a name, level and power. Any other value reads an end time, a
				// player count and a cooldown instead, so the two layouts differ on the wire.
				if(isKill==1)
				{
					
					// These are instance fields, so they keep an earlier packet's values when a
					// later packet takes the other branch; the page reads them only when isKill is
					// 1.
					playerName=buffer.readShortString();
					MiscUtil.logInfo(getClass(), ">>>>>>> playerName"+playerName);
					level=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>level "+level);
					power=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>power "+power);
				}
				else
				{
					overTime=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>overTime "+overTime);
					playerCount=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>playerCount "+playerCount);
					cdTime=buffer.readInt();
					MiscUtil.logInfo(getClass(), ">>>>>>>cdTime "+cdTime);
					// A cooldown timer that has finished is stopped and dropped from the map,
					// while an unfinished one is left in place.
					if(GameData.getInstance().getTimerMap().containsKey("worldBossCd") && ((CountdownTimer)GameData.getInstance().getTimerMap().get("worldBossCd")).isFinished()){
						MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
						((CountdownTimer)GameData.getInstance().getTimerMap().get("worldBossCd")).stopTimer();
						GameData.getInstance().getTimerMap().remove("worldBossCd");
					}
					
					// Seconds become milliseconds with a one-second tick: a cdTime of 30 starts a
					// 30000 ms countdown under worldBossCd, and 0 or less starts none.
					if(cdTime>0)GameData.getInstance().startCountdown(cdTime*1000, 1 * 1000L, "worldBossCd",true);
					if(GameData.getInstance().getTimerMap().containsKey("worldBoss") && ((CountdownTimer)GameData.getInstance().getTimerMap().get("worldBoss")).isFinished()){
						MiscUtil.logInfo(getClass(), ">>>>>>>>>++++++");
						((CountdownTimer)GameData.getInstance().getTimerMap().get("worldBoss")).stopTimer();
						GameData.getInstance().getTimerMap().remove("worldBoss");
					}
					// The end timer follows the same pattern under worldBoss: an overTime of 120
					// gives 120000 ms.
					if(overTime>0)GameData.getInstance().startCountdown(overTime*1000, 1 * 1000L, "worldBoss",true);
				}
					
					Vector tmp=new Vector();
					// The ranking list is read after the branch-specific fields, whatever isKill
					// is.
					int boosssize=buffer.readInt();
					for(int j=0;j<boosssize;j++)
					{
						Player boss=new Player();
						boss.playerName=buffer.readShortString();
						MiscUtil.logInfo(getClass(), ">>>>>>>name "+boss.playerName);
						boss.level=buffer.readInt();
						MiscUtil.logInfo(getClass(), ">>>>>>>level "+boss.level);
						boss.power=buffer.readInt();
						MiscUtil.logInfo(getClass(), ">>>>>>>power "+boss.power);
						boss.totalDamage=buffer.readInt();
						MiscUtil.logInfo(getClass(), ">>>>>>>leijishanghai "+boss.totalDamage);
						boss.damageOutput=buffer.readShortString();
						MiscUtil.logInfo(getClass(), ">>>>>>>shanghaishuchu "+boss.damageOutput);
						boss.money=buffer.readInt();
						MiscUtil.logInfo(getClass(), ">>>>>>>getMoney "+boss.money);
						
						tmp.add(boss);
					}
					
					if(GameData.getInstance().findPage("MenuBossFight")!=null){
						MenuBossFight menu=(MenuBossFight)GameData.getInstance().findPage("MenuBossFight");
						// The old list is cleared before it is replaced, so anything still holding
						// that Vector sees it empty.
						if(menu.bossList!=null)menu.bossList.clear();
						menu.bossList=tmp;
						// The selected boss is set to null when the player has no rank, so a
						// record from an earlier packet does not linger.
						if(selectedBoss!=null && myrank>0)menu.setSelectedBoss(selectedBoss);
						else menu.setSelectedBoss((Player)null);
						menu.ticketCount=myrank;
						menu.boostPercent=addValue;
						menu.timeText1=timeStr1;
						menu.timeText2=timeStr2;
						// The kill flag decides which extra fields the page gets: name, level and
						// power (as rank) for 1, otherwise only the player count.
						menu.bossMode=isKill;
						if(isKill==1)
						{
							menu.titleText=playerName;
							menu.level=level;
							menu.rank=power;
						}
						else
						{
							menu.remainCount=playerCount;
						}
						menu.needRefresh=true;
					}
			}//-------------end if (status>0)
			if(GameData.getInstance().findPage("MenuBoss")!=null){
				MenuBoss menu=(MenuBoss)GameData.getInstance().findPage("MenuBoss");
				menu.leftTimeText=timeStr1;
				menu.rightTimeText=timeStr2;
				menu.leftLevel=boost1;
				menu.rightLevel=boost2;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading() ;
	}

	private int result;
	private int overTime;
	private int cdTime;
	int playerCount;
	int level;
	String playerName;
	int power;
}
