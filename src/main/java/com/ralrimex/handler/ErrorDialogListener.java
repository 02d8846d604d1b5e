/*
 * Confirm listener for ErrorDialogHandler's dialog; it holds its owner, and its onResult is empty.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

/**
 * 点击确认监听
 * 
 * 
 */
class ErrorDialogListener implements ResultListener {
	final ErrorDialogHandler owner;

	ErrorDialogListener(ErrorDialogHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onResult(int result) {

	}

}
