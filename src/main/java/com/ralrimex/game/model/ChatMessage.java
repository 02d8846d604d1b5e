/*
 * Chat message record. prepare runs after the raw fields are set: it creates a fresh bounds
 * rectangle, maps channel to its display label, decodes an attached item from grid.label for
 * record types that carry one, and wraps a non-empty title in stars after measuring its width.
 */
package com.ralrimex.game.model;

import android.graphics.Paint;
import android.graphics.RectF;

import com.ralrimex.game.text.ItemCodec;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class ChatMessage {

	public int channel;

	public int recordType;

	public int priority;

	public int flags;

	public int unread;

	public int readCount;

	public int titleWidth;

	public long sentAt;

	public long timestamp;

	public String channelName;

	public String senderTag;

	public String senderName;

	public String title;

	public String content;

	public String[] parts;

	public GameData item;

	public RectF bounds;

	public GridData grid;


	public void prepare()
	{
		bounds = new SyRectF();
		// A channel outside 0 to 7 leaves channelName as it was, which may be null.
		switch(channel){
			default:
				break;
			case 0:
				channelName = "帮会";
				break;
			case 1:
				channelName = "本地";
				break;
			case 2:
				channelName = "私聊";
				break;
			case 3:
				channelName = "系统";
				break;
			case 4:
				channelName = "队伍";
				break;
			case 5:
				channelName = "世界";
				break;
			case 6:
				channelName = "喇叭";
				break;
			case 7:
				channelName = "GM";
				break;
		}

		// Record types 0, -1 and 4 get no item. Every other type needs grid to be set, or
		// grid.label throws NullPointerException.
		if(recordType != 0 && recordType != -1 &&recordType != 4) {
			item = ItemCodec.parseRecord(recordType, grid.label);
		}
		if(this.title != null && !this.title.equals("")) {
			Paint p = new Paint();
			// The width is measured on the starred text at size 18 before title itself is changed,
			// so titleWidth matches the stored title. Each call adds another pair of stars, so a
			// second prepare gives ★★title★★.
			titleWidth = TextRenderer.measureTextWidth(p,"★" + title + "★",18);
			title = "★" + title + "★";
		}else{
			// An empty title and a missing title both end up as null.
			title = null;
		}


	}

	public int category, giftId, giftSerial, kind, length, level;
	public int nameOffsetX, requiredLevel, requiredSpace, status, type;
	public GameData attachment;
	public String highlightText, tag, targetName, timeStr;
	public long senderId;
}
