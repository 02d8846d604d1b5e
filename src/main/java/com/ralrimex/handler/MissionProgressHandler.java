/*
 * Applies a mission progress reply to the current mission in GameData and refreshes the views that
 * show it. After a status byte other than -1, two ints give the progress and the state; state 2
 * posts a completion notice and state 3 appends one reward line per nonzero reward. Both values
 * are then stored on the current mission. A mission left in state 1 of type 102, 103 or 104 has
 * its progress recounted from the quest item, stuff or bag item list. Whatever the status, the
 * scene cards, an open GameMenu, the task count and the loading dialog are updated last.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MissionProgressHandler implements PacketListener {

	private int status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status != -1) {
			// Prefix for the card and role reward lines; the other rewards use their own format
			// strings with a number.
			String rewardStr = GameView.getInstance().getContext().getString(R.string.xxtx_menu_game_get);
			int loopMisPrcs = buffer.readInt();
			int loopMissionStatus = buffer.readInt();
			MiscUtil.logInfo(getClass(), "process " + loopMisPrcs);
			MiscUtil.logInfo(getClass(), "loopMissionStatus " + loopMissionStatus);
			// Only states 2 and 3 act here, and both read the current mission without a null
			// check, so a mission must be set whenever a reply carries either state.
			switch (loopMissionStatus) {
			case 2: {
				Message message = GameView.getInstance().getGameHandler().obtainMessage();
				message.what = 2;
				message.arg1 = 3;
				message.obj = "【" + GameData.getInstance().getCurrentMission().name
						+ "】"
						+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
				message.sendToTarget();
			}
				break;
			case 3: {
				CharacterTemplate missionInfo = GameData.getInstance().getCurrentMission();
				// A line is built only for an amount above zero, or for card and role rewards when
				// the id is not -1. Lines are appended to GameData's reward list, which this
				// handler never clears.
				if (missionInfo.rewardExp > 0) {
					ColorStyle desc = new ColorStyle();
					desc.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_exp),missionInfo.rewardExp);
					GameData.getInstance().getRewardLines().add(desc);
				}
				if (missionInfo.silver > 0) {
					ColorStyle desc = new ColorStyle();
					desc.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_yinliang),missionInfo.silver);
					GameData.getInstance().getRewardLines().add(desc);
				}
				if (missionInfo.rewardQihai > 0) {
					ColorStyle desc = new ColorStyle();
					desc.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_qihai),missionInfo.rewardQihai);
					GameData.getInstance().getRewardLines().add(desc);
				}
				if (missionInfo.prestige > 0) {
					ColorStyle desc = new ColorStyle();
					desc.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_shengwang),missionInfo.prestige);
					GameData.getInstance().getRewardLines().add(desc);
				}
				if (missionInfo.coupon > 0) {
					ColorStyle desc = new ColorStyle();
					desc.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_dianquan),missionInfo.coupon);
					GameData.getInstance().getRewardLines().add(desc);
				}
				if (missionInfo.rewardCardId != -1) {
					CardInfo card = GameData.getInstance().getCardInfo(missionInfo.rewardCardId);
					ColorStyle desc = new ColorStyle();
					desc.name = rewardStr + card.name + " x 1";
					GameData.getInstance().getRewardLines().add(desc);
				}
				// The role line shows rewardRoleCount, while the card line is always x 1.
				if (missionInfo.rewardRoleId != -1) {
					RoleTemplate monster = GameData.getInstance().getRoleTemplate(
							missionInfo.rewardRoleId);
					ColorStyle desc = new ColorStyle();
					desc.name = rewardStr + monster.name + " x "
							+ missionInfo.rewardRoleCount;
					GameData.getInstance().getRewardLines().add(desc);
				}
			}
				break;
			default:
				break;
			}
			// The server's progress and state are written first; the local recount below may
			// overwrite them when the state is 1.
			if (GameData.getInstance().getCurrentMission() != null) {
				GameData.getInstance().getCurrentMission().progress = loopMisPrcs;
				GameData.getInstance().getCurrentMission().state = loopMissionStatus;
			}
			if (GameData.getInstance().getCurrentMission() != null
					&& GameData.getInstance().getCurrentMission().state == 1) {
				if (GameData.getInstance().getCurrentMission().missionType == 104) {
					int size = GameData.getInstance().getBagItemList()
							.size();
					CharacterTemplate missionInfo = GameData
							.getInstance().getCurrentMission();
					// Sums the count of every entry whose id equals targetId and stops once the
					// sum passes requiredCount. With requiredCount 5 and matching counts 3 then 4,
					// the sum goes 3 then 7 and the loop stops; 7 >= 5 gives state 2 and progress
					// capped at 5. With counts 2 and 2 the sum is 4, so progress becomes 4.
					int sum = 0;
					for (int i = 0; i < size; i++) {
						// Each entry of the bag item list is cast to RoleTemplate, so the list
						// must hold only that type.
						RoleTemplate weapon = (RoleTemplate) GameData
								.getInstance().getBagItemList().get(i);
						if (missionInfo.targetId != weapon.id) {
							continue;
						}
						sum = weapon.count + sum;
						if (sum <= missionInfo.requiredCount) {
							continue;
						}
						break;
					}
					// Reaching the target here completes the mission locally and posts the same
					// notice text as server state 2.
					if (sum >= missionInfo.requiredCount) {
						missionInfo.state = 2;
						missionInfo.progress = missionInfo.requiredCount;
						Message message = GameView.getInstance().getGameHandler().obtainMessage();
						message.what = 2;
						message.arg1 = 3;
						message.obj = "【" + missionInfo.name
								+ "】"
								+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
						message.sendToTarget();
					} else {
						missionInfo.progress = sum;
						missionInfo.state = 1;
					}
				} else if (GameData.getInstance().getCurrentMission().missionType == 103) {
					// Type 103 counts GameItem entries of the stuff list the same way; a shortfall
					// only updates progress.
					int size = GameData.getInstance().getBagStuffList()
							.size();
					CharacterTemplate missionInfo = GameData
							.getInstance().getCurrentMission();
					int sum = 0;
					for (int i = 0; i < size; i++) {
						GameItem huoban = (GameItem) GameData
								.getInstance().getBagStuffList().get(i);
						if (missionInfo.targetId != huoban.id) {
							continue;
						}
						sum = huoban.count + sum;
						if (sum <= missionInfo.requiredCount) {
							continue;
						}
						break;
					}
					if (sum >= missionInfo.requiredCount) {
						missionInfo.state = 2;
						missionInfo.progress = missionInfo.requiredCount;
						Message message = GameView.getInstance().getGameHandler().obtainMessage();
						message.what = 2;
						message.arg1 = 3;
						message.obj = "【" + missionInfo.name
								+ "】"
								+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
						message.sendToTarget();
					} else {
						missionInfo.progress = sum;
					}
				} else if (GameData.getInstance().getCurrentMission().missionType == 102) {
					// Type 102 counts IconEntry entries of the quest item list the same way.
					int size = GameData.getInstance().getQuestItemList()
							.size();
					CharacterTemplate missionInfo = GameData
							.getInstance().getCurrentMission();
					int sum = 0;
					for (int i = 0; i < size; i++) {
						IconEntry item = (IconEntry) GameData.getInstance().getQuestItemList()
								.get(i);
						if (missionInfo.targetId != item.id) {
							continue;
						}
						sum = item.count + sum;
						if (sum <= missionInfo.requiredCount) {
							continue;
						}
						break;
					}
					if (sum >= missionInfo.requiredCount) {
						missionInfo.state = 2;
						missionInfo.progress = missionInfo.requiredCount;
						Message message = GameView.getInstance().getGameHandler().obtainMessage();
						message.what = 2;
						message.arg1 = 3;
						message.obj = "【" + missionInfo.name
								+ "】"
								+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
						message.sendToTarget();
					} else {
						missionInfo.progress = sum;
					}
				}
			}
		}

		((Scene) GameView.getInstance().getScenePage()).updateCards();
		// This refresh, like the scene card update before it, runs for every reply including
		// status -1; only the menu page is type-checked before its cast.
		if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
			((GameMenu) GameView.getInstance().getMenuPage()).refresh();
		}
		GameData.getInstance().updateTaskCount();
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
