/*
 * Shows a sub-page centred from its background bitmap. The page has a tinted left area holding a
 * vertically scrolling column of cards, a tinted right area, three fixed text lines and a merchant
 * button. onShow loads the bitmaps, builds the rectangles and the ScrollController, and sets
 * initPending. The next onUpdate creates and loads the cards, and every onUpdate advances the
 * scroll offset. onDraw places each card from its index plus that offset, and scroll and fling
 * gestures feed the same controller.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * Sub-page with a scrollable column of eight cards on the left, three fixed message lines and a
 * merchant button; the cards exist only after onUpdate has run once following onShow.
 */
public class MenuGangResouce extends SubViewInterface {
	/**
	 * Set by onShow and cleared by the first onUpdate after it, so the cards are built once per
	 * showing rather than on every frame.
	 */
	public boolean initPending;
	private Bitmap background;
	private Bitmap titleBitmap;
	private Bitmap borderBitmap;
	public int state = 1;
	private ScrollController cardScroller;
	private CardGangResouce1[] cards;
	private SyRectF leftRect, rightRect;
	private SpriteItem merchantButton;
	private String messageLine1;
	private String messageLine2;
	private String messageLine3;
	/**
	 * Passed to the scroller as its fling speed only in onShow, so a change made later takes
	 * effect at the next showing.
	 */
	private int scrollSpeed = 30;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(),
				getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getPosX()
				+ (background.getWidth() >> 1), getPosY() + 2, 17);

		// Both areas are filled with the same colour at alpha 100 out of 255; the paint is reset
		// afterwards so the text calls start from default settings.
		paint.setColor(0xffDFB068);
		paint.setAlpha(100);
		canvas.drawRect(leftRect.getRect(), paint);
		canvas.drawRect(rightRect.getRect(), paint);

		paint.reset();

		TextRenderer.drawGravityText(paint, canvas, messageLine1,
				getPosX() + 30, getPosY() + 385, Typeface.DEFAULT, 16,
				0xff000000, 20);
		TextRenderer.drawGravityText(paint, canvas, messageLine2,
				getPosX() + 30, getPosY() + 404, Typeface.DEFAULT, 16,
				0xff000000, 20);
		TextRenderer.drawGravityText(paint, canvas, messageLine3,
				getPosX() + 30, getPosY() + 422, Typeface.DEFAULT, 16,
				0xff000000, 20);

		merchantButton.draw(canvas, paint);

		// the arrows above and below the list blink every fourth frame
		int num = 0;
		// On frames whose count is divisible by 4 both arrows move two pixels outward: on frame 8
		// the top arrow goes from y+37 to y+35 and the bottom one from y+375 to y+377.
		if (GameView.getInstance().getFrameCount() % 4 == 0) {
			num = 2;
		}

		// The upper half of borderBitmap is drawn above the list and the lower half below it, both
		// at x+120.
		BitmapDrawer.drawClipped(canvas, paint, borderBitmap, getPosX() + 120,
				getPosY() + 37 - num, 0, 0, borderBitmap.getWidth(),
				borderBitmap.getHeight() >> 1, 17);
		BitmapDrawer.drawClipped(canvas, paint, borderBitmap, getPosX() + 120,
				getPosY() + 375 + num, 0, borderBitmap.getHeight() >> 1,
				borderBitmap.getWidth(), borderBitmap.getHeight() >> 1, 17);

		// Saving before the clip and restoring after the cards keeps the clip from applying to
		// anything drawn afterwards, including super.draw.
		canvas.save();
		canvas.clipRect(leftRect.getRect());

		if (cards != null) {
			for (int i = 0; i < cards.length; i++) {
				cards[i].setX(getPosX() + 25);
				// Each card sits 84 pixels below the previous one and shifts by the scroller
				// offset; with an offset of -100, card 3 lands at y+46+252-100 = y+198. The part
				// of any card outside leftRect (y+42 to y+380) is hidden by the clip.
				cards[i].setY(getPosY() + 46 + i * 84
						+ cardScroller.getOffsetY());
				cards[i].draw(canvas, paint);
			}

		}

		canvas.restore();

		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Fling and scroll gestures only move the card list.
		cardScroller.onFling(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		cardScroller.onScroll(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {

		// A tap on the merchant button only writes a log line.
		if (merchantButton.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");

		}

		if (cards != null) {
			for (int i = 0; i < cards.length; i++) {

				// The loop stops at the first card that reports the touch, so at most one card
				// reacts to a tap; super.onOutsideTouch runs afterwards in every case.
				boolean buttonTouched = cards[i].onTouch(event);
				if (buttonTouched) {

					break;
				}

			}
		}

		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public void onShow() {

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.gangResourceBg, "SUBPAGE_IMG", true,
				getContext2());

		// The shift applies after the subtraction, so the value is half of the space left over: a
		// 700-pixel-wide background gives (800 - 700) >> 1 = 50.
		setY(800 - background.getWidth() >> 1);
		// Same rule with the bitmap height against 480; a height of 440 gives 20.
		setOffsetX(480 - background.getHeight() >> 1);
		setOffsetY(background.getWidth());
		setWidth(background.getHeight());
		setInitialized(true);

		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.titleDir
				+ UiResourceNames.gangResourceTitle, "SUBPAGE_IMG", true,
				getContext2());

		borderBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.listArrows, "SUBPAGE_IMG", true,
				getContext2());

		merchantButton = new SpriteItem();
		merchantButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.buttonDir + UiResourceNames.merchantButtonImg,
				"SUBPAGE_IMG", true, getContext2()));
		merchantButton.setBaseX(getPosX() + 675);
		merchantButton.setBaseY(getPosY() + 390);

		messageLine1 = "XXXX帮会成功占领了20级蓝色材料据点";
		messageLine2 = "XXXX帮会战胜了XXXX帮会，占领20级紫色材料据点";
		messageLine3 = "XXXX帮会成功获得XXXX材料";

		// Both rectangles are computed once from the position at show time.
		leftRect = new SyRectF(getPosX() + 25, getPosY() + 42,
				getPosX() + 225, getPosY() + 380);
		rightRect = new SyRectF(getPosX() + 230, getPosY() + 42,
				getPosX() + 775, getPosY() + 380);

		cardScroller = new ScrollController();
		cardScroller.setFlingSpeed((float) scrollSpeed);
		cardScroller.setContentArea(leftRect);
		// The slots stay null until onUpdate fills them.
		cards = new CardGangResouce1[8];
		// The content is taller than leftRect: eight cards at 84 pixels each span 672 pixels
		// against 338 visible, and 420 is the range the scroller is allowed to move.
		cardScroller.setMoveRange(420);
		initPending = true;

		// Registers the close button images with the base class at offsets 746, 7.
		super.init(true, false, UiResourceNames.closeButtonDir + UiResourceNames.closeButtonUp,
				UiResourceNames.closeButtonDir + UiResourceNames.closeButtonDown, 746, 7);

	}

	@Override
	public void onUpdate() {
			if (initPending) {
				initPending = false;
	
				// Cards get indexes 1 to 8, and each card's context is set before load is called.
				for (int i = 0; i < cards.length; i++) {
					cards[i] = new CardGangResouce1();
					cards[i].setContext(getContext2());
					cards[i].index = i + 1;
					cards[i].load();
				}
			}
	
			// Runs on every update, not only the first, so the offset that onDraw reads keeps
			// changing.
			cardScroller.updateOffset();
		}

	@Override
	public void onDestroy() {

	}

}
