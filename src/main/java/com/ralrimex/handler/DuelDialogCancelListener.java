/*
 * Runs when the duel dialog is dismissed. It sends the same 0x506 request with a final argument of
 * 1 that DuelDialogListener sends on result 1, built from the handler's current targetId and the
 * local player id.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.Callback;
import com.ralrimex.net.TradeOfferRequestC;

class DuelDialogCancelListener implements Callback
{
	final DuelInviteHandler owner;
	DuelDialogCancelListener(DuelInviteHandler duelInviteHandler) {
		owner = duelInviteHandler;
	}
	@Override
	public void invoke()
	{
		//取消请求对话
		TradeOfferRequestC request = new TradeOfferRequestC((short) 0x506,
				owner.targetId, GameData.getInstance().getPlayer().playerId, 1);
		GameView.getInstance().sendRequest(request);
	}

}
