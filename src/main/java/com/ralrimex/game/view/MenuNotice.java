/*
 * Shows a scrollable notice board. Each ChatMessage in GameData's notice list is drawn as a bold
 * title followed by its text parts, clipped to an inner rectangle of the panel. onDraw adds up the
 * total content height as it lays out the entries, and onUpdate turns the height from the latest
 * draw into the ScrollController's move range. Scroll and fling gestures go straight to the
 * controller, while press and release go to the base class.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuNotice extends SubViewInterface {

	/**
	 * Fling speed handed to the ScrollController in onShow.
	 */
	private int scrollSpeed = 50;
	private Bitmap panelImage;
	private SyRectF clipRect;

	private Bitmap headerImage;
    private int contentHeight;
    /**
     * Distance from the panel top to the first title before scrolling; lineHeight is the space
     * taken by each text line.
     */
    private int contentTop = 110;
	private int lineHeight = 27;
	private ScrollController scroller;

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShow() {
		panelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.noticePanel, "SUBPAGE_IMG",
				true, getContext2());
		headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.noticeTitle, "SUBPAGE_IMG",
				true, getContext2());
		setInitialized(true);
		setX(800 - panelImage.getWidth() >> 1);
		setY(480 - panelImage.getHeight() >> 1);
		setWidth(panelImage.getWidth());
		setHeight(panelImage.getHeight());
		// The clip area is inset 20 px on both sides, 85 px from the top and 65 px from the bottom
		// of the panel.
		clipRect = new SyRectF(getX() + 20, getY() + 85, getX()
				+ panelImage.getWidth() - 20, getY() + panelImage.getHeight() - 65);
		scroller = new ScrollController();
		scroller.setFlingSpeed((float) scrollSpeed);
		scroller.setContentArea(clipRect);
		// The move range stays 0 until onUpdate sizes it from the height measured during drawing.
		scroller.setMoveRange(0);
		super.init(true, false, UiResourceNames.buttonDir
				+ UiResourceNames.closeButton, UiResourceNames.buttonDir
				+ UiResourceNames.closeButtonPressed, 746, 7);
	}

	@Override
	public void onUpdate() {
	    // Treats the panel height minus 150 as the visible text height and lets the content scroll
	    // by the overflow. A 400 px panel with 500 px of content gives a range of 250, and 200 px
	    // of content gives 0.
	    if(contentHeight>panelImage.getHeight()-150)
	    {
	       scroller.setMoveRange(contentHeight-panelImage.getHeight()+150);
	    }
	    else
	    {
	    	scroller.setMoveRange(0);
	    }
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, panelImage, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, headerImage, getX()
				+ (panelImage.getWidth() >> 1), getY() + 7,
				17);
		canvas.save();
		canvas.clipRect(clipRect.getRect());
        // Each message takes (parts + 2) lines: one for the title, one per part and one for the
        // gap. Three parts use 5 × 27 = 135 px.
        int dy=0;
		int size = GameData.getInstance().getNoticeList().size();
		for (int i = 0; i < size; i++) {
			ChatMessage message = (ChatMessage) GameData.getInstance()
					.getNoticeList().get(i);
			int[] bgColor = GameColors.paletteGreen;
			// entries outside the visible band are only measured, not drawn
			if (getY() + contentTop
					+ dy+ scroller.getOffsetY() < getY()) {
				// Skipped entries still advance dy, so the entries after them keep their positions
				// and contentHeight stays complete.
				dy = dy + ((message.parts.length+2) * lineHeight);
				continue;
			}
			// The lower cutoff is a fixed screen y of 415, not a value taken from the panel's
			// size.
			if (getY() + contentTop
					+ dy+ scroller.getOffsetY() > 415) {
				dy = dy + ((message.parts.length+2) * lineHeight);
				continue;
			}
			TextRenderer.drawGravityText(paint, canvas, message.title,
					getX() + 55, (getY() + contentTop + dy + scroller
							.getOffsetY()), Typeface.DEFAULT_BOLD,
					0, 0,
					36);
			for (int j = 0; j < message.parts.length; j++) {
				// Part j is drawn (j + 1) lines below its title.
				TextRenderer.drawGravityText(paint, canvas, message.parts[j],
						getX() + 55, (getY() + contentTop + dy +
								scroller.getOffsetY() + j * lineHeight + lineHeight),
						Typeface.DEFAULT, 0,
						0,
						36);
			}
			dy = dy + ((message.parts.length+2) * lineHeight);
		}
		// Stored for onUpdate, which sizes the scroll range from it.
		contentHeight=dy;

		canvas.restore();

		super.draw(canvas, paint);

	}
}
