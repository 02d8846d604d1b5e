/*
 * Sends request 1632 when the player picks choice 0 in the mission result dialog; any other choice
 * sends nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.ExitRequest;

class GangMissionResultListener implements ResultListener {
		final GangMissionResultHandler owner;

		GangMissionResultListener(GangMissionResultHandler handler) {
			this.owner = handler;
		}

		@Override
		public void onResult(int which) {
			if (which == 0) {
     			GameView.getInstance().sendRequest(new ExitRequest((short) 1632));
			}

		}
	}
