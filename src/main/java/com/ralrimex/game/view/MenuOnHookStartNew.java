/*
 * Shows a short countdown before entering battle against the opponent chosen in MenuOnHookNew.
 * onShow starts a countdown under "onhooknew" in GameData, onUpdate attaches this page to it as
 * listener, and onDraw formats the remaining time. When the countdown finishes, the page sends an
 * EnterBattlePVERequest for GameData.selectedChoiceId. Any touch release cancels instead, clearing
 * that shared selection and removing the timer.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

import android.view.MotionEvent;

public class MenuOnHookStartNew extends SubViewInterface implements CountdownListener {
	/**
	 * Formatted countdown, reset to an empty string when the page cancels or finishes.
	 */
	public String text;

	private Bitmap background;
	private CountdownTimer onHookTask;

	@Override
	public void onDraw(Canvas canvas) {
		// The background and both labels are drawn at fixed screen coordinates, not centred from
		// getX() and getY().
		BitmapDrawer.drawAligned(canvas, paint, 
				background, 300.0F, 200.0F,
				20);
		
		if(onHookTask!=null){
			if (onHookTask.isFinished()) {
				if (onHookTask.getHours() > 0) {
					text = onHookTask.formatFullSpaced();
				}
				if (onHookTask.getHours() == 0
						&& onHookTask.getMinutes() > 0) {
					text = onHookTask.formatZeroHours();
				}
				// The first two cases match MenuOnHookStart, but the seconds-only case here uses
				// formatSeconds.
				if (onHookTask.getHours() == 0
						&& onHookTask.getMinutes() == 0
						&& onHookTask.getSeconds() > 0) {
					text = onHookTask.formatSeconds();
				}
			}
		}
		
		TextRenderer.drawGravityText(paint,canvas,"正在进入战斗:",347,207, 
    			Typeface.DEFAULT, 20, 0xFF00FFE4, 20);
    	
		if(text!=null){
			TextRenderer.drawGravityText(paint,canvas,""+ text,388,236,
	                Typeface.DEFAULT,30,0xFFFFD200,20);
		}
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// Any touch release cancels. The shared selection is reset to -1 and choiceCount to 0, and
		// the timer is stopped and removed from the map so onUpdate cannot attach it again; then
		// the page closes.
		GameData.getInstance().selectedChoiceId = -1;
		GameData.getInstance().choiceCount  = 0;
		
		((CountdownTimer)GameData.getInstance().getTimerMap().get("onhooknew")).stopTimer();
		GameData.getInstance().getTimerMap().remove("onhooknew");
		onHookTask = null;
		text = "";
		GameView.getInstance().closePage(this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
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
	public void onDestroy() {
	}

	@Override
	public void onUpdate() {
	    // Attaches once, when the "onhooknew" timer exists and its isFinished() returns true;
	    // until then text stays null and only the label is drawn.
	    if(onHookTask == null){
			if (GameData.getInstance().getTimerMap().containsKey("onhooknew")
					&& ((CountdownTimer) GameData.getInstance().getTimerMap().get("onhooknew"))
							.isFinished()) {
				onHookTask = (CountdownTimer) GameData.getInstance().getTimerMap()
						.get("onhooknew");
				onHookTask.setListener(this);
			}
		}
	}

	@Override
	public void onShow() {
		background = BitmapDrawer
                .getCachedBitmap(
                        UiResourceNames.otherFolder46
                        	+ UiResourceNames.menuonhookBackNew, 
                       "SUBPAGE_IMG", true,
                        this.getContext2());
		// Registered under "onhooknew", the key that onUpdate and both handlers look up.
		GameData.getInstance().startCountdown(3000L, 1000L,
				"onhooknew", true);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>id1 "+GameData.getInstance().selectedChoiceId);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>count1 "+GameData.getInstance().choiceCount);
	}

	@Override
	public void onCountdownFinished(String tag) {
		MiscUtil.logInfo(getClass(), "finish ");
		if(tag.equals("onhooknew")){
			// The page closes before the request is sent. Removing the timer afterwards keeps a
			// later onUpdate from attaching it again.
			GameView.getInstance().closePage(this);
			// selectedChoiceId is the value MenuOnHookNew.onTap stored, sent with the same fixed
			// 900, -1 and 20 that page uses.
			GameView.getInstance().sendRequest(new EnterBattlePVERequest((short)900,
					-1l,GameData.getInstance().getPlayer().playerId,GameData.getInstance().selectedChoiceId,20));
			((CountdownTimer)GameData.getInstance().getTimerMap().get("onhooknew")).stopTimer();
			GameData.getInstance().getTimerMap().remove("onhooknew");
			onHookTask = null;
			text = "";
		}
	}

	@Override
	public void onTimeUpdate(String tag, int minutes, int seconds,
			int hourRemainder, int remainingMinutes) {
	}

	@Override
	public void onHoursText(String tag, String hoursText) {
	}

	@Override
	public void onHoursMinutesText(String tag, String hoursMinutesText) {
	}

	@Override
	public void onHmsText(String tag, String hmsText) {
	}

	@Override
	public void onMinutesSecondsText(String tag, String minutesSecondsText) {
	}

	@Override
	public void onTotalSecondsText(String tag, String text) {
	}

}
