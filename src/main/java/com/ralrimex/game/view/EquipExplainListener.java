/*
 * Result callback held by a MenuEquipExplain; onResult ignores every value.
 */
package com.ralrimex.game.view;

class EquipExplainListener implements ResultListener {
	final MenuEquipExplain owner;

	EquipExplainListener(MenuEquipExplain explain){
		this.owner = explain;
	}

	@Override
	public void onResult(int result){
	}
}
