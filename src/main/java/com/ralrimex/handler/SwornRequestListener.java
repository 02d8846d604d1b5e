/*
 * Answers a sworn request dialog by sending request 1124 with the local player id and the
 * requester id stored in SwornRequestHandler. Result 0 adds code 2 and result 1 adds code 3; any
 * other result sends nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.TradeOfferRequestB;

class SwornRequestListener implements ResultListener {

	final SwornRequestHandler swornQuestHandler;

	SwornRequestListener(SwornRequestHandler swornQuestHandler) {
		this.swornQuestHandler = swornQuestHandler;
	}

	@Override
	public void onResult(int res) {
		if (res == 0)
		{
			GameView.getInstance().sendRequest(
					new TradeOfferRequestB((short) 1124, GameData.getInstance().getPlayer().playerId,
					swornQuestHandler.requesterId, 2));
		}
		if (res == 1)
		{
			GameView.getInstance().sendRequest(
					new TradeOfferRequestB((short) 1124, GameData.getInstance().getPlayer().playerId,
					swornQuestHandler.requesterId, 3));
		}
	}
}
