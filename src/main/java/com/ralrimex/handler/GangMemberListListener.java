/*
 * Receives the result of the error dialog shown by GangMemberListHandler; onResult takes no action
 * for any value of which.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class GangMemberListListener implements ResultListener {
		final GangMemberListHandler owner;

		GangMemberListListener(GangMemberListHandler handler) {
			this.owner = handler;
		}

		@Override
		public void onResult(int which) {

		}
	}
