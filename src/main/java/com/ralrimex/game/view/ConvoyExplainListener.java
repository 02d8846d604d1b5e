/*
 * Result callback for MenuConvoyExplain. Result 0 resets the shared GameData convoyExplainState to
 * 0; other results leave it unchanged.
 */
package com.ralrimex.game.view;

import com.ralrimex.game.GameData;

class ConvoyExplainListener implements ResultListener {
	final MenuConvoyExplain owner;

	ConvoyExplainListener(MenuConvoyExplain convoyExplain){
		this.owner = convoyExplain;
	}

	@Override
	public void onResult(int result){
		if(result == 0) GameData.getInstance().convoyExplainState = 0;
	}
}
