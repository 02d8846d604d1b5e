/*
 * Result callback for the join-reply error dialog; it keeps a reference to GangJoinReplyHandler
 * and ignores every result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GangJoinDialogListener implements ResultListener {

	final GangJoinReplyHandler owner;

	GangJoinDialogListener(GangJoinReplyHandler gs) {
		owner = gs;
	}

	@Override
	public void onResult(int i) {

	}
}
