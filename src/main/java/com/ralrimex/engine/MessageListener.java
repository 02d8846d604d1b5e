package com.ralrimex.engine;

/**
 * Told the tag of each timer that GameHandler registers.
 */
public interface MessageListener {
	public void onMessage(String tag);
}
