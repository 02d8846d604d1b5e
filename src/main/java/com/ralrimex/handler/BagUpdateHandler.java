/*
 * Merges a server list of bag entries into GameData's bag item list when the result byte is 0,
 * matching stacks by slot, id and bind. After the merge it recounts item-collection missions in
 * two independent ways: mission 104, when current and in state 1, sums stack counts of its target
 * id through sumMissionCounts; the first mission in the mission list, when active and in state 1,
 * counts which of its listed item ids are present through countMissionItems. Both helpers write
 * progress and state back onto the mission, post a completion message on success and redraw the
 * scene and game menu. Finally each open bag-related page recounts its totals from the updated
 * list.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.game.view.MenuSendFlower;
import com.ralrimex.game.view.MenuSendFlowers;
import com.ralrimex.game.view.MenuSendJuHua;
import com.ralrimex.game.view.MenuSendYouQZZ;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Handles a bag update. On result 0 it merges each entry into the bag item list, re-checks
 * item-collection missions, then refreshes whichever bag-related menus are open.
 */
public class BagUpdateHandler implements PacketListener {
	/**
	 * Overwritten by every packet and read only inside handle.
	 */
	private byte resultCode;

	/**
	 * Counts how many entries of mission.itemIds are present in the bag, not how many units are
	 * held. For itemIds {7, 9} and a bag holding id 7 twice and id 9 once, the first 7 matches and
	 * clears ids[0], the second 7 finds nothing, and 9 matches, giving 2.
	 */
	public void countMissionItems(CharacterTemplate mission) {
		int size = GameData.getInstance().getBagItemList().size();
	    // A local copy is made so that the -1 markers below never alter the mission's own id
	    // array.
	    int[] ids = new int[mission.itemIds.length];
	    for (int i = 0; i < ids.length; i++) {
			ids[i] = mission.itemIds[i];
		}
	    
	    
		RoleTemplate role = null;

		int count = 0;
		for (int i = 0; i < size; i++) {
			role = (RoleTemplate) GameData.getInstance().getBagItemList().get(i);
			for (int j = 0; j < mission.itemIds.length; j++) {
				if (ids[j] == role.id) {
					count++;
					//如果更新ids[j]为-1，可以避免重复数本背包了
					ids[j] = -1;
				}
			}
			// Stops scanning once the count exceeds the requirement, since more matches cannot
			// change the outcome.
			if (count > mission.requiredCount) {
				break;
			}
		}

		// Meeting the requirement marks state 2, clamps progress and posts the completion message
		// (what 2, arg1 3) with the bracketed mission name.
		if (count >= mission.requiredCount) {
			mission.state = 2;
			mission.progress = mission.requiredCount;
			Message overMessage = GameView.getInstance().getGameHandler().obtainMessage();
			overMessage.what = 2;
			overMessage.arg1 = 3;
			overMessage.obj = "【" + mission.name + "】" + GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
			overMessage.sendToTarget();
		} else {
			// Otherwise progress becomes the partial count and state is set back to 1.
			mission.progress = count;
			mission.state = 1;
		}

		// Assumes the scene page is a Scene; cards and an open GameMenu are redrawn to show the
		// new progress.
		Scene scene = (Scene) GameView.getInstance().getScenePage();
		scene.updateCards();

		if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
			((GameMenu)GameView.getInstance().getMenuPage()).refresh();
		}
	}
	
	/**
	 * Entry point for a bag update; any result code other than 0 reads nothing more.
	 */
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == 0) {

			// Captured before merging, so stacks added while processing this packet are not
			// matched by its later entries.
			int size = GameData.getInstance().getBagItemList().size();

			// 包裹物品更新
			int count = dataBuffer.readInt();
			for (int i = 0; i < count; i++) {
				int bagPos = dataBuffer.readInt();
				int id = dataBuffer.readInt();
				int count2 = dataBuffer.readInt();
				// Each entry is four ints: slot, id, count, bind; the logging between reads does
				// not change that order.
				MiscUtil.logInfo(getClass(), ">>>>>>count1 "+count2);
				int bind = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>inBagPosId "+bagPos);
				MiscUtil.logInfo(getClass(), ">>>>>>propId "+id);
				boolean tag = false;

				for (int j = 0; j < size; j++) {
					RoleTemplate weapon = (RoleTemplate) GameData.getInstance().getBagItemList()
							.get(j);
					// A stack matches only when slot, id and bind all agree, so bound and unbound
					// copies of one id are kept apart.
					if (weapon.slot == bagPos && weapon.id == id && weapon.bind == bind) {
						MiscUtil.logInfo(getClass(), ">>>>>>count2 "+count2);
						weapon.count = count2;
						tag = true;
						break;
					}
				}

				// No matching stack: the object returned for the id is given slot, count and bind
				// and appended to the bag list.
				if (!tag) {
					RoleTemplate item = GameData.getInstance().getRoleTemplate(
									id);
					item.slot = bagPos;
					item.count = count2;
					item.bind = bind;
					GameData.getInstance().addBagItem(item);
				}
			}
			
			//进度计算
			//(获得x个道具)
			if (GameData.getInstance().getCurrentMission() != null
					&& GameData.getInstance().getCurrentMission().state == 1) {
				// Mission 104 tracks a total number of units of one target id, so it uses the
				// summing helper.
				if (GameData.getInstance().getCurrentMission().id == 104) {
					CharacterTemplate mission = GameData.getInstance().getCurrentMission();
					sumMissionCounts(mission);
				}
			}
			
			//当主线任务显示时对于获得x个道具命令的判断
			if (((CharacterTemplate) GameData.getInstance().getMissionList().firstElement()).active && ((CharacterTemplate) GameData.getInstance().getMissionList().firstElement()).state == 1) {
				CharacterTemplate mission = (CharacterTemplate) GameData.getInstance().getMissionList().firstElement();
				countMissionItems(mission);
			}

			// Each page is looked up by name and refreshed only when open; MenuPackage redraws its
			// equipment view from the merged list.
			if (GameData.getInstance().findPage("MenuPackage") != null) {
				((MenuPackage) GameData.getInstance().findPage("MenuPackage")).requestEquipRefresh();
			}

			// The equipment operation page recounts both materials and refine stones, as either
			// may have changed.
			if (GameData.getInstance().findPage("MenuEquipOperation") != null) {
				((MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation"))
						.countMaterials();
				((MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation"))
						.countRefineStone();
			}
			
			// The four flower-sending pages each recount their flower totals from the updated bag.
			if (GameData.getInstance().findPage("MenuSendYouQZZ") != null) {
				((MenuSendYouQZZ) GameData.getInstance().findPage("MenuSendYouQZZ"))
						.sumFlowerCounts();
			}
			
			if (GameData.getInstance().findPage("MenuSendJuHua") != null) {
				((MenuSendJuHua) GameData.getInstance().findPage("MenuSendJuHua"))
						.sumFlowerCount();
			}
			
			if (GameData.getInstance().findPage("MenuSendFlower") != null) {
				((MenuSendFlower) GameData.getInstance().findPage("MenuSendFlower"))
						.countOwnedFlowers();
			}
			
			if (GameData.getInstance().findPage("MenuSendFlowers") != null) {
				((MenuSendFlowers) GameData.getInstance().findPage("MenuSendFlowers"))
						.updateTotalCount();
			}
		}
		
	}

	/**
	 * Adds up the counts of every bag stack whose id equals the mission target and breaks once the
	 * total passes the requirement; with a requirement of 10 and stacks of 4, 4 and 5, it stops at
	 * 13, then completes the mission. Shares the completion and redraw steps of countMissionItems.
	 */
	public void sumMissionCounts(CharacterTemplate mission) {
		int size = GameData.getInstance().getBagItemList().size();

		RoleTemplate role = null;

		int count = 0;
		for (int i = 0; i < size; i++) {
			role = (RoleTemplate) GameData.getInstance().getBagItemList().get(i);
			if (mission.targetId == role.id) {
				count += role.count;
				if (count > mission.requiredCount) {
					break;
				}
			}
			
		}

		if (count >= mission.requiredCount) {
			mission.state = 2;
			mission.progress = mission.requiredCount;
			Message overMessage = GameView.getInstance().getGameHandler().obtainMessage();
			overMessage.what = 2;
			overMessage.arg1 = 3;
			overMessage.obj = "【" + mission.name + "】" + GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
			overMessage.sendToTarget();
		} else {
			mission.progress = count;
			mission.state = 1;
		}

		Scene scene = (Scene) GameView.getInstance().getScenePage();
		scene.updateCards();

		if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
			((GameMenu)GameView.getInstance().getMenuPage()).refresh();
		}
	}
}
