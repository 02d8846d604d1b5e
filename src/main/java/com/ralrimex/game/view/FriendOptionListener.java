/*
 * Result callback held by a MenuFriendOption; onResult ignores every result.
 */
package com.ralrimex.game.view;

class FriendOptionListener implements ResultListener{
	final MenuFriendOption owner;

	FriendOptionListener(MenuFriendOption friendOption){
		this.owner = friendOption;
	}

	@Override
	public void onResult(int result){

	}
}
