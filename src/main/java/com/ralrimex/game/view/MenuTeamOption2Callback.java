/*
 * Result listener bound to a MenuTeamOption2; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuTeamOption2Callback implements ResultListener {

	final MenuTeamOption2 owner;

	MenuTeamOption2Callback(MenuTeamOption2 menuTeamOption2) {
		owner = menuTeamOption2;
	}

	@Override
	public void onResult(int result) {
	}
}
