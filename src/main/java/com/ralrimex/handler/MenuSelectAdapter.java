/*
 * Keeps a BlacklistAddHandler and ignores every result passed to onResult.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class MenuSelectAdapter implements ResultListener {
	final BlacklistAddHandler owner;

	MenuSelectAdapter(BlacklistAddHandler owner2) {
		this.owner = owner2;
	}

	@Override
	public void onResult(int result) {
	}
}
