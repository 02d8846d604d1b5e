/*
 * Applies a server update to one bag item's count, then re-evaluates mission progress from the
 * local bag item list. handle changes or removes the matching entry. It runs checkMissionCount
 * when the current mission is type 104 and targets that item, and checkMissionItems when the first
 * listed mission is active with a progress state other than 0 or 3. Both checks write progress and
 * progressState, post a completion notice once the requirement is met, and refresh the scene cards
 * and an open GameMenu.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class MissionProgressHandler3 implements PacketListener{
	private byte resultCode;
	/**
	 * Counts the slots of mission.itemIds that some bag entry matches; each slot is matched at
	 * most once, but one bag entry can fill several slots that hold the same id.
	 */
	public void checkMissionItems(CharacterTemplate mission) {
		int size = GameData.getInstance().getBagItemList()
				.size();
		// A working copy, so matched slots can be marked -1 without altering the mission's own
		// array.
		int[] itemids =new int[mission.itemIds.length];
		
		//创建一份道具id数组的拷贝
		for(int q=0;q< itemids.length;q++){
			itemids[q]=mission.itemIds[q];
		}
		
		int roleCount = 0;
		boolean resetflag=false;
		
		for (int r = 0; r < size; r++) {
			RoleTemplate role = GameData.getInstance()
					.getBagItemList().get(r);
				
				// Example: itemIds {7, 9} and bag ids 7, 7, 9. The first 7 clears slot 0 and
				// counts 1, the second 7 finds no open slot, and 9 counts 2, so roleCount is 2.
				for (int f = 0; f < mission.itemIds.length; f++) {
					if(itemids[f]==role.id){
						roleCount++;
						//去掉重复道具id
						itemids[f]=-1;
						resetflag=true;
					}
				}

				if (roleCount > mission.requiredCount) {
					break;
				}
			}
		if (roleCount >= mission.requiredCount) {
			// This is reached only when nothing matched and requiredCount is 0 or less; the method
			// then returns without touching the mission or the UI.
			if(resetflag==false){
				return ;
			}
			mission.progressState = 2;
			mission.progress = mission.requiredCount;
			Message msg = GameView.getInstance()
					.getGameHandler()
					.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = "【" + mission.name + "】"
					+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
			msg.sendToTarget();
		} else {
			mission.progress = roleCount;
			mission.progressState = 1;
		}

		((Scene) GameView.getInstance()
				.getScenePage()).updateCards();

		if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
			((GameMenu) GameView.getInstance()
					.getMenuPage()).refresh();
		}

	}
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer
				.wrap(packet.getBody());
		resultCode = databuffer.readByte();

		if (resultCode == 0) {

			int inbagPos = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "----inbagPos"+inbagPos);
			int propId = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "----propId"+propId);
			int count = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "----count"+count);
			Vector<RoleTemplate> weaponlist = GameData
					.getInstance().getBagItemList();
			int size = weaponlist.size();
			// The size is captured once, and the break after any removal keeps the loop from
			// indexing past the shrunken end.
			for (int i = 0; i < size; i++) {
				
				if (weaponlist.get(i).slot == inbagPos&& weaponlist.get(i).id == propId) {
					// A positive count replaces the stored count; zero or less removes the entry
					// from the bag.
					if (count > 0) {
						weaponlist.get(i).count = count;
					} else {
						weaponlist.remove(i);

					}
					break;
				}
			}
			// 道具变动后检测主线
			if (GameData.getInstance().getCurrentMission() != null
					&& GameData.getInstance().getCurrentMission().missionType == 104
					&& GameData.getInstance().getCurrentMission().targetId == propId) {

				checkMissionCount(
						GameData.getInstance().getCurrentMission());
			}

			// 检测收集道具任务
			if (GameData.getInstance().getMissionList().firstElement().active
					&& GameData.getInstance().getMissionList()
							.firstElement().progressState != 0
					&& GameData.getInstance().getMissionList()
							.firstElement().progressState != 3) {
				checkMissionItems(GameData
						.getInstance().getMissionList()
						.firstElement());
			}

			if (GameData.getInstance().findPage(
					"MenuPackage") != null) {
				// 重置背包刷新
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage"))
						.requestEquipRefresh();
			}

		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	/**
	 * Sums the counts of all bag entries whose id is the mission target. Example: with
	 * requiredCount 5, stacks of 3 and 4 give 7, so progress is capped at 5 and the state becomes
	 * 2. A single stack of 3 gives progress 3 and state 1.
	 */
	public void checkMissionCount(CharacterTemplate mission) {
		int size = GameData.getInstance().getBagItemList()
				.size();
		int a = 0;
		for (int r = 0; r < size; r++) {
			RoleTemplate role = GameData.getInstance()
					.getBagItemList().get(r);
			if (mission.targetId == role.id) {
				a += role.count;
				if (a > mission.requiredCount) {
					break;
				}
			}
		}
		if (a >= mission.requiredCount) {
			mission.progressState = 2;
			mission.progress = mission.requiredCount;
			Message msg = GameView.getInstance()
					.getGameHandler()
					.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = "【" + mission.name + "】"
					+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
			msg.sendToTarget();
		} else {
			mission.progress = a;
			mission.progressState = 1;
		}

		((Scene) GameView.getInstance()
				.getScenePage()).updateCards();

		if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
			((GameMenu) GameView.getInstance()
					.getMenuPage()).refresh();
		}

	}
}
