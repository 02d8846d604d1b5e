/*
 * Result callback for a MenuChallenge. Result 0 sends request 1140 with the pair 69 and 1, the
 * same request CardChallengeListener sends; other results are ignored.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.PairIntRequest;

class ChallengeDialogCallback implements ResultListener {
	final MenuChallenge owner;

	ChallengeDialogCallback(MenuChallenge challenge) {
		this.owner = challenge;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 69, 1));
		}

	}
}
