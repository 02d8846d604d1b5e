/*
 * Answers a friend request dialog using the friendId stored in FriendAddHandler2. Result 0 sends
 * request 536 with the local and friend ids, result 1 sends 550 that also carries the local player
 * name, and any other result sends nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.LongPairRequest;
import com.ralrimex.net.ObjectNameRequest;

class FriendRequestAcceptListener implements ResultListener {

	final FriendAddHandler2 friendQuestHandler;

	FriendRequestAcceptListener(FriendAddHandler2 friendQuestHandler) {
		this.friendQuestHandler = friendQuestHandler;
	}

	@Override
	public void onResult(int res) {
		if (res == 0) {
			GameView.getInstance().sendRequest(
					new LongPairRequest((short) 536, GameData.getInstance().getPlayer().playerId,
					friendQuestHandler.friendId));
		}
		if (res == 1) {
			GameView.getInstance().sendRequest(
					new ObjectNameRequest((short) 550, GameData.getInstance().getPlayer().playerId, 
					GameData.getInstance().getPlayer().playerName, friendQuestHandler.friendId));
		}
	}
}
