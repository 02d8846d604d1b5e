/*
 * Result listener kept for a MenuOnHook; its onResult does nothing.
 */
package com.ralrimex.game.view;

class MenuOnHookCallback implements ResultListener {

	final MenuOnHook owner;

	MenuOnHookCallback(MenuOnHook menuOnHook) {
		owner = menuOnHook;
	}

	@Override
	public void onResult(int result) {
	}
}
