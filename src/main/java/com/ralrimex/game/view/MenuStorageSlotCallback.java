/*
 * Listener for a MenuStorage prompt: a result of 0 sends an ExpandGridRequest with code 532, the
 * player id and a fixed argument of 4.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.ExpandGridRequest;

class MenuStorageSlotCallback implements ResultListener {

	final MenuStorage owner;

	MenuStorageSlotCallback(MenuStorage menuStorage) {
		owner = menuStorage;
	}

	@Override
	public void onResult(int result) {
		if (result == 0){
			GameView.getInstance().sendRequest(
					new ExpandGridRequest((short) 532, GameData.getInstance()
							.getPlayer().playerId, 4));
		}
	}
}
