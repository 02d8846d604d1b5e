/*
 * Listener for a MenuSet prompt: on a result of 0 it sends a KeyRequest with code 262 and the
 * player id, shows the SDK float button again for one build version, then sends the view back to
 * menu 1 and clears all GameData.
 */
package com.ralrimex.game.view;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.KeyRequest;

class MenuSetCallback implements ResultListener {

	final MenuSet owner;

	MenuSetCallback(MenuSet menuSet) {
		owner = menuSet;
	}

	@Override
	public void onResult(int result) {
		if (result == 0) {
			GameView.getInstance().sendRequest(
					new KeyRequest((short) 262, GameData.getInstance()
							.getPlayer().playerId));
			switch (Constants.version) {
			case 12:// UC渠道：重新显示悬浮按钮
				try {
					UCGameSDK.defaultSDK().showFloatButton(
							(XXTXActivity) GameView.getInstance().getContext(),
							100.0D, 50.0D, false);
				} catch (UCCallbackListenerNullException e) {
					// A missing-listener exception is only printed, and the reset steps below
					// still run.
					e.printStackTrace();
				}
				break;
			}
			GameView.getInstance().requestClearSubPages();
			GameView.getInstance().setScene(-1);
			GameView.getInstance().getCursor().reset();
			GameView.getInstance().requestMenu(1);
			GameView.getInstance().setSkipDialog(true);
			// Runs last, after the player id has already been read for the request above.
			GameData.getInstance().clearAll();
		}
	}
}
