/*
 * Result callback for the reject-join error dialog; it holds its GangRejectJoinHandler and does
 * nothing when a result arrives.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GangRejectDialogListener implements ResultListener {

	final GangRejectJoinHandler owner;

	GangRejectDialogListener(GangRejectJoinHandler gs) {
		owner = gs;
	}

	@Override
	public void onResult(int i) {

	}
}
