/*
 * Result callback for the error dialog shown by GangCreateResultHandler; it stores that handler
 * and takes no action on the result code.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GangCreateResultDialogListener implements ResultListener {

	final GangCreateResultHandler owner;

	GangCreateResultDialogListener(GangCreateResultHandler gs) {
		owner = gs;
	}

	@Override
	public void onResult(int i) {

	}
}
