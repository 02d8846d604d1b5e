/*
 * Role record whose constructor sets name to an empty string; every other field starts at 0.
 */
package com.ralrimex.game.model;

public class RoleInfo extends GameData {

	public int id;

	public int sect;

	public int level;

	public int hp;

	public int mp;

	public String name;

	public RoleInfo()
	{
		name = "";
	}

	public int amount, flag, seconds, type;
}
