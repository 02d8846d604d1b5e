/*
 * Player stat record; the constructor sets title, sect, menpai and guild to empty strings, while
 * the later strings, such as name, start as null.
 */
package com.ralrimex.game.model;

public class PlayerStat {

	public int id;

	public int level;

	public String title;

	public String sect;

	public String menpai;

	public String guild;

	public int score;

	public PlayerStat()
	{
		title = "";
		sect = "";
		menpai = "";
		guild = "";
	}

	public int activityType, finishedFlag, index, state, type;
	public String description, detail, details, extra, hintStr, name, notes, showStr, timeStr;
}
