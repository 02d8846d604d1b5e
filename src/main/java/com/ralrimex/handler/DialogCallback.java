/*
 * Result listener that RoleInfoHandler.showMessage attaches to each error dialog; it keeps the
 * handler that built it, which is passed in at construction.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.Login;
import com.ralrimex.game.view.ResultListener;

class DialogCallback implements ResultListener {
	final RoleInfoHandler owner;

	DialogCallback(RoleInfoHandler look) {
		owner = look;
	}

	@Override
	public void onResult(int button) {
		if (button == 0) {

			boolean isMenuLogin = GameView.getInstance().getMenuPage() instanceof Login;
		}
	}
}
