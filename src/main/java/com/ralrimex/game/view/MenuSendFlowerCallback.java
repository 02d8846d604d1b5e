/*
 * Result listener bound to a MenuSendFlower; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuSendFlowerCallback implements ResultListener {

	final MenuSendFlower owner;

	MenuSendFlowerCallback(MenuSendFlower menuSendFlower) {
		owner = menuSendFlower;
	}

	@Override
	public void onResult(int result) {
	}
}
