/*
 * Shows a single help image centred in the 800 by 480 layout, with a close button at a fixed
 * offset from the image's top-left corner. onShow loads the image and positions everything, onDraw
 * draws the image and button, and a tap on the button closes the page.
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

public class MenuGuideChallenge extends SubViewInterface {

	private Bitmap image;
	
	private SpriteItem closeButton;

	@Override
	public void onDraw(Canvas canvas) {

		int offset = GameView.getInstance().getFrameCount() % 3 == 0 ? 5 : 0;

		BitmapDrawer.drawAligned(canvas, paint, image, getX(), getY(),
				20);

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
		// Only the close button reacts; every tap is reported as unhandled.
		if (closeButton.onHover(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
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
		image = BitmapDrawer.getCachedBitmap(UiResourceNames.helpDir
				+ UiResourceNames.challengeHelp, "SUBPAGE_IMG",
				true, getContext2());

		setInitialized(true);

		// Centring: (480 - height) >> 1. For example, a 300 px tall image gives y = 90.
		setX((800 - image.getWidth()) >> 1);
		setY((480 - image.getHeight()) >> 1);
		setWidth(image.getWidth());
		setHeight(image.getHeight());

		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.helpDir + UiResourceNames.helpCloseButton, "SUBPAGE_IMG",
				true, getContext2()));

		// The close button is placed relative to the centred image, so this must follow setX and
		// setY.
		closeButton.setBaseX(getX() + 470);
		closeButton.setBaseY(getY() + 26);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {

	}
}
