/*
 * Lists one card per Player in cardData inside a centered panel with a title. Callers fill the
 * public cardData vector and set needRefresh. The next onUpdate then rebuilds the card array and
 * lays the cards out in a column. Drawing and taps use whatever cards the last rebuild produced.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;

import java.util.Vector;

/**
 * Cards are built in onUpdate rather than onShow, and only while needRefresh is set.
 */
public class MenuHe extends SubViewInterface {

	private Bitmap background;
	private Bitmap titleImage;
	private CardHe[] cards;
	public boolean needRefresh;
	public Vector cardData;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		// The title is drawn at the horizontal middle of the background, 4 pixels below its top
		// edge.
		BitmapDrawer.drawAligned(canvas, paint, titleImage,
				getX() + (background.getWidth() >> 1), getY() + 4, 17);
		// Stays null until the first refresh in onUpdate, so drawing and touch must tolerate having
		// no cards.
		if (cards != null) {
			for (int i = 0; i < cards.length; ++i) {
				// Each card's width and height are overwritten from this page's offsets on every
				// frame, before the card is drawn.
				cards[i].setWidth(getOffsetX());
				cards[i].setHeight(getOffsetY());
				cards[i].draw(canvas, paint);
			}
		}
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
		if (cards != null) {
			// The first card whose onTouch returns true takes the tap, and later cards are not
			// checked.
			for (int i = 0; i < cards.length; ++i) {
				if (cards[i].onTouch(e)) {
					break;
				}
			}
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
		setInitialized(true);
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground6,
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Centers the panel on 800x480 using the background's size.
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherFontHe,
				"SUBPAGE_IMG", true, getContext2());
	}

	@Override
	public void onUpdate() {
		if (needRefresh) {
			// The flag is cleared before building, so one request causes one rebuild.
			needRefresh = false;
			// cardData must be set before needRefresh. An empty vector gives a zero-length array,
			// which draws nothing.
			cards = new CardHe[cardData.size()];
			for (int i = 0; i < cards.length; ++i) {
				cards[i] = new CardHe();
				// Every element must be a Player, or the cast throws.
				cards[i].player = (Player) cardData.get(i);

				cards[i].setContext(getContext2());
				cards[i].load();
				cards[i].setX(getX() + 28);
				// Cards stack 72 pixels apart, starting 51 pixels below the page top; card 2 sits
				// at getY() + 51 + 144 = getY() + 195.
				cards[i].setY(getY() + 51 + i * 72);
			}
		}
	}

	@Override
	public void onDestroy() {

	}

}
