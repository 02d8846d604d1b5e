package com.ralrimex.game.model;

/**
 * Plain holder; item takes any GameData subclass.
 */
public class MailItem extends GameData {

	public int id;

	public int type;

	public int count;

	public int flags;

	public int status;

	public long claimTime;

	public long sentTime;

	public long expireTime;

	public String title;

	public String sender;

	public String note;

	public String content;

	public GameData item;


}
