package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

/**
 * Mail page using the same background, halves and row coordinates as MenuReadMail, but without a
 * mail object; nothing it draws depends on data.
 */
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
	private Bitmap slotImage,smallSlotImage;

	private SpriteItem closeButton, bottomButton, upperButton, lowerButton;

	private SpriteItem[] slotButtons = new SpriteItem[5];

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, viewX(),
				viewY(), 20);

		BitmapDrawer.drawAligned(canvas, paint, titleImage, viewX()
				+ background.getWidth() / 2, viewY() + 14, 17);

		BitmapDrawer.drawClipped(canvas, paint, cardImage, viewX()
				+ 40, viewY() + 66, 0, 0, cardWidth, cardHalfHeight,
				20);

		// The lower card half is drawn 20px below a plain split, the same gap as on the read page.
		BitmapDrawer.drawClipped(canvas, paint, cardImage, viewX()
				+ 40, viewY() + 66 + cardHalfHeight
				+ 20, 0, cardHalfHeight, cardWidth, cardHalfHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, viewX()
				+ 35, viewY() + 357, 0, 0, buttonWidth, buttonHalfHeight,
				20);

		// The second button half sits 12px below the first, matching the coin and gold rows of the
		// read page.
		BitmapDrawer.drawClipped(canvas, paint, buttonImage, viewX()
				+ 35, viewY() + 357 + buttonHalfHeight + 12, 0, buttonHalfHeight,
				buttonWidth, buttonHalfHeight, 20);

		BitmapDrawer.drawClipped(canvas, paint, buttonImage, viewX()
				+ 35, viewY() + 357, 0, 0, buttonWidth, buttonHalfHeight,
				20);

		BitmapDrawer.drawAligned(canvas, paint, rightButtonImage, viewX()
				+ 35 + buttonImage.getWidth(), viewY() + 355,
				20);

		BitmapDrawer.drawAligned(canvas, paint, rightButtonImage, viewX()
				+ 35 + buttonImage.getWidth(), viewY() + 355 + buttonHalfHeight
				+ 12, 20);

		BitmapDrawer.drawAligned(canvas, paint, footerImage, viewX()
				+ background.getWidth() / 2, viewY() + 140, 17);

		
		// The upper and lower fields share slotImage; the lower one is placed slotImage height + 6
		// below the upper (72 vs 66).
		upperButton.setOffsetX(offsetX());
		upperButton.setOffsetY(offsetY());
		upperButton.draw(canvas, paint);

		lowerButton.setOffsetX(offsetX());
		lowerButton.setOffsetY(offsetY());
		lowerButton.draw(canvas, paint);

		for (SpriteItem tS : slotButtons) {
			
			tS.setOffsetX(offsetX());
			tS.setOffsetY(offsetY());
			tS.draw(canvas, paint);	
		}

		
		closeButton.setOffsetX(offsetX());
		closeButton.setOffsetY(offsetY());
		closeButton.draw(canvas, paint);	

		bottomButton.setOffsetX(offsetX());
		bottomButton.setOffsetY(offsetY());
		bottomButton.draw(canvas, paint);	

		drawBase(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		baseTouchDown(e);
		return false;
	}

	@Override
	public void onTouchUp(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public boolean onLongPress(MotionEvent e) {
		baseLongPress(e, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean handleTouch(MotionEvent e) {
		
		// All touch handling goes to baseTouch; no button in this class reacts to taps here.
		baseTouch(e, this);
		return false;
	}

	@Override
	public void onTouchRelease(MotionEvent e) {
		
	}

	
	

	@Override
	public void onShow() {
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
		setModal(true);

		// Centres on 800x480; a 400x300 background lands at 200, 90.
		this.setViewX((800 - background.getWidth()) >> 1);
		setViewY((480 - background.getHeight()) >> 1);
		this.setViewWidth(background.getWidth());
		this.setViewHeight(background.getHeight());

		
		upperButton = new SpriteItem();
		upperButton.setBitmap(slotImage);
		upperButton
				.setBaseX(viewX()
						+ this.cardImage.getWidth() + 45);
		upperButton.setBaseY(viewY() + 66);
		
		lowerButton = new SpriteItem();
		lowerButton.setBitmap(slotImage);
		lowerButton
		.setBaseX(viewX()
				+ this.cardImage.getWidth() + 45);
		lowerButton.setBaseY(viewY() + 72  + slotImage.getHeight());

		
		bottomButton = new SpriteItem();
		bottomButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonBeib,
				"SUBPAGE_IMG", true,getContext2()));

		bottomButton.setBaseX(viewX()
				+ 243);
		bottomButton.setBaseY(viewY() + 425);

		
		closeButton = new SpriteItem();
		closeButton.setBitmap(

		BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29 + UiResourceNames.menuwmailButtonFaso,
				"SUBPAGE_IMG", true,getContext2()));

		// Sits at +38, the same left position the read page gives its close button when reply is
		// shown.
		closeButton.setBaseX(viewX()+ 38);
		closeButton.setBaseY(viewY() + 425);
		upperButton.setBitmap(slotImage);
		upperButton
				.setBaseX(viewX()
						+ this.cardImage.getWidth() + 45);
		upperButton.setBaseY(viewY() + 66);

		lowerButton = new SpriteItem();
		lowerButton.setBitmap(slotImage);
		lowerButton
		.setBaseX(viewX()
				+ this.cardImage.getWidth() + 45);
		lowerButton.setBaseY(viewY() + 72 + slotImage.getHeight());
		
		// Slot x is 35 + (small slot width + 6) * i, so a 50px slot gives 35, 91, 147, the same
		// spacing as the read page's icons.
		for (int i = 0; i < slotButtons.length; i++) {
			slotButtons[i] = new SpriteItem();
			slotButtons[i].setBitmap(smallSlotImage);
			slotButtons[i]
					.setBaseX(viewX()
							+ 35 + (smallSlotImage.getWidth() + 6) * i);
			slotButtons[i].setBaseY(viewY() + 290);

		}
		// The back button sits at 319, which is 10px further right than on the read page.
		initBackButton(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, 319, 7);
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
