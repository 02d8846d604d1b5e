/*
 * Result listener kept for a MenuSendJuHua; its onResult does nothing.
 */
package com.ralrimex.game.view;

class MenuSendJuHuaCallback implements ResultListener {

	final MenuSendJuHua owner;

	MenuSendJuHuaCallback(MenuSendJuHua menuSendJuHua) {
		owner = menuSendJuHua;
	}

	@Override
	public void onResult(int result) {
	}
}
