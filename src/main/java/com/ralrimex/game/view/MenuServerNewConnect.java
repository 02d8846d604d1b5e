/*
 * Connects to the ServerInfo captured at construction for a MenuServerNew. On success it sends a
 * NameIntRequest with the owner's userId and the server id, stores the server's id and name in
 * GameData, and posts a request to show loading. On failure it clears owner.connecting and hides
 * loading.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ServerInfo;
import com.ralrimex.net.NameIntRequest;

class MenuServerNewConnect implements Runnable {

	private final ServerInfo serverInfo;
	final MenuServerNew owner;

	MenuServerNewConnect(MenuServerNew menuServerNew, ServerInfo serverInfo) {
		owner = menuServerNew;
		this.serverInfo = serverInfo;
	}

	@Override
	public void run() {
		if (GameView.getInstance().connect(serverInfo.host,
				serverInfo.port)) {
			GameView.getInstance().sendRequest(
					new NameIntRequest((short) 1296, owner.userId,
							serverInfo.id));
			GameData.getInstance().serverId = serverInfo.id;
			GameData.getInstance().serverTag = serverInfo.name;
			GameView.getInstance().getLoadingDialog().postShowLoading();
		} else {
			owner.connecting = false;
			GameView.getInstance().getLoadingDialog().hideLoading();
		}
	}
}
