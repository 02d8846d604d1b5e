/*
 * Result listener tied to a MenuSell; onResult ignores every result.
 */
package com.ralrimex.game.view;

class MenuSellCallback implements ResultListener {

	final MenuSell owner;

	MenuSellCallback(MenuSell menuSell) {
		owner = menuSell;
	}

	@Override
	public void onResult(int result) {
	}
}
