/*
 * Shows a popup with an item's name in yellow and its tip wrapped into white lines, at a fixed
 * position of 250, 140 on an 800×480 screen. onShow wraps the tip text once and onDraw draws those
 * cached lines. Touch down, touch up and tap are passed to the base class's press, release and
 * outside-touch handlers. The page passes itself to release and outside-touch. Its bounds are set
 * to the whole screen.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.IconEntry2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 副本掉落显示
 * 
 *
 */
public class MenuCopyDropExplain extends SubViewInterface {

	private Bitmap background;
	private String[] lines;
	private IconEntry2 item;
	private SyRectF bounds13;

	/**
	 * Must be called before the page is shown. onShow reads item.tip and onDraw reads
	 * item.name.
	 */
	public void setItem(IconEntry2 item) {
		this.item = item;
	}

	/**
	 * The background is drawn 10 pixels up and left of the page origin so it frames the text. Tip
	 * lines start 90 pixels down and are spaced 30 apart, so the third line is at y + 150.
	 */
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, this.paint, this.background, getX()-10, getY()-10, 
				20);
		TextRenderer.drawGravityText(this.paint, canvas, item.name, getX()+20, getY()+10, Typeface.DEFAULT, 0, Color.YELLOW, 20);
		if (this.lines != null) {
			for (int i = 0; i < this.lines.length; i++) {
				TextRenderer.drawGravityText(this.paint, canvas, this.lines[i], getX() + 20,
						getY() + 90+30*i, Typeface.DEFAULT, 0, Color.WHITE, 20);
			}
		}
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	public boolean onTap(MotionEvent e) {
		this.bounds13.contains(e.getX(), e.getY());
		super.onOutsideTouch(e, this);
		return false;
	}

	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * The tip is wrapped to 280 pixels at size 18, and the lines are kept for onDraw. The text is
	 * not wrapped again until the page is shown again.
	 */
	public void onShow() {
		this.bounds13 = new SyRectF(250, 140, 550, 340);
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.dropExplainBackground,
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		this.setX(250);
		this.setY(140);
		this.lines = TextRenderer.wrapText(this.paint, this.item.tip, 280, 18);
		// The bounds cover the full 800×480 screen, not just the background, so the base class
		// sees touches anywhere.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}

	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}
}
