/*
 * Result listener kept for a MenuReadMail; its onResult does nothing.
 */
package com.ralrimex.game.view;

class MenuReadMailCallback implements ResultListener {

	final MenuReadMail owner;

	MenuReadMailCallback(MenuReadMail menuReadMail) {
		owner = menuReadMail;
	}

	@Override
	public void onResult(int result) {
	}
}
