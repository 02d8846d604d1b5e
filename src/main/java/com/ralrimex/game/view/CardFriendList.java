/*
 * Draws a friend's name over a translucent rectangle and treats taps inside that rectangle as
 * consumed. The rectangle is recomputed on every draw, so handleClick tests the bounds from the
 * most recent frame, and loadResources must create them before either method runs.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class CardFriendList extends ViewState{
	private Context context;
	public Player friend;
	private SyRectF bounds;
	public void setContext(Context context) {
		this.context = context;
	}

	public void drawContent(Canvas canvas, Paint paint) {
		TextRenderer.drawGravityText(paint, canvas, friend.playerName, getX() + 220, getY() + 30, Typeface.DEFAULT, 20, 0, 33);
		bounds.set(getX() + 140, getY() + 5, getX() + 300, getY() + 40);	
		// setAlpha then replaces the alpha byte of this color, leaving it about 40% opaque.
		paint.setColor(0xffffffcc);
		paint.setAlpha(100);
		
		canvas.drawRect(bounds.getRect(), paint);
		
		// Clears the color and alpha so they do not leak into later drawing with the same paint.
		paint.reset();		
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	public boolean handleClick(MotionEvent event) {
		if (bounds.contains(event.getX(), event.getY())){
			MiscUtil.logInfo(getClass(), "kkkkkkkkkk");
			return true;
		}
		return false;
	}

	public void onTouchCancel(MotionEvent event) {
		
	}

	public void onTouchEnd(MotionEvent event) {
		
	}

	public void loadResources() {
		bounds = new SyRectF();
		// The fixed size matches the rectangle: its width is 300 - 140 = 160 and its height is 40
		// - 5 = 35.
		setOffsetX(160);
		setOffsetY(35);
	}

	public void onRelease() {
		
	}

}
