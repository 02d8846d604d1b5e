package com.ralrimex.engine;

import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.KeyRequest;

class ExitCallback implements ResultListener {
	final GameView owner;
	
	ExitCallback(GameView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode) {
		if (resultCode == 1) {
			owner.setTouchAreaFullScreen(false);
		} else if (resultCode == 0){
			// On 0, the request goes out before exitSDK and before running is cleared. Without a
			// player, only the SDK exit and the stop happen.
			if (GameData.getInstance().getPlayer() != null) {
				owner.sendRequest(
						new KeyRequest(
								(short) 262, 
								GameData.getInstance().getPlayer().playerId));
			}
			UCGameSDK.defaultSDK().exitSDK();
			owner.running = false;
		}
	}

}
