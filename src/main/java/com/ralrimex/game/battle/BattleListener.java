/*
 * Receives notice that every queued battle action group has finished playing.
 */
package com.ralrimex.game.battle;

public interface BattleListener {
	public void onActionsFinished(boolean finish); 
}
