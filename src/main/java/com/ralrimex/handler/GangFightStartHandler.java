/*
 * Handles the gang-fight start reply by resetting the fight countdown and loading the fighter list
 * into the gang-fight page. After a non-error status, it reads a time int. It drops a finished
 * timer stored under the gangFignt key and starts a new one when the time is positive. It then
 * reads a count of fighter records, builds a Player from each, and sets the list on the open
 * MenuGangFight page or on a new one, always with mode 2.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuGangFight;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 *  开始帮会战
 *
 */
public class GangFightStartHandler implements PacketListener{
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();

		if(resultCode == -1){
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+msg);
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}else{
			MiscUtil.logInfo(this.getClass(), "帮会挑战");
			int time = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> time "+time);
			//刷倒计时
			if(GameData.getInstance().getTimerMap().containsKey("gangFignt")){
				if(((CountdownTimer)GameData.getInstance().getTimerMap().get("gangFignt")).isFinished()){
					((CountdownTimer)GameData.getInstance().getTimerMap().get("gangFignt")).stopTimer();
					GameData.getInstance().getTimerMap().remove("gangFignt");
				}
			}
			// A time of zero or less starts no countdown, but the value is still stored on the
			// page below.
			if(time>0){
				// The time is multiplied by 1000 before the call, so a value of 60 is passed as
				// 60000, with 1000L as the next argument.
				GameData.getInstance().startCountdown(time*1000, 1000L,"gangFignt", true);
			}
			
			// The record count follows the time; each record's seven fields must be read in the
			// order below to keep the buffer aligned.
			int size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> size "+size);
			Vector member = new Vector();
			for(int i=0;i<size;i++){
				long roleId= buffer.readLong();
				MiscUtil.logInfo(this.getClass(), ">>>>>> roleId "+roleId);
				String name= buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>> name "+name);
				int team= buffer.readInt();// 队伍号
				MiscUtil.logInfo(this.getClass(), ">>>>>> teamNum "+team);
				int level= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> level "+level);
				int power= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> power "+power);
				String gang= buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>> gangName "+gang);
				int sect= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> menpaiId "+sect);
				Player guy = new Player();
				guy.playerId = roleId;
				guy.playerName = name;
				guy.teamNum = team;// 队伍号
				guy.level = level;
				guy.power = power;
				guy.emptyTextA = gang;
				guy.menpai = sect;
				// Called only after menpai is assigned, so the sect it derives reflects this
				// record.
				guy.refreshSect();
				member.add(guy);
			}
			//刷新数据
			if(GameData.getInstance().findPage("MenuGangFight")!=null){
				MenuGangFight ui = (MenuGangFight)GameData.getInstance().findPage("MenuGangFight");
				ui.setMemberList(member);
				// The time value is also stored in the page's unlockLevel.
				ui.unlockLevel = time;
				ui.mode = 2;
				ui.needsRefresh = true;
			}else{
				MenuGangFight ui = new MenuGangFight();
				ui.setMemberList(member);
				ui.unlockLevel = time;
				ui.mode = 2;
				ui.needsRefresh = true;
				GameView.getInstance().addPage(ui);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
