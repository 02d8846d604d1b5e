/*
 * Dialog result listener that ignores every result and only stores its InheritResultHandler owner.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class EmptyDialogListener implements ResultListener {
	final InheritResultHandler owner;

	EmptyDialogListener(InheritResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result) {
	}
}
