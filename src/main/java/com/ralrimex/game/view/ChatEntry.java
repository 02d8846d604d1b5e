package com.ralrimex.game.view;

import com.ralrimex.tools.SyRectF;

/**
 * Holds one chat entry: its text, the bounds it occupies, and the id it is kept under.
 */
class ChatEntry {
	public String text;
	public SyRectF rect;
	public long id;
	final MenuChat owner;

	ChatEntry(MenuChat chat) {
		this.owner = chat;
	}
}
