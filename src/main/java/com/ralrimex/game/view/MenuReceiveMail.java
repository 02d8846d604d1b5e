/*
 * Draws a fixed mail panel centred on an 800x480 area, with no mail data. onShow loads the frame
 * bitmaps and places two side strips, five attachment slots and two bottom buttons, and onDraw
 * paints all of them each frame. Taps go only to onOutsideTouch, so none of the sprites respond to
 * touch here; press and release go to the inherited handlers.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuReceiveMail extends SubViewInterface {
	private Bitmap background;
	private Bitmap titleImage;
	private Bitmap cardImage;
	private int cardWidth;
	private Bitmap buttonImage;
	private int buttonWidth;
	private int buttonHalfHeight;
	private int cardHalfHeight;
	private Bitmap footerImage, rightButtonImage;
	/**
	 * slotImage is the side-strip bitmap used by upperButton and lowerButton; smallSlotImage
	 * frames the five attachment slots.
	 */
	private Bitmap slotImage,smallSlotImage;

	/**
	 * closeButton carries the menuwmailButtonFaso image at x+38 and bottomButton the
	 * otherButtonBeib image at x+243, both at y+425.
	 */
	private SpriteItem closeButton, bottomButton, upperButton, lowerButton;

	private SpriteItem[] slotButtons = new SpriteItem[5];

	@Override
	public void onDraw(Canvas canvas) {
		// The static layout follows the read-mail view: card strips split at cardHalfHeight with a
		// 20 px gap, and button strips split at buttonHalfHeight with a 12 px gap, with
		// rightButtonImage beside each row.
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(),
				getPosY(), 20);

		BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX()
				+ background.getWidth() / 2, getPosY() + 14, 17);

		BitmapDrawer.drawClipped(canvas, paint, cardImage, getPosX()
				+ 40, getPosY() + 66, 0, 0, cardWidth, cardHalfHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, cardImage, getPosX()
				+ 40, getPosY() + 66 + cardHalfHeight
				+ 20, 0, cardHalfHeight, cardWidth, cardHalfHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX()
				+ 35, getPosY() + 357, 0, 0, buttonWidth, buttonHalfHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX()
				+ 35, getPosY() + 357 + buttonHalfHeight + 12, 0, buttonHalfHeight,
				buttonWidth, buttonHalfHeight, 20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX()
				+ 35, getPosY() + 357, 0, 0, buttonWidth, buttonHalfHeight,
				20);

		BitmapDrawer.drawAligned(canvas, paint, rightButtonImage, getPosX()
				+ 35 + buttonImage.getWidth(), getPosY() + 355,
				20);

		BitmapDrawer.drawAligned(canvas, paint, rightButtonImage, getPosX()
				+ 35 + buttonImage.getWidth(), getPosY() + 355 + buttonHalfHeight
				+ 12, 20);

		BitmapDrawer.drawAligned(canvas, paint, footerImage, getPosX()
				+ background.getWidth() / 2, getPosY() + 140, 17);

		
		// Sprites are drawn after the static images, each shifted by the page's current offset.
		upperButton.setOffsetX(getOffsetX());
		upperButton.setOffsetY(getOffsetY());
		upperButton.draw(canvas, paint);

		lowerButton.setOffsetX(getOffsetX());
		lowerButton.setOffsetY(getOffsetY());
		lowerButton.draw(canvas, paint);

		for (SpriteItem tS : slotButtons) {
			
			tS.setOffsetX(getOffsetX());
			tS.setOffsetY(getOffsetY());
			tS.draw(canvas, paint);	
		}

		
		closeButton.setOffsetX(getOffsetX());
		closeButton.setOffsetY(getOffsetY());
		closeButton.draw(canvas, paint);	

		bottomButton.setOffsetX(getOffsetX());
		bottomButton.setOffsetY(getOffsetY());
		bottomButton.draw(canvas, paint);	

		// Called last, so the inherited draw sits on top of everything above.
		draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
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
		
		// No sprite is hit-tested; every tap goes straight to onOutsideTouch and the result is
		// always false.
		onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	
	

	@Override
	public void onShow() {
		// Every bitmap comes through BitmapDrawer.getCachedBitmap with the same SUBPAGE_IMG group
		// string.
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBackground,
				"SUBPAGE_IMG", true,getContext2());

		titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFontEmail,
				"SUBPAGE_IMG", true,getContext2());

		cardImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont1,
				"SUBPAGE_IMG", true,getContext2());

		rightButtonImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBottom2,
				"SUBPAGE_IMG", true,getContext2());

		smallSlotImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip,
				"SUBPAGE_IMG", true,getContext2());

		// The shift rounds odd heights down: a 61 px card gives cardHalfHeight 30.
		cardWidth = cardImage.getWidth();
		cardHalfHeight = cardImage.getHeight() >> 1;

		buttonImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont2,
				"SUBPAGE_IMG", true,getContext2());

		buttonWidth = buttonImage.getWidth();
		buttonHalfHeight = buttonImage.getHeight() >> 1;

		footerImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont3,
				"SUBPAGE_IMG", true,getContext2());
		slotImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBottom1,
				"SUBPAGE_IMG", true,getContext2());
		setInitialized(true);

		// Centres the panel on an 800x480 area: a 400 px wide frame gets x = 200; sprite positions
		// below are computed after this.
		this.setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());

		
		// upperButton sits right of the card strips at y+66, and lowerButton sits slotImage's
		// height plus 6 px lower, so a 40 px strip puts it at y+112.
		upperButton = new SpriteItem();
		upperButton.setBitmap(slotImage);
		upperButton
				.setBaseX(getPosX()
						+ this.cardImage.getWidth() + 45);
		upperButton.setBaseY(getPosY() + 66);
		
		lowerButton = new SpriteItem();
		lowerButton.setBitmap(slotImage);
		lowerButton
		.setBaseX(getPosX()
				+ this.cardImage.getWidth() + 45);
		lowerButton.setBaseY(getPosY() + 72  + slotImage.getHeight());

		
		bottomButton = new SpriteItem();
		bottomButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonBeib,
				"SUBPAGE_IMG", true,getContext2()));

		bottomButton.setBaseX(getPosX()
				+ 243);
		bottomButton.setBaseY(getPosY() + 425);

		
		closeButton = new SpriteItem();
		closeButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailButtonFaso,
				"SUBPAGE_IMG", true,getContext2()));

		closeButton.setBaseX(getPosX()+ 38);
		closeButton.setBaseY(getPosY() + 425);
		upperButton.setBitmap(slotImage);
		upperButton
				.setBaseX(getPosX()
						+ this.cardImage.getWidth() + 45);
		upperButton.setBaseY(getPosY() + 66);

		lowerButton = new SpriteItem();
		lowerButton.setBitmap(slotImage);
		lowerButton
		.setBaseX(getPosX()
				+ this.cardImage.getWidth() + 45);
		lowerButton.setBaseY(getPosY() + 72 + slotImage.getHeight());
		
		// Slots start at x+35 and step by smallSlotImage's width plus 6, at y+290; with a 60 px
		// frame the five start at 35, 101, 167, 233 and 299.
		for (int i = 0; i < slotButtons.length; i++) {
			slotButtons[i] = new SpriteItem();
			slotButtons[i].setBitmap(smallSlotImage);
			slotButtons[i]
					.setBaseX(getPosX()
							+ 35 + (smallSlotImage.getWidth() + 6) * i);
			slotButtons[i].setBaseY(getPosY() + 290);

		}
		init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, 319, 7);
	}

	@Override
	public void onUpdate() {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
