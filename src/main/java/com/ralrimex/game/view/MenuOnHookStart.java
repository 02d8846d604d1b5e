/*
 * Shows the running on-hook timer with an end button and a chat area. onUpdate finds the countdown
 * stored under "onhook" in GameData's timer map and registers this page as its listener, and from
 * then on onDraw formats the remaining time into text each frame. The page ends in two ways, by
 * tapping the end button or by the timer calling onCountdownFinished, and both send the same
 * LongKeyRequest and close the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.LongKeyRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuOnHookStart extends SubViewInterface implements CountdownListener {
	/**
	 * Last formatted time string. It is drawn only once non-null, and it keeps its previous value
	 * on frames where hours, minutes and seconds are all 0.
	 */
	public String text;

	private Bitmap background;
	private SpriteItem closeButton;
	/**
	 * Set in fixed screen coordinates, 0 to 400 across and 403 to 473 down, not relative to the
	 * page position.
	 */
	private SyRectF chatArea;
	/**
	 * Shared timer taken from GameData's map, null until onUpdate attaches to it.
	 */
	private CountdownTimer onHookTask;

	private boolean visible3 = true;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint,
				background, this.getX(), this.getY(),
				20);
		
		closeButton.setOffsetX(this.getOffsetX());
		closeButton.setOffsetY(this.getOffsetY());
		closeButton.draw(canvas, this.paint);
		
		// The format depends on what is left, and the three tests exclude each other. For example,
		// 1h 5m uses formatFullSpaced, 0h 4m uses formatZeroHours, and 0h 0m 30s uses
		// formatZeroHoursMinutes.
		if(onHookTask != null){
			if (onHookTask.isFinished()) {
				if (onHookTask.getHours() > 0) {
					text = onHookTask.formatFullSpaced();
				}
				if (onHookTask.getHours() == 0
						&& onHookTask.getMinutes() > 0) {
					text = onHookTask.formatZeroHours();
				}
				if (onHookTask.getHours() == 0
						&& onHookTask.getMinutes() == 0
						&& onHookTask.getSeconds() > 0) {
					text = onHookTask.formatZeroHoursMinutes();
				}
			}
		}
		 
		if(text != null){
			TextRenderer.drawOutlinedText(paint, canvas,
					"" + text, this.getX() + 185, this.getY() + 164,
					Typeface.DEFAULT, 20, Color.RED, Color.WHITE,
					20);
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
		// The end button wins; the chat area is tested only when the button was not hit.
		if (closeButton.onTap(e.getX(), e.getY())) {
			// Request 1334 with the player's id is the same one onCountdownFinished sends when
			// time runs out.
			GameView.getInstance().sendRequest(new LongKeyRequest((short)
					1334, GameData.getInstance().getPlayer().playerId));
			// onHookTask is null if onUpdate never found the timer.
			if(onHookTask !=null)
				onHookTask.stopTimer();
			GameView.getInstance().closePage(this);
		}else if(chatArea.contains(e.getX(), e.getY())){
			// MenuChat is added on top, and this page stays open beneath it.
			GameView.getInstance().addPage(new MenuChat());
		}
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
		if(onHookTask == null){
			// Attaches only once, and only when the timer exists and its isFinished() returns
			// true. Until then text stays null and onDraw shows no time.
			if (GameData.getInstance().getTimerMap().containsKey("onhook")
					&& ((CountdownTimer) GameData.getInstance().getTimerMap().get("onhook"))
							.isFinished()) {
				onHookTask = (CountdownTimer) GameData.getInstance().getTimerMap()
						.get("onhook");
				onHookTask.setListener(this);
			}
		}
	}

	@Override
	public void onShow() {
		chatArea = new SyRectF();
		chatArea.set(0.0F, 403.0F, 400.0F, 473.0F);
		background = BitmapDrawer
                .getCachedBitmap(
                        UiResourceNames.otherFolder46 +
                                UiResourceNames.menuonhookBackground3,
                       "SUBPAGE_IMG", true,
                                this.getContext2());
		// Centred the same way as the other on-hook pages; the end button's position below depends
		// on it.
		this.setX(((800 - background.getWidth()) >> 1)); // 居中布局
		this.setY(((480 - background.getHeight()) >> 1)); // 居中布局
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());
	

		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder46
						+ UiResourceNames.menuonhookButtonJiesu, "SUBPAGE_IMG", true,
				this.getContext2()));
		closeButton.setBaseX(this.getX() + 172);
		closeButton.setBaseY(this.getY() + 192);
		
	}

	@Override
	public void onCountdownFinished(String tag) {
		MiscUtil.logInfo(getClass(), "finish ");
		// Other tags are ignored. Here the page closes before the request is sent, the reverse of
		// onTouchUp's order, and the timer is not stopped.
		if(tag.equals("onhook")){
			GameView.getInstance().closePage(this);
			GameView.getInstance().sendRequest(new LongKeyRequest((short)
					1334, GameData.getInstance().getPlayer().playerId));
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
