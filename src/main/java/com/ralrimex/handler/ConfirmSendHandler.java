package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.ItemCountRequestA;

/**
 * Reacts to a confirmation: only result 0 sends an ItemCountRequestA with the player id and the
 * owner's lastId, which is read when the result arrives, not at construction.
 */
class ConfirmSendHandler implements ResultListener{

	@Override
	public void onResult(int result) {
		if(result==0)
		{
			GameView.getInstance().sendRequest(new ItemCountRequestA((short) 1120, GameData.getInstance().getPlayer().playerId, owner.lastId));
		}
	}
	
	final TreasureUseHandler owner;

    ConfirmSendHandler(TreasureUseHandler owner) {
        this.owner = owner;
    }
}
