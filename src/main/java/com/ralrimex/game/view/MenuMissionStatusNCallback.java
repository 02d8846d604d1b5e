/*
 * Result listener bound to a MenuMissionStatusN screen; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuMissionStatusNCallback implements ResultListener {

	final MenuMissionStatusN owner;

	MenuMissionStatusNCallback(MenuMissionStatusN menuMissionStatusN) {
		owner = menuMissionStatusN;
	}

	@Override
	public void onResult(int result) {
	}
}
