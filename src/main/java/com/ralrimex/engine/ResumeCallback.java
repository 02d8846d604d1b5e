package com.ralrimex.engine;

import com.ralrimex.game.view.ResultListener;

class ResumeCallback implements ResultListener { 
	final GameView owner;
	
	ResumeCallback(GameView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode) {
		// Only code 0 acts; the old session is dropped before connect is called.
		if (resultCode != 1 && resultCode == 0) {
			// marks the next connect as a reconnect
			GameView.getInstance().reconnecting = true;
			// 重连
			owner.gameClient.disconnect(true);
			owner.connect(owner.serverHost, owner.serverPort);
		}
	}

}
