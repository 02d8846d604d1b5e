/*
 * Result callback for MenuGang. Result 0 sends CraftRequest 1094 with the local player's id, its
 * defaultIndexD and the player id again; other results do nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.CraftRequest;

class GangDialogListener implements ResultListener {
	final MenuGang owner;

	GangDialogListener(MenuGang gang) {
		this.owner = gang;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) GameView.getInstance().sendRequest(new CraftRequest((short)1094, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().defaultIndexD, GameData.getInstance().getPlayer().playerId));

	}
}
