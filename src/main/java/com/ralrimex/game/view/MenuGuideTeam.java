/*
 * Shows one centered guide picture with a close button; tapping the button closes the page, and
 * destroying the page moves the shared guide index from 211 to 212 and sends that step to the
 * server. onShow must run before drawing or tapping, because it loads the bitmap and creates the
 * button that those methods use.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuGuideTeam extends SubViewInterface {

	private Bitmap picture;
	private SpriteItem closeButton;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, picture, getX(), getY(), 20);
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
		if (closeButton.onHover(e.getX(), e.getY())) {
			GameView.getInstance().closePage(this);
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
		// Everything else in onShow is placed from this bitmap's size, so it has to be loaded
		// first.
		picture = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideTeam,
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Centers the page on an 800x480 area: a picture 500 pixels wide gives x = (800 - 500) >>
		// 1 = 150.
		setX((800 - picture.getWidth()) >> 1);
		setY((480 - picture.getHeight()) >> 1);
		setWidth(picture.getWidth());
		setHeight(picture.getHeight());
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48
						+ UiResourceNames.menuguideButtonQuit, "SUBPAGE_IMG",
				true, getContext2()));
		// The button position is an offset from the page origin, so it follows the centering
		// computed above.
		closeButton.setBaseX(getX() + 470);
		closeButton.setBaseY(getY() + 26);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {
		// Only the exact value 211 triggers the step, so destroying the page again once the index
		// is 212 sends nothing.
		if (GameData.getInstance().guideIndex == 211) {
			GameData.getInstance().guideIndex = 212;

			// The request carries the already-updated index, 212, together with the player's id.
			GameView.getInstance().sendRequest(
					new GuidIndexRequest((short) 1350,
							GameData.getInstance().guideIndex,
							GameData.getInstance().getPlayer().playerId));
		}
	}
}
