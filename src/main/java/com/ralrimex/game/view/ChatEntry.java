package com.ralrimex.game.view;

import com.ralrimex.tools.SyRectF;

/**
 * Holds one chat entry: its text, the bounds it occupies, and a time value.
 */
class ChatEntry {
	public String text;
	public SyRectF bounds;
	public long time;
	final MenuChat owner;

	ChatEntry(MenuChat chat) {
		this.owner = chat;
	}
}
