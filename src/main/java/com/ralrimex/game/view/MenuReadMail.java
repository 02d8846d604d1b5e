/*
 * Shows one received mail in a centred panel. onShow loads the frame bitmaps, places the accept,
 * close and reply sprites and five attachment-slot sprites, and wraps the body text. onDraw then
 * paints the sender, title, body lines, attachment icons with their numbers, and the coin and gold
 * amounts each frame. onTap does one of four things: requests the attachments after checking the
 * player's coins plus bindCoin cover mail.coin, closes the page, opens a write page for a reply,
 * or opens a detail page for a tapped slot. After a request is sent, onUpdate waits for the public
 * shouldClose flag, then sets attachmentState to 1, empties the attachment list if there is one,
 * and closes.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.GameData;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.MailAttachRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuReadMail extends SubViewInterface {
	/**
	 * Read by onShow, onDraw, onTap and onUpdate; onDraw's attachmentState and replyFlag checks
	 * and all of onTap use it without a null test, so it has to be set before the page is shown.
	 */
	public MailItem mail;
	private Bitmap background;
	private Bitmap titleImage;
	private Bitmap cardImage;
	private int cardWidth;
	private Bitmap buttonImage;
	private int buttonWidth;
	private int buttonHalfHeight;
	private Bitmap slotImage;

	/**
	 * Half of cardImage's height, rounded down by the shift in onShow; onDraw paints the card
	 * bitmap as two stacked strips of this height.
	 */
	private int cardHalfHeight;
	private Bitmap footerImage, rightButtonImage, badgeImage;

	/**
	 * Only read together with sendPending in onUpdate; nothing in this class sets it to true, only
	 * back to false.
	 */
	public boolean shouldClose;
	private boolean sendPending;
	private SpriteItem acceptButton, closeButton, replyButton;
	/**
	 * Fixed at five; onDraw puts the n-th attachment in slotButtons[n], so the array length caps
	 * how many attachments have a slot.
	 */
	private SpriteItem[] slotButtons = new SpriteItem[5];

	private String[] bodyLines;
	/**
	 * Handed to setSubViewKeys at the end of onShow: two page class names plus this class's own
	 * simple name.
	 */
	private String[] viewKeys;

	public MenuReadMail() {

		viewKeys = new String[] { "MenuPackage", "MenuFriendList", getClass().getSimpleName() };
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Paints back to front: frame, title and fixed strips first, then mail text, icons and
		// sprites, so later draws cover earlier ones.
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(),getPosY(), 20);

		BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX()
				+ background.getWidth() / 2, getPosY() + 8, 17);

		// The card bitmap is split at cardHalfHeight; the top strip goes at posY+66 and the bottom
		// strip at posY+86+cardHalfHeight, a 20 px gap. For a 60 px card, half is 30, so the
		// strips start at 66 and 116.
		BitmapDrawer.drawClipped(canvas, paint, cardImage, getPosX()+ 40,
				getPosY() + 66, 0, 0, cardWidth, cardHalfHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, cardImage, getPosX() + 40,
				getPosY() + 86 + cardHalfHeight, 0, cardHalfHeight, cardWidth,

				cardHalfHeight, 20);

		BitmapDrawer.drawAligned(canvas, paint, badgeImage, getPosX()	+ cardImage.getWidth() + 45, getPosY()+ 80 + cardHalfHeight,

				20);

		// buttonImage is split the same way into two rows 12 px apart starting at posY+357;
		// rightButtonImage is drawn to the right of each row, at 35 plus buttonImage's width.
		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX() + 35,
				getPosY() + 357, 0, 0, buttonWidth, buttonHalfHeight,

				20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX() + 35, getPosY()
				+ 357 + buttonHalfHeight + 12, 0, buttonHalfHeight, buttonWidth,
				buttonHalfHeight,

				20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX() + 35,
				getPosY() + 357, 0, 0, buttonWidth, buttonHalfHeight,

				20);

		BitmapDrawer.drawAligned(canvas, paint, rightButtonImage, getPosX() + 35
				+ buttonImage.getWidth(), getPosY() + 355,

				20);

		BitmapDrawer.drawAligned(canvas, paint, rightButtonImage, getPosX() + 35
				+ buttonImage.getWidth(), getPosY() + 355 + buttonHalfHeight + 12,

				20);

		BitmapDrawer.drawAligned(canvas, paint, footerImage, getPosX()
				+ background.getWidth() / 2, getPosY() + 140, 17);

		if (mail != null) {
			// Sender and title start 55 px right of posX plus the card width, beside the card
			// strips.
			TextRenderer.drawGravityText(paint, canvas, mail.sender, getPosX()
					+ cardImage.getWidth() + 55, getPosY() + 74, Typeface.DEFAULT,
					18, 0, 20);
			TextRenderer.drawGravityText(paint, canvas, mail.title, getPosX()
					+ cardImage.getWidth() + 55, getPosY() + 78 + rightButtonImage.getHeight(),
					Typeface.DEFAULT, 18, 0, 20);
			// Body lines step 18 px from posY+140 plus rightButtonImage's height; when bodyLines
			// was never filled, nothing is drawn.
			if(bodyLines!=null)
			for (int ty = 0; ty < bodyLines.length; ty++) {
				TextRenderer.drawGravityText(paint, canvas, bodyLines[ty], getPosX()
						+ 40, getPosY() + 140 + rightButtonImage.getHeight() + 18 * ty, 
						Typeface.DEFAULT, 16, 0, 20);
			}
			int index = 0;
			// All five slot frames are drawn even when the mail carries fewer attachments.
			for (SpriteItem tS : slotButtons) {
				tS.setOffsetX(getOffsetX());
				tS.setOffsetY(getOffsetY());
				tS.draw(canvas, paint);
			}
			if (mail.getAttachments() != null
					&& mail.getAttachments().size() > 0) {
				
				// index counts attachments, so the n-th is drawn at x = posX+offsetX+35+(slot
				// width+6)*n; with a 60 px slot the second icon sits 66 px right of the first.
				for (Object attachment : mail.getAttachments()) {
					GameData tGold = (GameData) attachment;
					// Only RoleTemplate (count) and GameItem (defense) supply a number; a CardInfo
					// keeps 0 and so gets no number drawn.
					int propPrice = 0;
					Bitmap equipImage = null;
					if (tGold instanceof CardInfo) {
						equipImage = ((CardInfo) tGold).icon;
					} else if (tGold instanceof RoleTemplate) {
						equipImage = ((RoleTemplate) tGold).icon;
						propPrice = ((RoleTemplate) tGold).count;
					} else if (tGold instanceof GameItem) {
						equipImage = ((GameItem) tGold).icon;
						propPrice = ((GameItem) tGold).defense;
					}

					BitmapDrawer.drawAligned(canvas, paint, equipImage,
							getPosX()+ getOffsetX() + 35 + (slotImage.getWidth() + 6) * index,
							getPosY() + getOffsetY() + 293,
							20);

					// Drawn at the icon's lower-right corner, x+width less 3 px, and only for a
					// nonzero value.
					if (propPrice != 0) {

						TextRenderer.drawOutlinedText(paint, canvas,
								propPrice + "",
								getPosX() + getOffsetX() + 32
										+ (slotImage.getWidth() + 6) * index
										+ equipImage.getWidth(),
								getPosY() + getOffsetY() + 293 + equipImage.getHeight(),

								null, 0, Color.RED, Color.WHITE,
								40);

					}
				
					// Re-bases the matching slot sprite each frame at the same x/y onShow gave it:
					// posX+28 plus slot width+6 per index, posY+290.
					slotButtons[index].setBaseX(getPosX()	+ 28 + (slotImage.getWidth() + 6) * index);
					slotButtons[index].setBaseY(getPosY() + 290);
					index++;
				}
			}

			// Coin and gold are centred on rightButtonImage's middle, one per button row; gold
			// uses the same buttonHalfHeight+12 step as the second row.
			TextRenderer.drawGravityText(paint, canvas, mail.coin + "", getPosX()
					+ 35 + buttonImage.getWidth() + rightButtonImage.getWidth() / 2,
					getPosY() + 360,
					Typeface.DEFAULT, 18, 0, 17);


			TextRenderer.drawGravityText(paint, canvas, mail.gold + "", getPosX()
					+ 35 + buttonImage.getWidth() + rightButtonImage.getWidth() / 2,
					getPosY() + 360 + buttonHalfHeight + 12,
					Typeface.DEFAULT, 18, 0, 17);

		}
		// attachmentState 0 shows the accept button; onUpdate sets it to 1 once an attachment request
		// went out, after which the close button shows instead.
		if (mail.attachmentState == 0) {

			acceptButton.setOffsetX(getOffsetX());
			acceptButton.setOffsetY(getOffsetY());
			acceptButton.draw(canvas, paint);
		} else {

			closeButton.setOffsetX(getOffsetX());
			closeButton.setOffsetY(getOffsetY());
			closeButton.draw(canvas, paint);
		}
		
		// A repliable mail shows close and reply side by side: closeButton's base moves from x+140
		// to x+38 (243-205) and reply sits at x+243. The move stays in closeButton's base and is
		// not undone here.
		if (mail.replyFlag != 0) {

			closeButton.setBaseX(this.getPosX() + 243- 205);
			closeButton.setBaseY(getPosY() + 425);
			closeButton.setOffsetX(getOffsetX());
			closeButton.setOffsetY(getOffsetY());
			closeButton.draw(canvas, paint);	

			replyButton.setOffsetX(getOffsetX());
			replyButton.setOffsetY(getOffsetY());
			replyButton.draw(canvas, paint);	
		}

		// Called last, so whatever the inherited draw paints lies over everything above.
		draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Press and release are handed to the inherited handlers; the return value is always
		// false.
		onPress(e);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		onRelease(e, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		
		if (mail.attachmentState == 0) {
			if (acceptButton.onTap(e.getX(), e.getY())) {
				// The fee is paid from coins and bindCoin together: with 30 coins, 20 bound and
				// mail.coin 60, 50 < 60, so the dialog shows and no request is sent.
				if(com.ralrimex.game.GameData.getInstance().getPlayer().coins + com.ralrimex.game.GameData.getInstance().getPlayer().bindCoin < mail.coin){
					showDialog(R.string.xxtx_readMail1);
					return false;
				}

				// Carries this player's id and the mail id; the return below means the same tap
				// cannot also reach reply or a slot.
				GameView.getInstance().sendRequest(
						new MailAttachRequest((short) 406,com.ralrimex.game.GameData.getInstance().getPlayer().playerId, mail.id));
				// Lets onUpdate mark the mail as taken once shouldClose is also set.
				sendPending = true;
				return false;
			}
		} else {
			// Close does not return, so the reply and slot checks below still run for the same
			// tap.
			if (closeButton.onTap(e.getX(), e.getY())) {

				GameView.getInstance().closePage(this);
			}
		}

		
		if(mail.replyFlag!=0){
			if (replyButton.onTap(e.getX(), e.getY())) {

				/*
				 * 发件人 id 不大于 0 的邮件不可回复，点击弹框提示
				 */
				MiscUtil.logInfo(getClass(), ">>>>>>>>>> id " + mail.senderId);
				if (mail.senderId > 0) {
					// The write page gets the sender's name as recipient and is pushed before this
					// page is closed.
					MenuWriteMail write = new MenuWriteMail();
					write.recipientName=mail.sender;
					GameView.getInstance().addPage(write);
					GameView.getInstance().closePage(this);
				} else {

					showDialog(R.string.xxtx_readMail1_reply);
				}

			}
		}
		// A slot hit always returns, even on an empty slot, so onOutsideTouch is skipped. With two
		// attachments, a hit on index 2 fails size-1 >= 2 and opens nothing. Cards open
		// MenuEquipExplain in madeMode, RoleTemplate opens MenuPropExplain and GameItem opens
		// MenuStuffExplain.
		for (int i = 0; i < slotButtons.length; i++) {
			if (slotButtons[i].onPress(e.getX(), e.getY())) {
				if (mail.getAttachments() != null
						&& mail.getAttachments().size() - 1 >= i) {

					GameData equip = (GameData) mail.getAttachments().get(i);
					if (equip instanceof CardInfo) {

						CardInfo ca = ((CardInfo) equip);
						MenuEquipExplain equipEx = new MenuEquipExplain();
						equipEx.madeMode = true;
						equipEx.setItem(ca);
						GameView.getInstance().addPage(equipEx);
					} else if (equip instanceof RoleTemplate) {

						RoleTemplate r = (RoleTemplate) equip;
						MenuPropExplain ex = new MenuPropExplain();
						ex.setItem(r);
						GameView.getInstance().addPage(ex);

					} else if (equip instanceof GameItem) {

						GameItem i0 = (GameItem) equip;
						MenuStuffExplain pro = new MenuStuffExplain();
						pro.setItem(i0);
						GameView.getInstance().addPage(pro);
					}
				}
				return false;
			}

		}
		// Reached only when no earlier branch returned.
		onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	/**
	 * Builds a dialog from a string resource and pushes it as a page; its result goes to a
	 * MenuReadMailCallback that holds this page.
	 */
	public void showDialog(int messageResourceId) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(getContext2().getString(messageResourceId));
		dialog.setResultListener(new MenuReadMailCallback(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onShow() {
		// Every bitmap comes through BitmapDrawer.getCachedBitmap with the same SUBPAGE_IMG group
		// string.
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBackground,
				"SUBPAGE_IMG", true,getContext2());

		titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder24 + UiResourceNames.menurmailFontSx,
				"SUBPAGE_IMG", true,getContext2());

		cardImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont1, "SUBPAGE_IMG",
				true,getContext2());

		rightButtonImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBottom2, "SUBPAGE_IMG",
				true,getContext2());

		slotImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG",
				true,getContext2());

		badgeImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder24 + UiResourceNames.menurmailBottom, "SUBPAGE_IMG",
				true,getContext2());

		// The shift rounds odd heights down, so a 61 px card gives half 30 and its last pixel row
		// falls outside both strips.
		cardWidth = cardImage.getWidth();
		cardHalfHeight = cardImage.getHeight() >> 1;

		buttonImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29+ UiResourceNames.menuwmailFont2, "SUBPAGE_IMG",
				true,getContext2());

		buttonWidth = buttonImage.getWidth();
		buttonHalfHeight = buttonImage.getHeight() >> 1;

		footerImage = BitmapDrawer.getCachedBitmap

		(UiResourceNames.otherFolder29+ UiResourceNames.menuwmailFont3, "SUBPAGE_IMG",
				true,getContext2());
		setInitialized(true);

		// Centres the panel on an 800x480 area: a 400 px wide frame gets x = (800-400)>>1 = 200.
		this.setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());
		// The sprite bases are computed from getPosX/getPosY after setX/setY. Accept and close
		// share x+140, y+425, and onDraw picks which one to show there by attachmentState.
		acceptButton = new SpriteItem();
		acceptButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder24 + UiResourceNames.menurmailButtonSq,
				"SUBPAGE_IMG", true,getContext2()));

		acceptButton.setBaseX(this.getPosX() + 140);
		acceptButton.setBaseY(getPosY() + 425);

		closeButton = new SpriteItem();
		closeButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding,
				"SUBPAGE_IMG", true,getContext2()));

		closeButton.setBaseX(this.getPosX() + 140);
		closeButton.setBaseY(getPosY() + 425);
		
		
		replyButton=new SpriteItem();
		replyButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder24 + UiResourceNames.menurmailButtonHf,
				"SUBPAGE_IMG", true,getContext2()));
		
		replyButton.setBaseX(this.getPosX() + 243);
		replyButton.setBaseY(getPosY() + 425);
		// The slot layout here is the one onDraw re-applies every frame.
		for (int i = 0; i < slotButtons.length; i++) {
			
			slotButtons[i] = new SpriteItem();
			slotButtons[i].setBitmap(slotImage);
			slotButtons[i]
					.setBaseX(getPosX()+ 28 + (slotImage.getWidth() + 6) * i);
			slotButtons[i].setBaseY(getPosY() + 290);
		}
		// 信件正文按宽度分行
		if(mail!=null && mail.content!=null){
			// Wraps at 290 px using size 16, the size onDraw draws body lines with; without
			// content bodyLines is left unset.
			bodyLines=TextRenderer.wrapText(paint,mail.content, 290, 16);
		}
		
		init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, 309, 7);
		this.setSubViewKeys(viewKeys);
	}

	@Override
	public void onUpdate() {
		// Clearing shouldClose first keeps this from running twice. attachmentState becomes 1 and
		// the list is emptied only when the mail has a list, but the page closes either way.
		if (sendPending && shouldClose) {

			shouldClose = false;
			if (mail.getAttachments() != null) {
				mail.attachmentState = 1;
				mail.getAttachments().clear();
			}

			GameView.getInstance().closePage(this);
		}
	}

	@Override
	public void onDestroy() {
		
		
	}
}
