/*
 * Dialog callback holding its creating handler; a result triggers no action.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

 class GangApplyDialogListener implements ResultListener {
	final GangApplyHandler owner;

	GangApplyDialogListener(GangApplyHandler handler) {
		owner = handler;
	}

	@Override
	public void onResult(int result) {
	}
}
