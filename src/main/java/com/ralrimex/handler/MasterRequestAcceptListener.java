/*
 * Answers a master request dialog from the playerId and requestType stored in
 * MasterRequestHandler. Result 0 sends request 548 and result 1 sends 552 with the local player
 * name added; both carry the flipped request type.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.TradeOfferRequest;
import com.ralrimex.net.MailSendRequest;

class MasterRequestAcceptListener implements ResultListener {

	final MasterRequestHandler masterQuestHandler;

	MasterRequestAcceptListener(MasterRequestHandler masterQuestHandler) {
		this.masterQuestHandler = masterQuestHandler;
	}

	@Override
	public void onResult(int res) {
		
		// the reply carries the opposite request type
		if (masterQuestHandler.requestType == 0)
		{
			// The flip writes into the handler's shared field, so the handler keeps the flipped
			// value afterwards. For example, an incoming 0 is sent as 1, and any non-zero value,
			// such as 2, becomes 0.
			masterQuestHandler.requestType = 1;
		}
		else
		{
			masterQuestHandler.requestType = 0;
		}
		
		if (res == 0) 
		{
			GameView.getInstance().sendRequest(
					new TradeOfferRequest((short) 548, 
					GameData.getInstance().getPlayer().playerId,
					masterQuestHandler.playerId, masterQuestHandler.requestType));
		}
		else if (res == 1) 
		{
			GameView.getInstance().sendRequest(
					new MailSendRequest((short) 552,
					GameData.getInstance().getPlayer().playerId,
					GameData.getInstance().getPlayer().playerName,
					masterQuestHandler.playerId, masterQuestHandler.requestType));
		}
	}
}
