/*
 * Result callback held by a MenuGangOption2; onResult does nothing.
 */
package com.ralrimex.game.view;

class GangOptionDialogListener implements ResultListener {
	final MenuGangOption2 owner;

	GangOptionDialogListener(MenuGangOption2 owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result) {
	}
}
