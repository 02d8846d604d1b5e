/*
 * Connects to the server selected in a MenuServer1. On success it sends a NameIntRequest with the
 * owner's serverName and the server id, records that id in GameData and shows the loading dialog.
 * On failure it clears the owner's connecting flag and hides the loading dialog.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.NameIntRequest;

class MenuServer1Connect implements Runnable {

	final MenuServer1 owner;

	MenuServer1Connect(MenuServer1 menuServer1) {
		owner = menuServer1;
	}

	@Override
	public void run() {
		if (GameView.getInstance().connect(owner.selectedServer.host,
				owner.selectedServer.port)) {
			GameView.getInstance().getLoadingDialog().showLoading();
			GameView.getInstance().sendRequest(
					new NameIntRequest((short) 1296, owner.serverName,
							owner.selectedServer.id));
			GameData.getInstance().serverId = owner.selectedServer.id;
			GameView.getInstance().getLoadingDialog().showLoading();
		} else {
			owner.connecting = false;
			GameView.getInstance().getLoadingDialog().hideLoading();
		}
	}
}
