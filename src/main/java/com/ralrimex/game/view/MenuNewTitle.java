/*
 * Shows a short pop-up for a newly gained title, with its name and five numbered frames. The page
 * closes by itself when a shared countdown ends, or at once on a tap. onShow starts a countdown
 * keyed "newtitle" in GameData's timer map. onUpdate registers this page as the timer's listener,
 * and onCountdownFinished then stops the timer, removes it from the map and closes the page.
 * setTitle and setNumbers must be called before the page is drawn, because onDraw reads title and
 * five entries of numbers.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.TextRenderer;

public class MenuNewTitle extends SubViewInterface implements
		CountdownListener {

	private Bitmap titleImage;
	private Bitmap badgeImage;
	private Bitmap digitsImage;
	private String title;
	private int[] numbers;
	/**
	 * Stays null until onUpdate takes the timer from the map, and is reset to null when the page
	 * closes.
	 */
	private CountdownTimer timer;
	/**
	 * Size of a single frame in the digits strip, worked out in onShow.
	 */
	private int digitWidth;
	private int digitHeight;

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onTap(MotionEvent e) {
		((CountdownTimer) GameData.getInstance().getTimerMap().get("newtitle"))
				.stopTimer();
		// The timer is stopped and its key removed before closing, the same steps as
		// onCountdownFinished, so the shared map no longer holds "newtitle" after the page is
		// gone.
		GameData.getInstance().getTimerMap().remove("newtitle");
		timer = null;
		GameView.getInstance().closePage(this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onShow() {
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.newTitlePanel, "SUBPAGE_IMG",
				true, getContext2());
		// The panel is centred horizontally and placed 65 px above the vertical middle. A panel
		// 200 px high gives y = (280 >> 1) - 65 = 75.
		setX(800 - titleImage.getWidth() >> 1);
		setY((480 - titleImage.getHeight() >> 1) - 65);
		setWidth(titleImage.getWidth());
		setHeight(titleImage.getHeight());
		setInitialized(true);
		badgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.newTitleBadge, "SUBPAGE_IMG",
				true, getContext2());
		digitsImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.newTitleDigits, "SUBPAGE_IMG",
				true, getContext2());
		digitWidth = digitsImage.getWidth();
		// the strip holds five frames stacked vertically
		digitHeight = digitsImage.getHeight() / 5;

		// Starts the shared countdown under the same key that onUpdate, onTap and
		// onCountdownFinished look up.
		GameData.getInstance().startCountdown(3000L, 1000L, "newtitle", true);
	}

	@Override
	public void onUpdate() {
		// Registers this page as listener only while timer is null and the map's "newtitle" timer
		// reports itself finished; once set, timer stops this check from repeating.
		if (timer == null
				&& GameData.getInstance().getTimerMap().containsKey("newtitle")
				&& ((CountdownTimer) GameData.getInstance().getTimerMap().get(
						"newtitle")).isFinished()) {
			timer = (CountdownTimer) GameData.getInstance().getTimerMap().get(
					"newtitle");
			timer.setListener(this);
		}
	}

	@Override
	public void onDestroy() {
		// Once this page is gone at tutorial step 67, the guide for that step is shown.
		if (GameData.getInstance().guideIndex == 67) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, badgeImage, getX() + 128,
				getY() + 35, 20);
		TextRenderer.drawOutlinedText(paint, canvas, title, getX() + 234,
				getY() + 46, Typeface.DEFAULT, 24,
				-196864, -5177344,
				17);
		// Frame i is cut from the strip at source y = digitHeight × i and placed digitWidth + 35
		// px after the previous one. Its number sits 21 px further right. With digitWidth 40,
		// frames start at getX() + 79, + 154, + 229 and so on.
		for (int i = 0; i < 5; i++) {
			BitmapDrawer.drawClipped(canvas, paint, digitsImage, getX() + 79
					+ (i * (digitWidth + 35)), getY() + 97, 0,
					digitHeight * i, digitWidth, digitHeight,
					20);
			TextRenderer
					.drawGravityText(paint, canvas, numbers[i] + "", getX()
							+ 100 + (i * (digitWidth + 35)), getY() + 118,
							Typeface.DEFAULT, 16,
							-82176,
							17);
		}
	}

	@Override
	public void onCountdownFinished(String key) {
		// Only the "newtitle" key ends this page; callbacks for other keys are ignored.
		if (key.equals("newtitle")) {
			((CountdownTimer) GameData.getInstance().getTimerMap().get(
					"newtitle")).stopTimer();
			GameData.getInstance().getTimerMap().remove("newtitle");
			timer = null;
			GameView.getInstance().closePage(this);
		}
	}

	@Override
	public void onTimeUpdate(String key, int days, int hours, int minute,
			int second) {
	}

	@Override
	public void onHoursText(String key, String timeString) {
	}

	public void setNumbers(int[] numbers) {
		this.numbers = numbers;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onHoursMinutesText(String key, String timeString) {
	}

	@Override
	public void onHmsText(String key, String timeString) {
	}

	@Override
	public void onMinutesSecondsText(String key, String timeString) {
	}

	@Override
	public void onTotalSecondsText(String key, String timeString) {
	}

}
