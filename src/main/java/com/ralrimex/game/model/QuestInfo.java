/*
 * Quest record whose constructor sets title, desc, reward and target to empty strings; positionStr
 * is the only string that starts as null.
 */
package com.ralrimex.game.model;

public class QuestInfo extends GameData {

	public int id;

	public int level;

	public int state;

	public String title;

	public String desc;

	public String reward;

	public String target;

	public QuestInfo()
	{
		title = "";
		desc = "";
		reward = "";
		target = "";
	}

	public int count, nowCount, positionId;
	public String positionStr;
}
