package com.ralrimex.game.model;

public class ChatTarget {

	public ItemIcon skill;

	public RoleTemplate qixueItem;

	public RoleTemplate neixiItem;

	public int qixueLimit;

	public int neixiLimit;

	/**
	 * atkType starts at -1, unlike the other int fields.
	 */
	public int atkType = -1;

}
