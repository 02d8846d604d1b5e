/*
 * Listener for a MenuPackage prompt: on a result of 0 it sends an ExpandGridRequest with code 532,
 * the current player's id and the slot fixed at construction.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.ExpandGridRequest;

class MenuPackageCallback implements ResultListener {

	final MenuPackage owner;
	private final int slot;

	MenuPackageCallback(MenuPackage menuPackage, int slot) {
		owner = menuPackage;
		this.slot = slot;
	}

	@Override
	public void onResult(int result) {
		if (result == 0){
			GameView.getInstance().sendRequest(
					new ExpandGridRequest((short) 532, GameData.getInstance()
							.getPlayer().playerId, slot));
		}
	}
}
