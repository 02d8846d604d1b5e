/*
 * Static information panel: onDraw paints a translucent rounded rectangle and six fixed lines of
 * reward text at set offsets from the page position, and onTap hands taps outside the rectangle to
 * onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuTotalLoginExplain extends SubViewInterface 
{
	/**
	 * Built in onShow and used both for drawing and for the outside-tap test, so onShow must run
	 * before either.
	 */
	private SyRectF backgroundRect;
	
	public MenuTotalLoginExplain()
	{
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		// Alpha 200 of 255 leaves the panel slightly see-through; the corner radius is 10 on both
		// axes.
		paint.setAlpha(200);
		canvas.drawRoundRect(backgroundRect.getRect(), 10, 10, paint);
		if(isInitialized())
		{
			paint.reset();
		}
	
		
		Typeface tf=Typeface.DEFAULT;		
		// Every line uses x offset 10, a white size-18 default typeface, and y offsets 5, 39, 64,
		// 89, 114 and 145. With the page at (250, 130) the first line starts at (260, 135).
		TextRenderer.drawGravityText(paint, canvas, "当徒弟达到相应等级师徒都可获得奖励", getPosX()+10, getPosY()+5, tf, 18, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "25级  玄天聚气丹*5    武魂炉-绿色", getPosX()+10, getPosY()+39, tf, 18, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "30级  玄天聚气丹*10    武魂炉-蓝色", getPosX()+10, getPosY()+64, tf, 18, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "35级  玄天聚气丹*15    武魂炉-紫色", getPosX()+10, getPosY()+89, tf, 18, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "40级  赤金聚气瓶  九转聚气丹*10  50点黄金卷", getPosX()+10, getPosY()+114, tf, 18, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "奖励以系统邮件形式发放", getPosX()+10, getPosY()+145, tf, 18, Color.WHITE, 20);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) 
	{		
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) 
	{
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float v1, float v2) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// a touch outside the panel closes it
		if(!backgroundRect.contains(e.getX(), e.getY()))
		{
			super.onOutsideTouch(e, this);
		}		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		;
	}

	@Override
	public void onShow() 
	{
		// The same corner goes to setX and setY, so the text offsets in onDraw line up with the
		// rectangle.
		backgroundRect = new SyRectF(250, 130, 640, 310);
		setInitialized(true);
		setX(250);
		setY(130);
		// The touch area covers the full 800x480 screen, so taps outside the panel still reach
		// onTouchUp while it is open.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		// Runs after the bounds are set, passing no images and zero offsets.
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {
		;
	}

	@Override
	public void onDestroy() {
		;
	}
	
}
