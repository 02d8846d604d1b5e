/*
 * Mail record of public fields plus a private attachment list. The list starts empty when the mail
 * is built and grows only through addAttachment.
 */
package com.ralrimex.game.model;

import java.util.Vector;

public class MailItem extends GameData {

	public long id;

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

	public long senderId, receiverId;
	public int itemType, itemId, attachmentState, replyFlag, coin, gold;
	public int technologyId, technologyLevel, nono, levelMax, systerm;
	public String time, attachment, itemString1, itemString2;

	/** 附件：装备、道具或材料。 */
	private Vector attachments = new Vector();

	/**
	 * Returns the live Vector, so any change the caller makes alters this mail's attachments
	 * directly.
	 */
	public Vector getAttachments() {
		return attachments;
	}

	public void addAttachment(GameData attachment) {
		attachments.add(attachment);
	}

}
