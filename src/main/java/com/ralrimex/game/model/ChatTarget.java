package com.ralrimex.game.model;

public class ChatTarget {

	public ItemIcon itemIcon;

	public RoleTemplate altTemplate;

	public RoleTemplate roleTemplate;

	public int slotX;

	public int slotY;

	/**
	 * index starts at -1, unlike the other int fields.
	 */
	public int index = -1;

}
