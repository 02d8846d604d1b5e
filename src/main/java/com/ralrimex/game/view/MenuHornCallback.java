/*
 * Result listener tied to a MenuHorn; onResult ignores every result value.
 */
package com.ralrimex.game.view;

class MenuHornCallback implements ResultListener {

	final MenuHorn owner;

	MenuHornCallback(MenuHorn menuHorn) {
		owner = menuHorn;
	}

	@Override
	public void onResult(int result) {
	}
}
