/*
 * Confirm listener for GangApplyListHandler's dialog; it holds its owner, and its onResult is
 * empty.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

/**
 * 申请列表提示监听
 * 
 * 
 */
class GangApplyListDialogListener implements ResultListener {
	final GangApplyListHandler owner;

	GangApplyListDialogListener(GangApplyListHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onResult(int result) {

	}
}
