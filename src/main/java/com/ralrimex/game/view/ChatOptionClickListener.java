/*
 * Result callback held by a MenuChatOption; onResult takes no action for any result value.
 */
package com.ralrimex.game.view;

class ChatOptionClickListener implements ResultListener{
	final MenuChatOption owner;

	ChatOptionClickListener(MenuChatOption chatoption){
		this.owner = chatoption;
	}

	@Override
	public void onResult(int result){
	}

}
