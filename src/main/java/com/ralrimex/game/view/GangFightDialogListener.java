/*
 * Result callback for MenuGangFight. Result 0 sends RefreshRequest2 1686, and any other result is
 * ignored.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.RefreshRequest2;

class GangFightDialogListener implements ResultListener{
	final MenuGangFight owner;

	GangFightDialogListener(MenuGangFight gangFight){
		this.owner = gangFight;
	}

	@Override
	public void onResult(int result){
		if(result == 0) GameView.getInstance().sendRequest(new RefreshRequest2((short) 1686));
	}
}
