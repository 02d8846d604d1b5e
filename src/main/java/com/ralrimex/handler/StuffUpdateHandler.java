/*
 * Applies a server update to one bag material's count. It then recounts the current mission when
 * that mission is type 103 and targets this material, and refreshes any open package and equipment
 * operation pages. The recount sums the matching material stacks in the local bag and writes
 * progress and progressState. It posts a completion notice once the requirement is met and redraws
 * the scene cards and an open GameMenu. Results other than 0 only hide the loading dialog.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class StuffUpdateHandler implements PacketListener {
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();

		if (resultCode == 0) {

			int inbagPos = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "----inbagPos"+inbagPos);
			int stuffId = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "----stuffId"+stuffId);
			int count = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "----count"+count);
			Vector<GameItem> monsterlist = GameData
					.getInstance().getBagStuffList();
			int size = monsterlist.size();
			// Both slot index and id must match. The size is captured once and the loop breaks
			// after any removal, so the shrunken vector is never indexed past its end.
			for (int i = 0; i < size; i++) {
				if (monsterlist.get(i).slotIndex == inbagPos
						&& monsterlist.get(i).id == stuffId) {
					// A count above 0 replaces the stack count; 0 or less removes the stack.
					if (count > 0) {
						monsterlist.get(i).count = count;
					} else {
						monsterlist.remove(i);

					}
					break;
				}
			}
			// 道具变动后检测主线
			if (GameData.getInstance().getCurrentMission() != null
					&& GameData.getInstance().getCurrentMission().missionType == 103
					&& GameData.getInstance().getCurrentMission().targetId == stuffId) {

				// 从背包重新统计完成目标
				int size1 = GameData.getInstance().getBagStuffList()
						.size();
				int a = 0;
				CharacterTemplate mission = GameData.getInstance()
						.getCurrentMission();
				// Example: with requiredCount 10, target stacks of 6 and 5 sum to 11, the loop
				// stops, and progress is set to 10 with state 2. With only the 6 stack, progress
				// becomes 6 and the state 1.
				for (int r = 0; r < size1; r++) {
					GameItem stuff = (GameItem) GameData.getInstance()
							.getBagStuffList().get(r);
					if (mission.targetId == stuff.id) {
						a += stuff.count;
						// The loop stops once the sum passes the requirement, since the outcome
						// can no longer change.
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

			if (GameData.getInstance().findPage(
					"MenuPackage") != null) {
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage"))
						.requestRecycleRefresh();
			}

			if (GameData
					.getInstance()
					.findPage("MenuEquipOperation") != null) {
				((MenuEquipOperation) GameData
						.getInstance()
						.findPage("MenuEquipOperation"))
						.refreshStuffCounts();
			}

		
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
