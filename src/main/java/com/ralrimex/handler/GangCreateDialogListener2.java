package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

/**
 * 创建帮会监听
 * 
 * 
 */
class GangCreateDialogListener2 implements ResultListener {
	/**
	 * Holds its owner handler, and its onResult is empty.
	 */
	final GangCreateHandler2 owner;

	GangCreateDialogListener2(GangCreateHandler2 handler) {
		this.owner = handler;
	}

	@Override
	public void onResult(int result) {

	}
}
