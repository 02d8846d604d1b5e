/*
 * Result callback for a CardChallenge. On result 0 it sends request 1140 carrying the pair 69 and
 * 1; other results do nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.PairIntRequest;

class CardChallengeListener implements ResultListener{
	final CardChallenge owner;

	CardChallengeListener(CardChallenge cardChallenge){
		this.owner = cardChallenge;
	}

	@Override
	public void onResult(int result){
		if(result == 0) {
			GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 69, 1));
		}
	}

}
