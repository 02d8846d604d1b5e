/*
 * Plain friend-list record of public fields with no behaviour; strings start as null and numbers
 * as 0.
 */
package com.ralrimex.game.model;

public class FriendRecord {

	public int id;

	public String name;

	public int level;

	public int state;

	public int lastSeen;

	public String sect;

	public String menpai;

	public String description, equipName, extraLine, itemName, noteLine, stateName;
	public int descriptionLines, exp, firstValue, lineCount, money, prestige, qihai, reputation, secondValue, silver;
}
