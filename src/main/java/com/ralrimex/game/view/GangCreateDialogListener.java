/*
 * Result callback held by a MenuGangCreate; all results are ignored.
 */
package com.ralrimex.game.view;

class GangCreateDialogListener implements ResultListener{
	final MenuGangCreate owner;

	GangCreateDialogListener(MenuGangCreate owner){
		this.owner = owner;
	}

	@Override
	public void onResult(int result){

	}
}
