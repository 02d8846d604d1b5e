package com.ralrimex.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Base for drawable views. setAlpha changes only the shared paint, and touchBlocked starts false.
 */
public abstract class ViewBase {
	public Paint paint = new Paint();
	private boolean touchBlocked;
	
	public abstract void onAttach(Context context);
	public abstract void onDraw(Canvas canvas);
	
	public abstract boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY);
	public abstract boolean onTouchDown(MotionEvent e);


	public abstract boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY);

	public abstract void onLongPress(MotionEvent e);

	public abstract void onShowPress(MotionEvent e);

	public abstract boolean onTap(MotionEvent e);

	public abstract boolean onDoubleTap(MotionEvent e);

	public abstract boolean onTouchUp(MotionEvent e);
	
	public abstract void onShow();
	
	public abstract void onUpdate();
	
	public abstract void onDestroy();
	
	public void setTouchBlocked(boolean touchBlocked) {
		this.touchBlocked = touchBlocked;
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public boolean isTouchBlocked() {
		return touchBlocked;
	}
	
	/**
	 * The default ignores moves and returns false, so the event is not consumed.
	 */
	public boolean onTouchMove(MotionEvent event) {
		// DO NOTHING
		return false;
	}

}
