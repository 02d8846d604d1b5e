/*
 * Result callback held by a MenuEquip; it acts on no result.
 */
package com.ralrimex.game.view;

class EquipDialogListener implements ResultListener {
	final MenuEquip owner;

	EquipDialogListener(MenuEquip equip) {
		this.owner = equip;
	}

	@Override
	public void onResult(int result) {
	}
}
