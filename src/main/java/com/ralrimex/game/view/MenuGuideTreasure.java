/*
 * Shows a two-state guide page with left and right arrow buttons and a close button; the page
 * swaps between two images. isOn picks which image and which arrow are drawn, and onTap flips it
 * only through the arrow currently shown. The visible arrow jitters by 5 pixels on frames whose
 * count is divisible by 3. onShow must run first, since it loads every bitmap and creates all
 * three buttons.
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

public class MenuGuideTreasure extends SubViewInterface {

	private Bitmap normalImage3;
	private Bitmap pressedImage;
	private boolean isOn = false;
	private SpriteItem closeButton;
	private SpriteItem onButton;
	private SpriteItem offButton;

	@Override
	public void onDraw(Canvas canvas) {
		// dx is 0 on most frames and 5 on every third frame, such as 0, 3 and 6. The offset is set
		// again on each draw, so the arrow snaps back between those frames.
		int dx = 0;
		int frameCount = GameView.getInstance().getFrameCount();
		if (frameCount % 3 == 0) {
			dx = 5;
		}
		if (isOn) {
			BitmapDrawer.drawAligned(canvas, paint, pressedImage, getX(),
					getY(), 20);

			// The on arrow shifts by a negative offset, to the left, while the off arrow below
			// shifts right.
			onButton.setOffsetX(-dx);
			onButton.draw(canvas, paint);
		} else {
			BitmapDrawer.drawAligned(canvas, paint, normalImage3, getX(),
					getY(), 20);

			offButton.setOffsetX(dx);
			offButton.draw(canvas, paint);
		}
		// The close button is drawn last, so it sits above whichever image is shown.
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
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onTap(MotionEvent e) {
		// The close button is checked first, so a tap on overlapping areas closes the page instead
		// of toggling it.
		if (closeButton.onHover(e.getX(), e.getY())) {
			GameView.getInstance().closePage(this);
		} else if (onButton.onHover(e.getX(), e.getY()) && isOn) {
			isOn = !isOn;
		} else if (offButton.onHover(e.getX(), e.getY()) && !isOn) {
			isOn = !isOn;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShow() {
		normalImage3 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48
						+ UiResourceNames.menuguideTreasure1, "SUBPAGE_IMG",
				true, getContext2());
		pressedImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48
						+ UiResourceNames.menuguideTreasure2, "SUBPAGE_IMG",
				true, getContext2());
		setInitialized(true);
		// Layout uses the first image's size, and the second image is drawn at the same origin.
		setX((800 - normalImage3.getWidth()) >> 1);
		setY((480 - normalImage3.getHeight()) >> 1);
		setWidth(normalImage3.getWidth());
		setHeight(normalImage3.getHeight());
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48
						+ UiResourceNames.menuguideButtonQuit, "SUBPAGE_IMG",
				true, getContext2()));
		closeButton.setBaseX(getX() + 470);
		closeButton.setBaseY(getY() + 26);
		onButton = new SpriteItem();
		onButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder10
						+ UiResourceNames.menucommerceButtonLeft, "SUBPAGE_IMG",
				true, getContext2()));
		// Both arrows share the row at y + 152, near opposite sides of the page.
		onButton.setBaseX(getX() + 30);
		onButton.setBaseY(getY() + 152);
		offButton = new SpriteItem();
		offButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRight,
				"SUBPAGE_IMG", true, getContext2()));
		offButton.setBaseX(getX() + 443);
		offButton.setBaseY(getY() + 152);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

}
