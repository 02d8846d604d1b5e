/*
 * Listener for a MenuMission prompt: on a result of 0 it sends a LogoutRequest3 with code 1554,
 * swaps both mode buttons to other cached images, resets the main tab, then recounts missions and
 * refreshes the detail text; other results do nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.net.LogoutRequest3;
import com.ralrimex.tools.BitmapDrawer;

class MenuMissionCallback implements ResultListener {

	final MenuMission owner;

	MenuMissionCallback(MenuMission menuMission) {
		owner = menuMission;
	}

	@Override
	public void onResult(int result) {
		if (result == 0){
			GameView.getInstance().sendRequest(
					new LogoutRequest3((short) 1554));
			owner.modeButtonFirst.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder20
							+ UiResourceNames.menumissionButtonRwa2,
					"SUBPAGE_IMG", true, owner.getContext2()));
			owner.modeButtonSecond.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder20
							+ UiResourceNames.menumissionButtonKrw1,
					"SUBPAGE_IMG", true, owner.getContext2()));
			// countMissions below receives this reset 0 together with the unchanged subTab.
			owner.mainTab = 0;
			owner.countMissions(owner.mainTab, owner.subTab);
			owner.refreshDetailText();
		}
	}
}
