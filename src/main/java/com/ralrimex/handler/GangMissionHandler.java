/*
 * Parses the gang mission board and pushes it into the MenuGangBuildMission page, creating and
 * adding the page when none is open. Status -1 carries an error text, which is posted to the game
 * handler. Any other value carries building and gang figures, a refresh countdown, daily totals
 * and a counted list of mission slots. Each slot restarts its own timer in GameData's timer map
 * under "missiongang" plus its index; the board refresh uses the key "missionref". Counts of
 * started and finished slots are gathered while the list is read and stored on the page with it.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.game.view.MenuGangBuildMission;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class GangMissionHandler implements PacketListener{
	private int result;
	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData = arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		result = buffer.readByte();
		if(result == -1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			Message hMsg = GameView.getInstance().getGameHandler().obtainMessage();
			hMsg.what = 2;
			hMsg.arg1 = 3;
			hMsg.obj = message;
			hMsg.sendToTarget();
		} else {
			MiscUtil.logInfo(getClass(), "帮会任务");
			// Ten ints precede the list count, in this fixed order. refreshTime sits between
			// contribution and dailyScore, so its countdown is started before the read finishes.
			int buildFund = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑资金 " + buildFund);
			int buildFundNeeded = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑资金 " + buildFundNeeded);
			int buildLevel = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑等级 " + buildLevel);
			int gangLevel = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>帮会等级 " + gangLevel);
			int availableTasks = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>当前可接任务数 " + availableTasks);
			int nextLevelTasks = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>下一级可接任务数 " + nextLevelTasks);
			int contribution = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>帮贡 " + contribution);
			int refreshTime = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>剩余刷新时间 " + refreshTime);
			// The value is multiplied by 1000 for startCountdown, which is given a 1000 ms step,
			// so 90 becomes 90000. A value of 0 or less starts no timer, and any earlier
			// "missionref" timer is not touched here.
			if(refreshTime > 0) {
				GameData.getInstance().startCountdown(refreshTime * 1000, 1000L, "missionref", true);
			}
			int dailyScore = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>当日积分 " + dailyScore);
			int dailyCompleted = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>当日已完成的任务数 " + dailyCompleted);
			
			// A size of 0 gives an empty list and zero counts. Only keys "missiongang0" up to
			// "missiongang" plus size minus 1 are handled, so timers for higher indexes from an
			// earlier reply remain in the map.
			int size = buffer.readInt();
			Vector<GangMemberInfo> gangMemberInfo = new Vector<GangMemberInfo>();
			// start counts slots with a non-zero status, and finish counts those with status 3.
			// For statuses 0, 1, 3, 3, they end as 3 and 2.
			int start = 0;
			int finish = 0;
			for(int i=0;i<size;i++){
				GangMemberInfo gang = new GangMemberInfo();
				int receiveId = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>>任务类型 " + receiveId);
				int gongxian = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 完成任务获得帮贡 " + gongxian);
				int gangzijin = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 完成任务获得帮会资金 " + gangzijin);
				int gangfanrong = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 完成任务获得帮会繁荣度 " + gangfanrong);
				int jifen = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 完成任务获得任务积分 " + jifen);
				String time = buffer.readShortString();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 完成任务需要时间1 " + time);
				int newTime = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 完成任务需要时间 " + newTime);
				int canReceive = buffer.readInt();
				MiscUtil.logInfo(getClass(), i + ">>>>>> 任务完成状态 " + canReceive);
				if(canReceive != 0){
					start += 1;
				}
				if(canReceive == 3){
					finish += 1;
				}
				// restart the countdown of this mission slot
				if(GameData.getInstance().getTimerMap().containsKey("missiongang" + i)){
					((CountdownTimer) GameData.getInstance().getTimerMap().get("missiongang" + i)).stopTimer();
					GameData.getInstance().getTimerMap().remove("missiongang" + i);
				}
				// A new timer is started only for status 1 with a positive time. Other slots have
				// none, because any old timer was removed just above. Index 2 with status 1 and
				// newTime 30 gets key "missiongang2" and 30000 ms.
				if(canReceive == 1 && newTime > 0) {
					GameData.getInstance().startCountdown(newTime * 1000, 1000L, "missiongang" + i, true);
				}
				// The slot index becomes the entry's id, matching the timer key suffix. The
				// contribution reward is stored in the level field, and the ints read as newTime
				// and the leading refresh values are not kept on the entry.
				gang.id = i;
				gang.time = time;
				gang.level = gongxian;
				gang.status = canReceive;
				gang.missionType = receiveId;
				gang.fund = gangzijin;
				gang.prosperity = gangfanrong;
				gang.points = jifen;
				gangMemberInfo.add(gang);
			}
			// Both branches write the same fields from the same locals; only the else branch
			// creates the page and adds it to the view.
			if(GameData.getInstance().findPage("MenuGangBuildMission") != null){
				MenuGangBuildMission menuGangBuildMission = (MenuGangBuildMission)GameData.getInstance().findPage("MenuGangBuildMission");
				menuGangBuildMission.missionIndex = buildLevel;
				menuGangBuildMission.currentCount = buildFund;
				menuGangBuildMission.totalCount = buildFundNeeded;
				menuGangBuildMission.primaryEnabled = gangLevel;
				menuGangBuildMission.firstValue = availableTasks;
				menuGangBuildMission.secondValue = nextLevelTasks;
				menuGangBuildMission.gold = contribution;
				menuGangBuildMission.statusCount = dailyScore;
				menuGangBuildMission.progressCurrent = dailyCompleted;
				// progressMax receives the same value as availableTasks.
				menuGangBuildMission.progressMax = availableTasks;
				menuGangBuildMission.missionList = new Vector<GangMemberInfo>();
				menuGangBuildMission.missionList = gangMemberInfo;
				menuGangBuildMission.ownedCount = start;
				// needsRebuild is set last in each branch, after the list and both counts are
				// assigned.
				menuGangBuildMission.level = finish;
				menuGangBuildMission.needsRebuild = true;
			}else{
				MenuGangBuildMission menuGangBuildMission = new MenuGangBuildMission();
				menuGangBuildMission.missionIndex = buildLevel;
				menuGangBuildMission.currentCount = buildFund;
				menuGangBuildMission.totalCount = buildFundNeeded;
				menuGangBuildMission.primaryEnabled = gangLevel;
				menuGangBuildMission.firstValue = availableTasks;
				menuGangBuildMission.secondValue = nextLevelTasks;
				menuGangBuildMission.gold = contribution;
				menuGangBuildMission.statusCount = dailyScore;
				menuGangBuildMission.progressCurrent = dailyCompleted;
				menuGangBuildMission.progressMax = availableTasks;
				menuGangBuildMission.missionList = new Vector<GangMemberInfo>();
				menuGangBuildMission.missionList = gangMemberInfo;
				menuGangBuildMission.ownedCount = start;
				menuGangBuildMission.level = finish;
				menuGangBuildMission.needsRebuild = true;
				GameView.getInstance().addPage(menuGangBuildMission);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
