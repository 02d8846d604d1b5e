/*
 * Receives one integer result code; most listeners here act only on 0.
 */
package com.ralrimex.game.view;

public abstract interface ResultListener {
	public abstract void onResult(int result);
}
