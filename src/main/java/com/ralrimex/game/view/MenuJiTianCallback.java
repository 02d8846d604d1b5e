/*
 * Result listener for a MenuJiTian: only a result of 0 sends a StopRequest2 with code 2114 through
 * the shared GameView.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.StopRequest2;

class MenuJiTianCallback implements ResultListener {

	final MenuJiTian owner;

	MenuJiTianCallback(MenuJiTian menuJiTian) {
		owner = menuJiTian;
	}

	@Override
	public void onResult(int result) {
		if (result == 0){
			GameView.getInstance().sendRequest(new StopRequest2((short) 2114));
		}
	}
}
