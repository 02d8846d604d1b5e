/*
 * Result callback held by a MenuCopyExchange; onResult does nothing for any result.
 */
package com.ralrimex.game.view;

class CopyExchangeDialogListener implements ResultListener {
	final MenuCopyExchange owner;

	CopyExchangeDialogListener(MenuCopyExchange exchange){
		this.owner = exchange;
	}

	@Override
	public void onResult(int result){

	}
}
