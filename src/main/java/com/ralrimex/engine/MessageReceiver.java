package com.ralrimex.engine;

import android.os.Message;

/**
 * Gets every message GameHandler handles, after its own processing.
 */
public interface MessageReceiver {
	
	public void onMessage(Message message);
}
