/*
 * Plain slot record that ties an index and flags to a GameItem and its hole fields.
 */
package com.ralrimex.game.model;

public class SlotInfo2 extends GameData {

	public int index;

	public int flags;

	public int count;

	public GameItem item;

	public int color, holeType, holeValue, id, kind, quality, slotId, status, stoneId;
}
