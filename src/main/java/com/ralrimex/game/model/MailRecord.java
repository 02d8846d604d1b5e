package com.ralrimex.game.model;

/**
 * Plain holder; every field starts at zero or null.
 */
public class MailRecord {

	public long id;

	public String title;

	public int sendDay;

	public int type;

	public int attachCount;

	public int flags;

	public String captainName, name;
	public int cardId, count, extra, level, menpaiId, sex, subType, value;
}
