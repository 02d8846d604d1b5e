/*
 * Shows a two-page help popup centred in the 800 by 480 layout, with a close button and one arrow
 * button for changing pages. onShow loads both page images and places the buttons relative to the
 * centred popup. onDraw shows the first image with prevButton, or the second image with
 * nextButton, depending on showingSecond, and onTap flips that flag or closes the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuGuideAcupoint extends SubViewInterface {

	private Bitmap pressedImage;

	private Bitmap normalImage2;

	/**
	 * False shows normalImage2 with prevButton; true shows pressedImage with nextButton.
	 */
	private boolean showingSecond = false;

	private SpriteItem nextButton;

	private SpriteItem closeButton;

	private SpriteItem prevButton;

	@Override
	public void onDraw(Canvas canvas) {

		// The offset is 5 on one frame in three, which makes the visible arrow button jitter
		// sideways.
		int offset = GameView.getInstance().getFrameCount() % 3 == 0 ? 5 : 0;

		if (showingSecond) {
			BitmapDrawer.drawAligned(canvas, paint, pressedImage, getX(), getY(),
					20);
			nextButton.setOffsetX(getOffsetX() + offset);
			nextButton.draw(canvas, paint);
		} else {
			BitmapDrawer.drawAligned(canvas, paint, normalImage2, getX(), getY(),
					20);
			prevButton.setOffsetX(getOffsetX() + offset);
			prevButton.draw(canvas, paint);
		}

		closeButton.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Close is checked first. Each arrow button acts only while it is the one being drawn, so
		// a tap on a hidden button's spot does nothing. The tap is always reported as unhandled.
		if (closeButton.onHover(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
		} else if (nextButton.onHover(event.getX(), event.getY())
				&& showingSecond) {
			showingSecond = !showingSecond;
		} else if (prevButton.onHover(event.getX(), event.getY())
				&& !showingSecond) {
			showingSecond = !showingSecond;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onShow() {
		normalImage2 = BitmapDrawer.getCachedBitmap(UiResourceNames.helpDir
				+ UiResourceNames.acupointHelpFirst, "SUBPAGE_IMG",
				true, getContext2());

		pressedImage = BitmapDrawer.getCachedBitmap(UiResourceNames.helpDir
				+ UiResourceNames.acupointHelpSecond, "SUBPAGE_IMG",
				true, getContext2());

		// Centring: (800 - width) >> 1. For example, a 500 px wide image gives x = 150.
		setX((800 - normalImage2.getWidth()) >> 1);
		setY((480 - normalImage2.getHeight()) >> 1);
		setWidth(normalImage2.getWidth());
		setHeight(normalImage2.getHeight());

		setInitialized(true);

		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.helpDir + UiResourceNames.helpCloseButton, "SUBPAGE_IMG",
				true, getContext2()));

		// Buttons are placed relative to the centred position, so they must be positioned after
		// setX and setY.
		closeButton.setBaseX(getX() + 470);
		closeButton.setBaseY(getY() + 26);

		nextButton = new SpriteItem();
		nextButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.leftArrowButton, "SUBPAGE_IMG", true,
				getContext2()));

		nextButton.setBaseX(getX() + 40);
		nextButton.setBaseY(getY() + 333);

		prevButton = new SpriteItem();
		prevButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.guideDir
				+ UiResourceNames.rightArrowButton, "SUBPAGE_IMG", true,
				getContext2()));

		prevButton.setBaseX(getX() + 443);
		prevButton.setBaseY(getY() + 340);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {

	}
}
