package com.ralrimex.engine;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.KeyRequest;

class SubViewCallback implements ResultListener { 
	final GameView owner;
	
	SubViewCallback(GameView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode) {
		// Code 1 sends request 262 when a player exists, then clears running. Code 0 reconnects
		// only if the client is disconnected.
		if (resultCode == 1) {
			if (GameData.getInstance().getPlayer() != null) {
				owner.sendRequest(
						new KeyRequest(
								(short) 262, 
								GameData.getInstance().getPlayer().playerId));
			}
			// 关闭线程
			owner.running = false;
		} else if (resultCode == 0 && owner.gameClient.isClosed()) {
			// 重连
			owner.connect(owner.serverHost, owner.serverPort);
		}
	}

}
