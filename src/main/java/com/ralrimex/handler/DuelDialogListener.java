/*
 * Turns the duel dialog's button result into a 0x506 request addressed to the inviter: result 0
 * sends a final argument of 0, result 1 sends 1, and any other result sends nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.TradeOfferRequestC;

class DuelDialogListener implements ResultListener {

	final DuelInviteHandler owner;

	DuelDialogListener(DuelInviteHandler duelInviteHandler) {
		owner = duelInviteHandler;
	}
	
	@Override
	public void onResult(int result) {
		// owner.targetId is read when the button is pressed, so it holds whatever id the handler
		// decoded most recently.
		if(result==0){
			

			// 发送对话消息响应
			TradeOfferRequestC request = new TradeOfferRequestC((short) 0x506,
					owner.targetId, GameData.getInstance().getPlayer().playerId, 0);
			GameView.getInstance().sendRequest(request);
			
		}else if(result == 1){
			
			//不接受邀请
			TradeOfferRequestC request = new TradeOfferRequestC((short) 0x506,
					owner.targetId, GameData.getInstance().getPlayer().playerId, 1);
			GameView.getInstance().sendRequest(request);
		}
	}

}
