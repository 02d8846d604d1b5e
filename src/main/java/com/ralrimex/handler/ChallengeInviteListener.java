/*
 * Dialog callback for the challenge invite: a result of 0 removes the dialog named
 * "INVITECHALLENGE" from the view, and every other result does nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.ResultListener;

class ChallengeInviteListener implements ResultListener {
	final ChallengeInviteHandler owner;
	ChallengeInviteListener(ChallengeInviteHandler challengeInviteHandler) {
		owner = challengeInviteHandler;
	}
	
	@Override
	public void onResult(int result) {
		if (result == 0) {
			// 按标签移除对话框
			GameView.getInstance().removeDialogByName("INVITECHALLENGE");
		}
	}
	
}
