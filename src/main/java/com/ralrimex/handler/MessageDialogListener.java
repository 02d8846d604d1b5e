/*
 * Result callback for the message dialog; it holds the creating handler and does nothing on any
 * result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class MessageDialogListener implements ResultListener {
	final MessageDialogHandler owner;
	MessageDialogListener(MessageDialogHandler messageDialogHandlerP) {
		owner = messageDialogHandlerP;
	}
	
	@Override
	public void onResult(int result) {

	}

}
