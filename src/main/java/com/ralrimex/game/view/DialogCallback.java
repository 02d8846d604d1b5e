/*
 * Result callback for MenuChallengeNew. On result 0, index 0 sends EmptyRequestC 1830 and any
 * other index sends EmptyRequestD 1832; nonzero results send nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.EmptyRequestC;
import com.ralrimex.net.EmptyRequestD;

class DialogCallback implements ResultListener {
	final MenuChallengeNew owner;
	private final int index;

	DialogCallback(MenuChallengeNew owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			if(index == 0) {
				GameView.getInstance().sendRequest(new EmptyRequestC((short)1830));
			} else {
				GameView.getInstance().sendRequest(new EmptyRequestD((short)1832));
			}
		}

	}
}
