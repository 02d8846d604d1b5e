/*
 * Plain skill record of public fields holding the level, cost, cooldown, power and display text.
 */
package com.ralrimex.game.model;

public class SkillEntry extends GameData {

	public int level;

	public String name;

	public int cost;

	public int cooldown;

	public int power;

	public int maxLevel;

	public int highlight, kind, slot1, slot2, slot3, slot4, type;
	public String label, text;
}
