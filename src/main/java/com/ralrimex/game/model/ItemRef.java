/*
 * Plain holder for a name, count, speaker number and text, with no behaviour.
 */
package com.ralrimex.game.model;

public class ItemRef {

	public String name;

	public int count;

	public int speaker;
	public String text;
}
