/*
 * Result callback for a MenuCommerceBuy menu; it ignores every result it receives.
 */
package com.ralrimex.game.view;

class BuyDialogListener implements ResultListener{
	final MenuCommerceBuy owner;

	BuyDialogListener(MenuCommerceBuy commerceBuy){
		this.owner = commerceBuy;
	}

	@Override
	public void onResult(int result){

	}
}
