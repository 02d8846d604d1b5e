/*
 * Handles a dialog result: on result 0 it clears sub-pages, sets scene -1, requests menu 1 and
 * wipes all GameData; any other result does nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;

class ConfirmListener implements ResultListener {
	final DialogHandler owner;
	
	ConfirmListener(DialogHandler handler) {
		owner = handler;
	}

	@Override
	public void onResult(int result) {
		if (result == 0) {
			GameView.getInstance().requestClearSubPages();
			GameView.getInstance().setScene(-1);
			GameView.getInstance().requestMenu(1);
			GameData.getInstance().clearAll();
		}
	}
}
