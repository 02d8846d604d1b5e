/*
 * Result callback held by a MenuCopy; it ignores all results.
 */
package com.ralrimex.game.view;

class CopyDialogListener implements ResultListener {
	final MenuCopy owner;

	CopyDialogListener(MenuCopy copy){
		this.owner = copy;
	}

	@Override
	public void onResult(int result){

	}
}
