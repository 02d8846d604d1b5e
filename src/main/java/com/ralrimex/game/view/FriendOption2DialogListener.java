/*
 * Result callback for MenuFriendOption2. On result 0 it sends request 560 with the local player's
 * id and name and the owner's playerData id, ending in 1 for option 0 or 0 for option 1. It then
 * closes the MenuFriendOption2 page.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.LongStringLongIntRequest;

class FriendOption2DialogListener implements ResultListener {
	final MenuFriendOption2 owner;
	private final int option;

	FriendOption2DialogListener(MenuFriendOption2 friendOption2, int option) {
		this.owner = friendOption2;
		this.option = option;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			switch(option) {
			case 0:
				GameView.getInstance().sendRequest(new LongStringLongIntRequest((short)560, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName, owner.playerData.playerId, 1));
				break;
			case 1:
				GameView.getInstance().sendRequest(new LongStringLongIntRequest((short)560, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName, owner.playerData.playerId, 0));
			}

			// The page closes whenever the result is 0, even for an option that sent nothing.
			GameView.getInstance().closePageByName("MenuFriendOption2");
		}

	}
}
