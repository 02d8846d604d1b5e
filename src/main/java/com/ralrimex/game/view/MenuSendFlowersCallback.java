/*
 * Result listener bound to a MenuSendFlowers; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuSendFlowersCallback implements ResultListener {

	final MenuSendFlowers owner;

	MenuSendFlowersCallback(MenuSendFlowers menuSendFlowers) {
		owner = menuSendFlowers;
	}

	@Override
	public void onResult(int result) {
	}
}
