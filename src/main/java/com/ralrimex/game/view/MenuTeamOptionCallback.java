/*
 * Result listener bound to a MenuTeamOption; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class MenuTeamOptionCallback implements ResultListener {

	final MenuTeamOption owner;

	MenuTeamOptionCallback(MenuTeamOption menuTeamOption) {
		owner = menuTeamOption;
	}

	@Override
	public void onResult(int result) {
	}
}
