/*
 * Result callback for MenuConvoyNew1. Result 0 sends request 1140 with the pair 66 and 1; any
 * other result is ignored.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.PairIntRequest;

class ConvoyNew1DialogListener implements ResultListener{
	final MenuConvoyNew1 owner;

	ConvoyNew1DialogListener(MenuConvoyNew1 convoyNew1){
		this.owner = convoyNew1;
	}

	@Override
	public void onResult(int result){
		if(result == 0) GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 66, 1));
	}
}
