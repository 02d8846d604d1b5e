/*
 * Result listener for the guild creation error dialog; it keeps its handler and ignores all
 * results.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GuildCreateDialogListener implements ResultListener {

	final GuildCreateHandler handler;

	GuildCreateDialogListener(GuildCreateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(int result) {
	}
}
