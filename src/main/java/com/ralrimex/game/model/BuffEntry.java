/*
 * Holds a buff's fields and reward amounts as plain public data, with no behaviour.
 */
package com.ralrimex.game.model;

public class BuffEntry extends GameData {

	public String name;

	public int duration;

	public int value;

	public int type;

	public GameData item;

	public int count, expAmount, expEx, silverAmount, yingEx;
}
