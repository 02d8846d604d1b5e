/*
 * Decodes one mission record from the server, merges it into GameData's mission list, then
 * refreshes the scene cards and the menu. The record fields are read in a fixed order, followed by
 * a counted list of reward ids that is copied into an int array. If the list's first element has
 * the same id, that element's state is set to 0 instead of inserting the new record; otherwise the
 * new record goes to the front. In both cases updateTaskCount runs after taskCount may have been
 * raised.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Scene;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * (##)(1字节)任务信息
 */
public class MissionHandler2 implements PacketListener{
	private int resultCode;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if(resultCode != -1){
			CharacterTemplate activityMission = new CharacterTemplate();
			activityMission.state = buffer.readInt();
			activityMission.id = buffer.readInt();
			activityMission.total = buffer.readInt();
			activityMission.progress = buffer.readInt();
			activityMission.title = buffer.readShortString();
			activityMission.subtitle = buffer.readShortString();
			activityMission.rewardText = buffer.readShortString();
			activityMission.actionText = buffer.readShortString();
			activityMission.iconName = buffer.readShortString();
			activityMission.path = buffer.readShortString();
			activityMission.sortOrder = buffer.readInt();
			activityMission.rewardType = buffer.readInt();
			activityMission.rewardId = buffer.readInt();
			
			//本地方便变量引用使用
			activityMission.currentProgress = activityMission.progress;
			activityMission.totalTarget = activityMission.total;
			activityMission.displayProgress = activityMission.progress;			
			
			// Reward ids arrive as an int count and then that many ints; they are gathered in a
			// Vector and copied, so a count of 0 gives an empty array, not null.
			int length = buffer.readInt();
			Vector rewardIds = new Vector();
			for (int i = 0; i < length; i++) {
				int rewardId = buffer.readInt();
				rewardIds.add(Integer.valueOf(rewardId));
			}
			activityMission.rewardIds = new int[rewardIds.size()];
			for (int i = 0; i < rewardIds.size(); i++) {
				activityMission.rewardIds[i] = ((Integer) rewardIds.get(i)).intValue();
			}
			activityMission.enabled = true;
			activityMission.type = 4;

			MiscUtil.logInfo(getClass(), "activityMission.renwuID "+activityMission.id);
			
			// Same id at the head: the existing entry gets state 0 and taskCount goes up by one,
			// while the freshly decoded record is not added.
			if(((CharacterTemplate)GameData.getInstance().getMissionList().firstElement()).id==activityMission.id){
				((CharacterTemplate)GameData.getInstance().getMissionList().firstElement()).state = 0;
				GameData.getInstance().taskCount++;
			}else{ 
				// New mission: taskCount rises only when the incoming state is 0; for example,
				// state 1 is inserted at index 0 without changing the count.
				if(activityMission.state == 0){
					GameData.getInstance().taskCount++;
				}
				GameData.getInstance().getMissionList().insertElementAt(activityMission, 0);
			}
			
			GameData.getInstance().updateTaskCount();
			//更新当前卡片
			if(GameView.getInstance().getScenePage()!=null){
				((Scene)GameView.getInstance().getScenePage()).updateCards();
			}
			//菜单
			if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
				((GameMenu)GameView.getInstance().getMenuPage()).refresh();
			}
		}else{
			
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = buffer.readShortString();
			msg.sendToTarget();
		}
	}
}
