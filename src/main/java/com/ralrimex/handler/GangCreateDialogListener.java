/*
 * Result callback for the gang-creation error dialog; it keeps the handler that made it and does
 * nothing with any result it receives.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GangCreateDialogListener implements ResultListener {

	final GangCreateHandler owner;

	GangCreateDialogListener(GangCreateHandler gs) {
		owner = gs;
	}

	@Override
	public void onResult(int i) {

	}
}
