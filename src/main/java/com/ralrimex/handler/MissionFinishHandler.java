/*
 * Applies a mission completion packet. The listed mission with the received id gets state 2 and
 * the second id as its progress, and a notice with its name is posted to the game handler. The
 * scene cards and the game menu are then refreshed, and the guide index is set for a few mission
 * ids. The loading dialog is always hidden, and on -1 nothing else is read.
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
import com.ralrimex.game.view.TutorialGuide;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Marks a finished mission and advances the guide stage for some missions.
 */
public class MissionFinishHandler implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			int missionId = buffer.readInt();
			// Stored as the mission's progress value, not used to look up another mission.
			int nextMissionId = buffer.readInt();
			//更改列表中任务的状态
			int size = GameData.getInstance().getMissionList().size();
			for (int i = 0; i < size; i++) {
				CharacterTemplate mission = (CharacterTemplate) GameData.getInstance().getMissionList().get(i);
				// Only the first mission with this id is updated and only one notice is posted; an
				// id not in the list changes nothing here, but the refresh and guide steps below
				// still run.
				if (mission.id == missionId) {
					mission.state = 2;
					mission.progress = nextMissionId;
					Message msg = GameView.getInstance().getGameHandler().obtainMessage();
					msg.what = 2;
					msg.arg1 = 3;
					msg.obj = "【"
							+ mission.name
							+ "】"
							+ GameView.getInstance().getContext()
									.getString(R.string.xxtx_menumission_progress_info3);
					msg.sendToTarget();
					break;
				}
			}

			((Scene) GameView.getInstance().getScenePage()).updateCards();

			// The menu page is refreshed only when it is a GameMenu.
			if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
				((GameMenu) GameView.getInstance().getMenuPage()).refresh();
			}
			
			// Mission 0 sets guide index 3 and mission 6 sets 28; each sends the index with the
			// player id and shows that step, while mission 5 and all other ids leave the guide
			// unchanged.
			if (missionId == 0) {
				GameData.getInstance().guideIndex = 3;
				GameView.getInstance().sendRequest(
						new GuidIndexRequest((short) 1350,
								GameData.getInstance().guideIndex, GameData
										.getInstance().getPlayer().playerId));
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			} else if (missionId == 5) {

			} else if (missionId == 6) {
				GameData.getInstance().guideIndex = 28;
				GameView.getInstance().sendRequest(
						new GuidIndexRequest((short) 1350,
								GameData.getInstance().guideIndex, GameData
										.getInstance().getPlayer().playerId));
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}

			MiscUtil.logInfo(getClass(), ">>>>>>missionId " + missionId);
			MiscUtil.logInfo(getClass(), "FINISH_MISSION1");
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
