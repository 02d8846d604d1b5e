/*
 * Callback by which a battle action reports that it has finished.
 */
package com.ralrimex.game.battle;

public interface ActionCallback {
	public void onFinished(boolean finish);  
}
