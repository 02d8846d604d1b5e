/*
 * Result listener bound to a MenuSendYouQZZ; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuSendYouQZZCallback implements ResultListener {

	final MenuSendYouQZZ owner;

	MenuSendYouQZZCallback(MenuSendYouQZZ menuSendYouQZZ) {
		owner = menuSendYouQZZ;
	}

	@Override
	public void onResult(int result) {
	}
}
