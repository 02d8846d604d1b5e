/*
 * Confirmation listener for a CardConvoyNew screen: a result of 0 sends an ItemIdRequest with code
 * 662 and argument 5, and any other result does nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.ItemIdRequest;

class CardConvoyNewCallback implements ResultListener {

	final CardConvoyNew owner;

	CardConvoyNewCallback(CardConvoyNew cardConvoyNew) {
		owner = cardConvoyNew;
	}

	@Override
	public void onResult(int result) {
		if (result == 0){
			GameView.getInstance().sendRequest(
					new ItemIdRequest((short) 662, 5));
		}
	}
}
