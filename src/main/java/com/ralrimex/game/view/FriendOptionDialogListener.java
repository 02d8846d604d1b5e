/*
 * Result callback for MenuFriendOption. On result 0, option 0 sends TwoLongSmallRequest 1126 with
 * the local and friend player ids. Option 1 sends LongStringLongRequest 544 with the local id and
 * name plus the friend's id. The MenuFriendOption page then closes.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.LongStringLongRequest;
import com.ralrimex.net.TwoLongSmallRequest;

class FriendOptionDialogListener implements ResultListener {
	final MenuFriendOption owner;
	private final int option;

	FriendOptionDialogListener(MenuFriendOption friendOption, int option) {
		this.owner = friendOption;
		this.option = option;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			switch(option) {
			case 0:
				GameView.getInstance().sendRequest(new TwoLongSmallRequest((short)1126, GameData.getInstance().getPlayer().playerId, owner.friendInfo.playerId));
				break;
			case 1:
				GameView.getInstance().sendRequest(new LongStringLongRequest((short)544, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName, owner.friendInfo.playerId));
			}

			// The close runs for any option once the result is 0.
			GameView.getInstance().closePageByName("MenuFriendOption");
		}

	}
}
