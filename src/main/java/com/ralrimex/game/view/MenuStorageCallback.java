/*
 * Result listener kept for a MenuStorage; its onResult does nothing.
 */
package com.ralrimex.game.view;

class MenuStorageCallback implements ResultListener {

	final MenuStorage owner;

	MenuStorageCallback(MenuStorage menuStorage) {
		owner = menuStorage;
	}

	@Override
	public void onResult(int result) {
	}
}
