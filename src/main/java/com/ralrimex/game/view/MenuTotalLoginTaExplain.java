/*
 * Shows one StringRecord's title and two description lines in a translucent rounded box.
 * MenuTotalLoginTa sets levelInfo before adding this page. onShow must run before onDraw or onTap,
 * because both use the box rectangle it creates.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.model.StringRecord;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuTotalLoginTaExplain extends SubViewInterface {

	public StringRecord levelInfo;
	/**
	 * Spans x 230 to 590 and y 300 to 376, a box 360 by 76 px. It is both drawn and used to test
	 * taps.
	 */
	private SyRectF bounds26;

	@Override
	public void onDraw(Canvas canvas) {
		// An alpha of 200 out of 255 makes the box partly see-through. Once initialized, the reset
		// clears that alpha before the text is drawn.
		paint.setAlpha(200);
		canvas.drawRoundRect(bounds26.getRect(), 10, 10, paint);
		if(isInitialized())paint.reset();
		// With no levelInfo, only the empty box is drawn.
		if (levelInfo != null) {
			// 标题
			TextRenderer.drawGravityText(paint, canvas, levelInfo.title, getPosX() + 10,
					getPosY() + 5, Typeface.DEFAULT, 16, Color.YELLOW,
					20);
			// 第一描述
			TextRenderer.drawGravityText(paint, canvas, levelInfo.firstLine,
					getPosX() + 10, getPosY() + 26, Typeface.DEFAULT, 16,
					Color.GREEN, 20);
			// 第二描述
			TextRenderer.drawGravityText(paint, canvas, levelInfo.secondLine,
					getPosX() + 10, getPosY() + 47, Typeface.DEFAULT, 16,
					Color.RED, 20);
		}
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float dx,
			float dy) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Taps inside the box are ignored. Only taps outside it reach onOutsideTouch.
		if(!bounds26.contains(event.getX(),event.getY())){
			super.onOutsideTouch(event, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShow() {
		// 背景
		bounds26 = new SyRectF(230,300,590,376);
		super.setInitialized(true);
		setX(230);
		setY(302);
		// The page's bounds cover the whole 800×480 area, while bounds26 marks only the visible
		// box.
		super.setBounds(new SyRectF(0,0,800,480));
		super.init(false, true, null,
				null, 0,
				0);
		
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float dx,
			float dy) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}

}
