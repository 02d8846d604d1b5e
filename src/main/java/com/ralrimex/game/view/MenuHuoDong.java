/*
 * Shows a scrollable, clipped list of activity cards built from PlayerStat entries, with a title
 * and a back button set up through the base class. onShow must run first, because it creates the
 * cards vector, the scroller and the clip area that the other methods use. Touch gestures feed the
 * ScrollController, onUpdate applies its offset each frame, and onDraw positions every card from
 * that offset.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

/**
 * Cards are rebuilt in onUpdate only when dirty is set; the scroll offset is refreshed every time.
 */
public class MenuHuoDong extends SubViewInterface {

	private Bitmap background;
	private Bitmap titleImage;
	private Vector cardData;
	private Vector cards;
	private SyRectF clipRect;
	private ScrollController scroller;
	/**
	 * Passed to the scroller as its fling speed in onShow.
	 */
	private int scrollStep = 30;
	/**
	 * Set by callers to request a card rebuild on the next onUpdate.
	 */
	public boolean dirty;

	// 重建活动卡片列表并设置滚动范围
	private void rebuildCards() {
		// Reuses the vector created in onShow, so onShow must have run before any rebuild.
		if (cards != null) {
			cards.clear();
		}
		int size = cardData.size();
		for (int i = 0; i < size; ++i) {
			CardHuoDong card = new CardHuoDong();
			// Every element of cardData must be a PlayerStat, or the cast throws.
			card.activity = (PlayerStat) cardData.get(i);
			card.setContext(getContext2());
			card.initView();
			cards.add(card);
		}
		// With fewer than five cards the list does not scroll. Otherwise the range covers the rows
		// past the first four: 6 entries with cards 70 high give (70 + 2) * 2 = 144.
		if (size < 5) {
			scroller.setMoveRange(0);
		} else {
			scroller.setMoveRange((((CardHuoDong) cards.get(0)).getOffsetY() + 2)
					* (size - 4));
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, titleImage,
				getX() + (background.getWidth() >> 1), getY() + 4, 17);

		canvas.save();
		// Cards are clipped to the list area, so rows scrolled past its edges are cut off.
		canvas.clipRect(clipRect.getRect());
		for (int i = 0; i < cards.size(); ++i) {
			CardHuoDong card = (CardHuoDong) cards.get(i);
			card.setX(getX() + 30);
			// Each row takes the card height plus a 2-pixel gap. With a scroll offset of -72 and
			// cards 70 high, card 1 lands at getY() + 49.
			card.setY(getY() + scroller.getOffsetY() + 49
					+ ((card.getOffsetY() + 2) * i));
			card.drawEntry(canvas, paint);
		}
		canvas.restore();

		// Base-class drawing happens after the restore, so the clip does not apply to it.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onTap(MotionEvent e) {
		for (int i = 0, size = cards.size(); i < size; ++i) {
			CardHuoDong card = (CardHuoDong) cards.get(i);
			// The first card whose handleTouch returns true ends the loop.
			if (card.handleTouch(e)) {
				break;
			}
		}
		// Runs on every tap, whether or not a card handled it.
		super.onOutsideTouch(e, this);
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
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground3,
				"SUBPAGE_IMG", true, getContext2());
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);

		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTitleHuo, "SUBPAGE_IMG", true,
				getContext2());

		cards = new Vector();
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollStep);
		// The list area runs from 30 to 770 across and 45 to 435 down from the page origin, and
		// the scroller and the clip share it.
		clipRect = new SyRectF(getX() + 30, getY() + 45, getX() + 770, getY()
				+ 435);
		scroller.setContentArea(clipRect);
		// Registers the back button's two images at (746, 7).
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() {
		if (dirty) {
			dirty = false;
			rebuildCards();
		}
		// The offset is refreshed on every update, whether or not a rebuild happened.
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
	}
}
