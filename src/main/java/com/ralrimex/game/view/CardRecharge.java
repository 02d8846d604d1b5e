/*
 * Shows one recharge option as a button sprite with two rows of text, each a count and a label.
 * init builds the sprite, so the bitmaps, the position and the pressed flag must be set before it
 * runs. A tap on the sprite asks the menu to refresh its cards, marks this card pressed, stores
 * amount in menu.selectedIndex and swaps in the pressed bitmap; release restores the normal look.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewState;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardRecharge extends ViewState {
	public Bitmap normalBitmap;
	public Bitmap pressedBitmap;
	private SpriteItem button;
	public int amount;
	public int beanCount = 0;
	public int goldCount = 0;
	String firstLabel = "个91豆";
	String secondLabel = "个黄金";
	public boolean pressed;
	MenuRecharge menu;

	public void draw(Canvas canvas, Paint paint) {
		button.draw(canvas, paint);
		// The rows sit 25 px apart, with counts at x+35, labels at x+95 and baselines at y+30 and
		// y+55.
		TextRenderer.drawOutlinedText(paint, canvas, beanCount + "",
				getX() + 35, getY() + 18 + 12, Typeface.DEFAULT, 18,
				Color.WHITE, Color.BLACK, 36);
		TextRenderer.drawOutlinedText(paint, canvas, firstLabel, getX() + 95,
				getY() + 18 + 12, Typeface.DEFAULT, 18, Color.YELLOW,
				Color.TRANSPARENT, 36);

		TextRenderer.drawOutlinedText(paint, canvas, goldCount + "",
				getX() + 35, getY() + 43 + 12, Typeface.DEFAULT, 18,
				Color.WHITE, Color.BLACK, 36);
		TextRenderer.drawOutlinedText(paint, canvas, secondLabel, getX() + 95,
				getY() + 43 + 12, Typeface.DEFAULT, 18, Color.YELLOW,
				Color.TRANSPARENT, 36);
	}

	public boolean onTouchDown(MotionEvent event) {
		if (button.onTap(event.getX(), event.getY())) {
			// refreshCards runs before this card writes its own pressed state and bitmap, so those
			// writes come last.
			menu.refreshCards();
			pressed = true;
			menu.selectedIndex = amount;
			button.setBitmap(pressedBitmap);
		}
		// Returns false even on a hit, so the event is not reported as consumed.
		return false;
	}

	public void init() {
		// With no normal bitmap, the offsets keep their earlier values.
		if (normalBitmap != null) {
			this.setOffsetX(normalBitmap.getWidth());
			this.setOffsetY(normalBitmap.getHeight());
		}
	
		button = new SpriteItem();
		if (pressed) {
			button.setBitmap(pressedBitmap);
		} else {
			button.setBitmap(normalBitmap);
		}
		// The sprite's position is fixed here and draw never moves it, so moving the card later
		// needs another init.
		button.setBaseX(getX());
		button.setBaseY(getY());

	}

	public void update() {

	}

	public void release() {
		pressed = false;
		button.setBitmap(normalBitmap);
	}

}
