/*
 * Result listener bound to a MenuRankingOption; onResult ignores every result value it receives.
 */
package com.ralrimex.game.view;

class MenuRankingOptionCallback implements ResultListener {

	final MenuRankingOption owner;

	MenuRankingOptionCallback(MenuRankingOption menuRankingOption) {
		owner = menuRankingOption;
	}

	@Override
	public void onResult(int result) {
	}
}
