/*
 * Result callback held by a MenuFriendOption1; it does nothing with any result.
 */
package com.ralrimex.game.view;

class FriendOption1Listener implements ResultListener {
	final MenuFriendOption1 owner;

	FriendOption1Listener(MenuFriendOption1 friendOption1) {
		this.owner = friendOption1;
	}

	@Override
	public void onResult(int result) {
	}
}
