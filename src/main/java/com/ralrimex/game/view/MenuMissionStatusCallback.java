/*
 * Result listener bound to a MenuMissionStatus screen; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuMissionStatusCallback implements ResultListener {

	final MenuMissionStatus owner;

	MenuMissionStatusCallback(MenuMissionStatus menuMissionStatus) {
		owner = menuMissionStatus;
	}

	@Override
	public void onResult(int result) {
	}
}
