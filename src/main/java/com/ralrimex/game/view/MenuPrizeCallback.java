/*
 * Listener for a MenuPrize prompt whose action depends on the choice given at construction. On a
 * result of 0, choice 0 sends a RoleEnterRequest with code 1158 and choice 1 sends a
 * RoleExitRequest with code 1154, both carrying the current player's id.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.RoleEnterRequest;
import com.ralrimex.net.RoleExitRequest;
import com.ralrimex.game.GameData;

class MenuPrizeCallback implements ResultListener {

	final MenuPrize owner;
	private final int choice;

	MenuPrizeCallback(MenuPrize menuPrize, int choice) {
		owner = menuPrize;
		this.choice = choice;
	}

	@Override
	public void onResult(int result) {
		if (result == 0) {
			// Any choice other than 0 or 1 falls through the switch and sends nothing.
			switch (choice) {
			case 0:
				GameView.getInstance().sendRequest(
						new RoleEnterRequest((short) 1158, GameData.getInstance()
								.getPlayer().playerId));
				break;
			case 1:
				GameView.getInstance().sendRequest(
						new RoleExitRequest((short) 1154, GameData.getInstance()
								.getPlayer().playerId));
				break;
			}
		}

	}
}
