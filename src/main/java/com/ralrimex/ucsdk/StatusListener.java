package com.ralrimex.ucsdk;

/**
 * Receives every raw login result code from LoginCallback.
 */
public interface StatusListener {
	public void onStatus(int code);
}
