/*
 * Result callback held by a MenuGangOption4; every result is ignored.
 */
package com.ralrimex.game.view;

class GangOption4Listener implements ResultListener {
	final MenuGangOption4 owner;

	GangOption4Listener(MenuGangOption4 gangOption4) {
		this.owner = gangOption4;
	}

	@Override
	public void onResult(int result){
	}
}
