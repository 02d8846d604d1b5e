package com.ralrimex.engine;

import com.ralrimex.game.view.ResultListener;

class RetryCallback implements ResultListener {

	final RequestTask task;
	
	RetryCallback(RequestTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(int resultCode) {
		// Only result 0 reports failure; other results do nothing.
		if (resultCode == 0) {
			task.failCallback.onFail();
		}
	}

}
