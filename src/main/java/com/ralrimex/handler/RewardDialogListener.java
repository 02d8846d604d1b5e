/*
 * Result listener for the reward dialog; a result of 0 resets the shared rewardStatus in GameData
 * to 0.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;

class RewardDialogListener implements ResultListener{
	final RewardHandler owner;
	RewardDialogListener(RewardHandler owner){
		this.owner = owner;
	}
	@Override
	public void onResult(int result) {
		if (result == 0) {
			GameData.getInstance().rewardStatus = 0;
		}
	}
}
