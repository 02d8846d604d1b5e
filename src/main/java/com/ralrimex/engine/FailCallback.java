package com.ralrimex.engine;

/**
 * Called when the error dialog returns result 0.
 */
public interface FailCallback {
	public void onFail();
}
