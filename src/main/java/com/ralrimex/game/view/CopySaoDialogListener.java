/*
 * On result 0, ends the owning MenuCopy2Sao's countdown. It stops and removes the shared "copysao"
 * timer if one exists, then sends HeartbeatRequest 1572. Finally it clears the owner's copyTask,
 * shows 00:00, loads the menucopy2BottomLose image and sets mode 2. Other results change nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.HeartbeatRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;

class CopySaoDialogListener implements ResultListener {
	final MenuCopy2Sao owner;

	CopySaoDialogListener(MenuCopy2Sao copySao) {
		this.owner = copySao;
	}

	@Override
	public void onResult(int result) {
		if (result == 0) {
			// The containsKey check skips stopTimer when no "copysao" timer was ever registered.
			if (GameData.getInstance().getTimerMap().containsKey("copysao")) {
				((CountdownTimer) GameData.getInstance().getTimerMap().get("copysao")).stopTimer();
				GameData.getInstance().getTimerMap().remove("copysao");
			}
			GameView.getInstance().sendRequest(new HeartbeatRequest((short) 1572));
			owner.copyTask = null;
			owner.timeStr = "00:00";
			owner.chipBitmap = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.otherFolder32)).append(UiResourceNames.menucopy2BottomLose).toString(), "SUBPAGE_IMG", true, owner.getContext2());
			owner.mode = 2;
		}
	}
}
