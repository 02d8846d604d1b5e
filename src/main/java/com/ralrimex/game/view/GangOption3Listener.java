/*
 * Result callback held by a MenuGangOption3; it takes no action.
 */
package com.ralrimex.game.view;

class GangOption3Listener implements ResultListener {
	final MenuGangOption3 owner;

	GangOption3Listener(MenuGangOption3 gangOption3) {
		this.owner = gangOption3;
	}

	@Override
	public void onResult(int result) {
	}
}
