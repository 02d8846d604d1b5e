/*
 * Draws a partly see-through 350 x 350 rounded panel centred on an 800 x 480 screen, with five
 * yellow column labels and one white row per TradeInfo in rankList. Each row shows a 1-based rank,
 * name, level, score and award. rankList is public and read only in onDraw, so each frame shows
 * whatever list it holds then. A tap outside the panel is passed to the base class's
 * onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.model.TradeInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 行会排行界面
 */
public class MenuGangMissionRank extends SubViewInterface {

	SyRectF bounds16;
	private SyRectF panelRect;
	private String rank1Label;
	private String rank2Label;
	private String rank3Label;
	private String rank4Label;
	private String rank5Label;
	private int panelX;
	private int panelY;
	/**
	 * 排行数据
	 */
	public Vector rankList;

	@Override
	public void onShow() {
		super.setInitialized(true);
		// (800 - 350) / 2 = 225 and (480 - 350) / 2 = 65 centre the panel; panelX and panelY
		// repeat its top-left corner as the base for text positions.
		panelRect = new SyRectF(225, 65, 575, 415);
		panelX = 225;
		panelY = 65;
		setX(panelX);
		setY(panelY);
		rank1Label = getContext2().getResources().getString(
				R.string.xxtx_gangmission_rank1);
		rank2Label = getContext2().getResources().getString(
				R.string.xxtx_gangmission_rank2);
		rank3Label = getContext2().getResources().getString(
				R.string.xxtx_gangmission_rank3);
		rank4Label = getContext2().getResources().getString(
				R.string.xxtx_gangmission_rank4);
		rank5Label = getContext2().getResources().getString(
				R.string.xxtx_gangmission_rank5);
		bounds16 = new SyRectF();
		// The page bounds cover the whole 800 x 480 screen, while onTap tests taps only against
		// panelRect.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0,0);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}



	@Override
	public void onDraw(Canvas canvas) {
		// Alpha 200 of 255 makes the panel partly see-through; the reset after it runs once onShow
		// has marked the page initialized and clears that alpha before the text is drawn.
		paint.setAlpha(200);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		if (isInitialized()) {
			paint.reset();
		}
		TextRenderer.drawGravityText(paint, canvas, rank1Label,
				getX() + 12,getY() + 28,
				Typeface.DEFAULT, 20, Color.YELLOW, 36);
		TextRenderer.drawGravityText(paint, canvas, rank2Label,
				getX() + 75,getY() + 28,
				Typeface.DEFAULT, 20, Color.YELLOW, 36);
		TextRenderer.drawGravityText(paint, canvas, rank3Label,
				getX() + 130,getY() + 28,
				Typeface.DEFAULT, 20, Color.YELLOW, 36);
		TextRenderer.drawGravityText(paint, canvas, rank4Label,
				getX() + 184,getY() + 28,
				Typeface.DEFAULT, 20, Color.YELLOW, 36);
		TextRenderer.drawGravityText(paint, canvas, rank5Label,
				getX() + 240,getY() + 28,
				Typeface.DEFAULT, 20, Color.YELLOW, 36);
		// A null list draws only the labels; row i is drawn at y + 58 + 30i, so i = 3 lands at y +
		// 148. The row count is not limited by the panel height.
		if (rankList != null) {
			for (int i = 0; i < rankList.size(); i++) {
				TextRenderer.drawGravityText(paint, canvas, (i + 1) + "",
						getX() + 25,getY() + 58 + 30 * i, Typeface.DEFAULT, 16, Color.WHITE,
						33);
				TextRenderer.drawGravityText(paint, canvas,
						((TradeInfo) rankList.elementAt(i)).name,
						getX() + 85,getY() + 58 + 30 * i, Typeface.DEFAULT, 16, Color.WHITE,
						33);
				TextRenderer.drawGravityText(paint, canvas,
						((TradeInfo) rankList.elementAt(i)).level + "",
						getX() + 152,getY() + 58 + 30 * i, Typeface.DEFAULT, 16, Color.WHITE,
						33);
				TextRenderer.drawGravityText(paint, canvas,
						((TradeInfo) rankList.elementAt(i)).score + "",
						getX() + 202,getY() + 58 + 30 * i, Typeface.DEFAULT, 16, Color.WHITE,
						33);
				TextRenderer.drawGravityText(paint, canvas,
						((TradeInfo) rankList.elementAt(i)).award + "",
						getX() + 270,getY() + 58 + 30 * i, Typeface.DEFAULT, 16, Color.WHITE,
						33);
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	/**
	 * Taps inside the panel do nothing; only taps outside it reach onOutsideTouch.
	 */
	@Override
	public boolean onTap(MotionEvent e) {
		// 点击面板以外区域
		if (!panelRect.contains(e.getX(), e.getY())) {
			super.onOutsideTouch(e, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}


}
