/*
 * Result listener for the guild application list error dialog; it keeps its handler and ignores
 * every result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GuildApplyListDialogListener implements ResultListener {

	final GuildApplyListHandler handler;

	GuildApplyListDialogListener(GuildApplyListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(int result) {
	}
}
