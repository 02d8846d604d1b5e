/*
 * Result listener for the guild-created error dialog; it keeps its handler and ignores all
 * results.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GuildCreatedDialogListener implements ResultListener {

	final GuildCreatedHandler handler;

	GuildCreatedDialogListener(GuildCreatedHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(int result) {
	}
}
