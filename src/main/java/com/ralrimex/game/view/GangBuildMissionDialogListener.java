/*
 * Result callback for MenuGangBuildMission. On result 0 it sends SellRequest 1634 carrying the
 * option value. For option 1 it also stops and removes the shared "missionref" timer and resets
 * the owner's missionRef to null and timeText to 00:00.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.SellRequest;
import com.ralrimex.tools.CountdownTimer;

class GangBuildMissionDialogListener implements ResultListener {
	final MenuGangBuildMission owner;
	private final int option;

	GangBuildMissionDialogListener(MenuGangBuildMission gangBuildMission, int option) {
		this.owner = gangBuildMission;
		this.option = option;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			switch(option) {
			case 0:
				GameView.getInstance().sendRequest(new SellRequest((short)1634, 0));
				break;
			case 1:
				GameView.getInstance().sendRequest(new SellRequest((short)1634, 1));
				// Guarded so that stopTimer is called only when a "missionref" timer is
				// registered.
				if(GameData.getInstance().getTimerMap().containsKey("missionref")) {
					((CountdownTimer)GameData.getInstance().getTimerMap().get("missionref")).stopTimer();
					GameData.getInstance().getTimerMap().remove("missionref");
				}

				owner.missionRef = null;
				owner.timeText = "00:00";
			}
		}

	}
}
