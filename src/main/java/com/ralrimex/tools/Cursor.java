/*
 * Tracks a pointer in game coordinates and draws its bitmap centred on that point, together with
 * drag and swap state for items.
 */
package com.ralrimex.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.GameData;

public class Cursor {
	public int cursorX;
	public int cursorY;
	public int dragType;
	public int dragSlot;
	public boolean active;
	public Bitmap cursorBitmap;
	public boolean locked;
	public boolean dragActive;
	public boolean dragging;
	public boolean swapped;

	public GameData dragItem;
	public GameData swapItem;

	/**
	 * Starts off-screen at (-20, -20). dragSlot -1 means no drag has started from a slot.
	 */
	public Cursor() {
		cursorX = -20;
		cursorY = -20;
		dragSlot = -1;
	}

	public void reset() {
		// Moves the cursor farther off-screen than the constructor's starting point.
		cursorX = -100;
		cursorY = -100;
		dragItem = null;
		cursorBitmap = null;
		dragSlot = -1;
		dragType = 0;
		dragging = false;
		dragActive = false;
		swapped = false;
		dragItem = null;
		swapItem = null;
		locked = false;
	}

	public void draw(Canvas g, Paint paint) {

		if (cursorBitmap != null) {
			// Anchor 3 centres the bitmap: a 32 by 32 bitmap at (100, 100) is drawn from (84, 84).
			BitmapDrawer.drawAligned(g, paint, cursorBitmap, cursorX, cursorY,
					3);
		}
	}

	/**
	 * A release resets the cursor only when it is neither dragActive nor locked. Always returns
	 * false.
	 */
	public boolean handleRelease(MotionEvent event) {
		if (!dragActive) {
			if (!locked) {
				reset();
			}
			return false;
		}

		return false;
	}

	public boolean updatePosition(MotionEvent e) {
		// Dividing by the GameView scale turns screen pixels into game coordinates, so x 640 at
		// scale 2 gives 320; a GameView instance must exist.
		cursorX = (int) (e.getX()/GameView.getInstance().getScaleX());
		cursorY = (int) (e.getY()/GameView.getInstance().getScaleY());

		return false;
	}
}
