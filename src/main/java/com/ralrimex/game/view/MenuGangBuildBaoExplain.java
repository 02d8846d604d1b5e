/*
 * Shows a small popup panel listing reward cards built from a vector of GameData items. setRewards
 * must be called before onShow, because onShow reads the rewards to create one CardConvoyReward
 * per item in a horizontal row at fixed offsets. onDraw paints a translucent rounded panel, a sign
 * text and the cards. A tap inside the panel goes to the cards in order, and a tap outside it goes
 * to the base class's onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.model.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuGangBuildBaoExplain extends SubViewInterface {

	/**
	 * rewards holds the GameData list given by setRewards; rewardCards holds the card views
	 * rebuilt from it on every onShow.
	 */
	private Vector rewards, rewardCards;
	private String signText;
	SyRectF scratchRect;
	private SyRectF panelRect;
	private int originX, originY;
	@Override
	public void onDraw(Canvas canvas) {
		// Alpha 220 makes the panel slightly see-through; the reset afterwards keeps that alpha
		// off the text and cards.
		paint.setAlpha(220);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10 , paint);
		
		paint.reset();

		TextRenderer.drawGravityText(paint, canvas, signText,	getPosX() + 83,  2 + getPosY() + 24, Typeface.DEFAULT, 20,0xFFFFFFFF ,
				20);
		
		// Card positions are fixed once in onShow, so each frame only draws them in place.
		for(int i = 0; i < rewardCards.size(); i++){
			((CardConvoyReward)rewardCards.get(i)).draw(canvas,paint);
		}
	}

	public void setRewards(Vector rewards) {
		this.rewards = rewards;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Inside the panel, the loop stops at the first card that reports handling the touch.
		if(panelRect.contains(e.getX(), e.getY())){
			for(int i = 0; i < rewardCards.size(); i++){
				if(((CardConvoyReward)rewardCards.get(i)).onTouch(e)){
					MiscUtil.logInfo(getClass(), "---------- " + i);
					break;
				}
			}
		}else{
			super.onOutsideTouch(e, this);
			
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onShow() {
		// The panel spans x 275..525 and y 190..340, the same origin as setX/setY below, so the
		// card offsets line up with it.
		panelRect = new SyRectF(275, 190, 275 + 250, 190 + 150);
		setInitialized(true);
		originX = 275;
		originY = 190;
		setX(originX);
		setY(originY);
		rewardCards = new Vector();
		// A null rewards vector yields an empty row instead of failing.
		int size = rewards == null ? 0 : rewards.size();
		for (int i = 0; i < size; i++) {
			GameData obj = (GameData) rewards.get(i);
			CardConvoyReward scard = new CardConvoyReward();
			scard.setContext(getContext2());
			scard.item = obj;
			// Cards sit 60 px apart; for example the third card (i = 2) is at x = 10 + 275 + 120 =
			// 405, y = 75 + 190 = 265.
			scard.setX(10 + getPosX() + i * 60);
			scard.setY(75 + getPosY());
			scard.initView();
			rewardCards.add(scard);
			
		}

		signText = getContext2().getResources().getString(R.string.xxtx_menu_prize_sign7);
		scratchRect = new SyRectF();
		
		// The bounds cover the whole 800x480 screen.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}
	
	

	@Override
	public void onUpdate() {
		
	}
	
	@Override
	public void onDestroy() {
	}
}
