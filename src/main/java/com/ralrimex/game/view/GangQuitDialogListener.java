/*
 * Result callback for MenuGangOption1. Result 0 sends CraftRequest 1094 built from the local
 * player's id, defaultIndexD and id again; other results send nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.CraftRequest;

class GangQuitDialogListener implements ResultListener {
	final MenuGangOption1 owner;

	GangQuitDialogListener(MenuGangOption1 owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) GameView.getInstance().sendRequest(new CraftRequest((short)1094, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().defaultIndexD, GameData.getInstance().getPlayer().playerId));

	}
}
