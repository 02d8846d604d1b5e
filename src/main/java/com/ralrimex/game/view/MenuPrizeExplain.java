/*
 * Shows a fixed translucent panel that lists reward cards built from prizes, under a title
 * formatted with prizeCount. prizes, prizeType and prizeCount must be set before onShow, which
 * creates one CardConvoyReward per prize entry and picks the title. onDraw paints the panel, the
 * text and the cards. onTap passes taps inside the panel to the cards and taps outside it to the
 * base view.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuPrizeExplain extends SubViewInterface {

	SyRectF rect;

	private int panelX, panelY;
	private SyRectF panelRect;

	public int prizeCount;

	public Vector prizes;
	public int prizeType;

	private String titleText;
	private String hintText;

	private Vector rewardCards;

	@Override
	public void onDraw(Canvas canvas) {

		// Alpha 220 is meant only for the panel. The reset afterwards keeps the text and cards
		// from inheriting the translucency, and it also clears every other paint setting.
		super.paint.setAlpha(220);
		canvas.drawRoundRect(panelRect.getRect(), 10f, 10f, super.paint);

		super.paint.reset();

		// titleText is a format string filled with prizeCount, and it is set only when prizeType
		// is 0 or 1.
		TextRenderer.drawGravityText(super.paint, canvas, String.format(titleText, prizeCount), (getX() + 50), getY() + 10, Typeface.DEFAULT, 20, 0xffff9933, 20);
		TextRenderer.drawGravityText(super.paint, canvas, hintText, (getX() + 23), getY() + 56, Typeface.DEFAULT, 20, -1, 20);

		for (int i = 0; i < rewardCards.size(); i++) {
			((CardConvoyReward) rewardCards.get(i)).draw(canvas, super.paint);
		}

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {

		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		if (panelRect.contains(e.getX(), e.getY())) {

			// Stops at the first card that accepts the touch, so at most one card handles a tap.
			for (int i = 0; i < rewardCards.size(); i++) {
				if (((CardConvoyReward) rewardCards.get(i)).onTouch(e)) {
					MiscUtil.logInfo(this.getClass(), "---------- "+i);
					break;
				}
			}
		} else {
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

		// A 250 by 200 panel centred in an 800 by 480 area: (800 - 250) / 2 = 275 and (480 - 200)
		// / 2 = 140, which match panelX and panelY.
		panelRect = new SyRectF(275f, 140f, 525f, 340f);

		super.setInitialized(true);

		panelX = 275;
		panelY = 140;

		setX(panelX);
		setY(panelY);

		rewardCards = new Vector();

		for (int i = 0, s = prizes.size(); i < s; i++) {
			com.ralrimex.game.model.GameData data = ((com.ralrimex.game.model.GameData) prizes.get(i));
			CardConvoyReward item = new CardConvoyReward();
			item.setContext(super.getContext2());
			item.item = data;
			// Cards step 60 pixels right from a 10-pixel inset. The third prize (i = 2) sits at x
			// 275 + 130 = 405, and every card sits at y 245.
			item.setX(getX() + (i * 60 + 10));
			item.setY(getY() + 105);
			item.initView();
			rewardCards.add(item);
		}

		if (prizeType == 0) {
			titleText = super.getContext2().getResources().getString(R.string.xxtx_menu_prize_sign6);
		} else if (prizeType == 1) {
			titleText = super.getContext2().getResources().getString(R.string.xxtx_menu_prize_sign12);
		}

		hintText = super.getContext2().getResources().getString(R.string.xxtx_menu_prize_sign7);

		rect = new SyRectF();
		super.setBounds(new SyRectF(0f, 0f, 800f, 480f));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {

	}

}
