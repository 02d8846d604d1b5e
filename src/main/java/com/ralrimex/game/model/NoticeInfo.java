/*
 * Notice record whose constructor sets title, content and date to empty strings; playerName, tag
 * and target start as null.
 */
package com.ralrimex.game.model;

public class NoticeInfo extends GameData {

	public String title;

	public String content;

	public String date;

	public NoticeInfo()
	{
		title = "";
		content = "";
		date = "";
	}

	public String playerName, tag, target;
}
