/*
 * Result listener for friend notice dialogs; it holds the handler but ignores every result, so
 * dismissing the notice sends nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class FriendRequestNoticeListener implements ResultListener {

	final FriendAddHandler2 friendQuestHandler;

	FriendRequestNoticeListener(FriendAddHandler2 friendQuestHandler) {
		this.friendQuestHandler = friendQuestHandler;
	}

	@Override
	public void onResult(int res) {

	}
}
