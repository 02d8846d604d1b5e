/*
 * Result listener for the post appointment error dialog; it keeps its handler and ignores all
 * results.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class PostAppointDialogListener implements ResultListener {

	final PostAppointHandler handler;

	PostAppointDialogListener(PostAppointHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(int result) {
	}
}
