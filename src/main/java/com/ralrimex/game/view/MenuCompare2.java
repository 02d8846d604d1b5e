/*
 * Sends a CheckChallengePlayerInfoRequest with code 1144 and compareData's menpai and player id,
 * then runs the inherited onShow.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.CheckChallengePlayerInfoRequest;

public class MenuCompare2 extends MenuCompare
{
	@Override
	public void onShow()
	{
		GameView.getInstance().sendRequest(new CheckChallengePlayerInfoRequest((short) 1144, this.compareData.menpai, this.compareData.playerId));

		super.onShow();
	}
}
