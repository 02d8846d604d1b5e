/*
 * Result listener for master notice dialogs; it keeps the handler reference but does nothing for
 * any result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class MasterRequestNoticeListener implements ResultListener {

	final MasterRequestHandler masterQuestHandler;

	MasterRequestNoticeListener(MasterRequestHandler masterQuestHandler) {
		this.masterQuestHandler = masterQuestHandler;
	}

	@Override
	public void onResult(int res) {
		
	}
}
