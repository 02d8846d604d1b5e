package com.ralrimex.game.model;

/**
 * Plain holder; nothing here keeps level within maxLevel.
 */
public class SkillEntry extends GameData {

	public int level;

	public String name;

	public int cost;

	public int cooldown;

	public int power;

	public int maxLevel;


}
