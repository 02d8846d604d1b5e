/*
 * Works out the cost in silver of the player's missing hp and mp in onShow and draws one of two
 * layouts depending on whether the player can pay. The confirm tap checks the balance again before
 * it sends the request and closes the popup.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.TargetIdRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * Popup that compares the player's silver with the cost of the missing hp and mp, and sends
 * request 1028 when the player can pay.
 */
public class MenuRenewHp extends SubViewInterface {

	private SpriteItem confirmButton;
	
	private SyRectF bounds20;
	
	private Bitmap background;
	
	private String costLabel;
	
	private String title;
	
	private String valueLabel;
	
	private String hintText;
	
	/**
	 * Set in onShow and never lower than 1.
	 */
	public long requiredValue;
	
	/**
	 * Must be set before onShow, because onShow doubles the cost from it and onTap picks the
	 * request argument from it.
	 */
	public boolean doubleCost;
	

	@Override
	public void onDraw(Canvas canvas) {
		// The balance is read again on every frame, so the layout switches as soon as the silver
		// changes. For example, 80 silver plus 30 bound silver makes 110, which covers a cost of
		// 100 and gives the second layout.
		BitmapDrawer.drawAligned(canvas, paint, background, getX() - 10, getY() - 10, 20);
		// When the silver is below the cost, the hint is shown with both numbers. Otherwise only
		// the title and the cost are shown.
		if ((GameData.getInstance().getPlayer().silverAmount + GameData.getInstance().getPlayer().bindSilver) < requiredValue) {
			TextRenderer.drawGravityText(paint, canvas, 
					hintText, getX() +20, getY() + 10, 
					Typeface.DEFAULT, 0, Color.YELLOW, 20);
			TextRenderer.drawGravityText(paint, canvas, 
					costLabel, getX() +150, getY() + 75, 
					Typeface.DEFAULT, 0, Color.WHITE, 40);
			TextRenderer.drawGravityText(paint, canvas, 
					requiredValue + "", getX() +160, getY() + 75, 
					Typeface.DEFAULT, 0, 0xff66ffff, 36);
			TextRenderer.drawGravityText(paint, canvas, 
					valueLabel, getX() +150, getY() + 100, 
					Typeface.DEFAULT, 0, Color.WHITE, 40);
			TextRenderer.drawGravityText(paint, canvas, 
					(GameData.getInstance().getPlayer().silverAmount + GameData.getInstance().getPlayer().bindSilver) + "", getX() +160, getY() + 100, 
					Typeface.DEFAULT, 0, 0xffff0000, 36);
		} else {
			TextRenderer.drawGravityText(paint, canvas, 
					title, getX() +20, getY() + 10, 
					Typeface.DEFAULT, 0, Color.YELLOW, 20);
			TextRenderer.drawGravityText(paint, canvas, 
					costLabel, getX() +150, getY() + 90, 
					Typeface.DEFAULT, 0, Color.WHITE, 40);
			TextRenderer.drawGravityText(paint, canvas, 
					requiredValue + "", getX() +160, getY() + 90, 
					Typeface.DEFAULT, 0, 0xff66ffff, 36);
		}
		confirmButton.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		if (confirmButton.onPress(event.getX(), event.getY())) {
			// The balance is checked again on confirm instead of relying on what was last drawn.
			if (GameData.getInstance().getPlayer().silverAmount + GameData.getInstance().getPlayer().bindSilver >= requiredValue) {
				// The request's second value is 1 for the doubled cost and 0 otherwise.
				if (doubleCost) {
					GameView.getInstance().sendRequest(new TargetIdRequest((short) 1028, 1));
				} else {
					GameView.getInstance().sendRequest(new TargetIdRequest((short) 1028, 0));
				}
				GameView.getInstance().closePage(this);
			} else {
				// When the silver is too low, a short message appears and the popup stays open.
				Toast.makeText(getContext2(), R.string.xxtx_convoy27, 2)
                .show();
			}
		}
		// bounds20 is fixed in screen coordinates, so only taps outside 250..550 by 140..340 count
		// as outside touches.
		if (!bounds20.contains(event.getX(), event.getY())) {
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
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		// These fixed coordinates do not follow the page position set below.
		bounds20 = new SyRectF(250, 140, 550, 340);
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBlackBackground3, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		setY(250);
		setOffsetX(140);

		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonQueding, "SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(400);
		confirmButton.setBaseY(270);
		confirmButton.setAlign(1);
		
		title = getContext2().getString(R.string.xxtx_npc_function12);
		costLabel = getContext2().getString(R.string.xxtx_menurenewhp_info);
		
		hintText = getContext2().getString(R.string.xxtx_menurenewhp_info1);
		valueLabel = getContext2().getString(R.string.xxtx_menurenewhp_info2);
		
		if (doubleCost) {
			requiredValue = (GameData.getInstance().getPlayer().maxHp
	                - GameData.getInstance().getPlayer().hp
	                        + GameData.getInstance().getPlayer().maxMp - GameData.getInstance().getPlayer().mp) * 2;
		} else {
			// Cost = maxHp - hp + maxMp - mp. For example, 500 - 300 + 50 - 150 =
			// 100, or 200 when doubled.
			requiredValue = GameData.getInstance().getPlayer().maxHp
	                - GameData.getInstance().getPlayer().hp
	                        + GameData.getInstance().getPlayer().maxMp - GameData.getInstance().getPlayer().mp;
		}
		
		// A player at full hp and mp gets a cost of 0, which becomes 1 here, so the confirm button
		// always charges something.
		if (requiredValue < 1) {
			requiredValue = 1;
		}
		
		// The bounds cover the whole 800 by 480 screen.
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
