/*
 * Plain record whose cache map stays null until init creates a new empty HashMap, which replaces
 * any earlier entries.
 */
package com.ralrimex.game.model;

import java.util.HashMap;

public class ChatCache {

	public int count;

	public int maxSize;

	public String key;

	public HashMap cache;


	public void init()
	{
		cache = new HashMap();
	}

	public int buffId, cdTime, iconId;
	public String name;
}
