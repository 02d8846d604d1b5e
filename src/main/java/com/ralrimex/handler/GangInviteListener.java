/*
 * Sends the accept request for a gang invitation when the player picks choice 0 in the invite
 * dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.SlotRequest;

class GangInviteListener implements ResultListener {
		final GangInviteHandler owner;

		GangInviteListener(GangInviteHandler handler) {
			this.owner = handler;
		}

		@Override
		public void onResult(int which) {
			// 0: the invitation was accepted
			if (which == 0) {
     			// The request carries 1080, the local player's id, the gang and inviter ids taken
     			// from owner, and a trailing 0.
     			GameView.getInstance().sendRequest(new SlotRequest((short) 1080, GameData.getInstance().getPlayer().playerId, owner.gangId, owner.inviterId, 0));
			}

		}
	}
