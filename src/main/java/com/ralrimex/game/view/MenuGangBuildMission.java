/*
 * Shows a mission page: header counts, two values, a level frame from a five-row sprite sheet, a
 * countdown, a row of mission cards and three buttons. Outside code fills the public fields and
 * sets needsRebuild, and onUpdate then rebuilds missionCards from missionList. The countdown is a
 * CountdownTimer shared through GameData's timer map under "missionref". onUpdate attaches it to
 * this page as listener when present. onCountdownFinished, a card tap and onDestroy each stop that
 * timer and remove it from the map. Button taps send requests directly or open confirm or recharge
 * dialogs.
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
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CloseRequest;
import com.ralrimex.net.FlagRequest;
import com.ralrimex.net.SellRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuGangBuildMission extends SubViewInterface implements CountdownListener {
	private Bitmap background;
	private Bitmap titleBar;
	private Bitmap iconBitmap;
	private Bitmap progressSheet;
	/**
	 * Each frame of progressSheet spans the full width and one fifth of the height, as set in
	 * onShow.
	 */
	private int frameWidth;
	private int frameHeight;
	private String title;
	private String missionTitle;
	private String firstLabel;
	private String secondLabel;
	private String countFormat;
	private String hintLabel;
	private String statusLabel;
	private String limitLabel;
	private String pagePrefix;
	private String pageSuffix;
	private String footerHint;
	private SpriteItem primaryButton;
	private SpriteItem rechargeButton;
	private SpriteItem rewardButton;
	private SyRectF missionRect;
	private CardGangBuildMission[] missionCards;
	String timeText;
	/**
	 * Timer taken from the shared map by onUpdate; null means none is attached, which changes how
	 * the recharge button behaves.
	 */
	CountdownTimer missionRef;
	public int currentCount;
	public int totalCount;
	public int missionIndex;
	public int firstValue;
	public int secondValue;
	public int statusCount;
	public int progressCurrent;
	public int progressMax;
	public int primaryEnabled;
	public int gold;
	public int ownedCount;
	public int level;
	public Vector missionList;
	public boolean needsRebuild;

	/**
	 * Action 0 or 1 comes from onTap and is handed with this page to the dialog listener.
	 */
	private void showConfirm(String text, int action) {
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(text);
		dialog.setResultListener(new GangBuildMissionDialogListener(this, action));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas c) {
		BitmapDrawer.drawAligned(c, paint, background, getPosX(),
				getPosY(), 20);
		BitmapDrawer.drawAligned(c, paint, titleBar,
				getPosX() + (background.getWidth() >> 1), getPosY() + 2, 17);
		// For example, missionIndex 2, currentCount 3 and totalCount 10 draw prefix + "3   " +
		// suffix + "3/10".
		TextRenderer.drawGravityText(paint, c, pagePrefix
				+ (missionIndex + 1) + "   " + pageSuffix + currentCount + "/"
				+ totalCount, getPosX() + 35, getPosY() + 42,Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, c, title, getPosX() + 605,
				getPosY() + 41, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, c, footerHint, getPosX() + 305, getPosY() + 447, Typeface.DEFAULT, 16, -1, 20);
		TextRenderer.drawGravityText(paint, c, "" + gold, getPosX() + 680,
				getPosY() + 46, Typeface.DEFAULT, 16, -63744, 20);
		// Reset from the current position on every frame before the band is filled.
		missionRect.set(getPosX() + 25, getPosY() + 65, getPosX() + 775,
				getPosY() + 150);
		paint.setColor(-2117528);
		paint.setAlpha(100);
		c.drawRect(missionRect.getRect(), paint);
		paint.reset();
		BitmapDrawer.drawAligned(c, paint, iconBitmap, getPosX() + 30,
				getPosY() + 70, 20);
		TextRenderer.drawGravityText(paint, c, missionTitle, getPosX() + 40 + iconBitmap.getWidth(), getPosY() + 75, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, c, firstLabel, getPosX() + 40 + iconBitmap.getWidth(), getPosY() + 100,Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, c, String.format(countFormat,new Object[] { Integer.valueOf(firstValue) }), getPosX() + 140 + iconBitmap.getWidth(), getPosY() + 100, Typeface.DEFAULT, 16, -13919479, 20);
		TextRenderer.drawGravityText(paint, c, secondLabel, getPosX() + 40 + iconBitmap.getWidth(), getPosY() + 125,Typeface.DEFAULT, 16, 0, 20);
		// A value of zero or less shows a fixed text in place of the formatted count.
		if (secondValue > 0) {
			TextRenderer.drawGravityText(paint, c, String.format(countFormat,
					new Object[] { Integer.valueOf(secondValue) }),
					getPosX() + 140 + iconBitmap.getWidth(), getPosY() + 125,
					Typeface.DEFAULT, 16, -13919479, 20);
		} else {
			TextRenderer.drawGravityText(paint, c, "暂未开放", getPosX() + 140
					+ iconBitmap.getWidth(), getPosY() + 125, Typeface.DEFAULT,
					16, -13919479, 20);
		}
		// Chooses frame row missionIndex - 1; missionIndex 3 starts at y = 2 * frameHeight, the
		// third of five frames.
		BitmapDrawer.drawClipped(c, paint, progressSheet, getPosX() + 650,
				getPosY() + 72, 0, frameHeight * (missionIndex - 1),
				frameWidth, frameHeight, 20);
		TextRenderer.drawGravityText(paint, c, hintLabel, getPosX() + 38, getPosY() + 172,Typeface.DEFAULT, 16, 0, 20);
		// Text is picked by the largest non-zero unit: hours use the full format, minutes the
		// minutes-seconds one, seconds alone the zero-minutes one; when all are zero the previous
		// text stays.
		if ((missionRef != null) && (missionRef.isFinished())) {
			if (missionRef.getHours() > 0) {
				timeText = missionRef.formatFullSpaced();
			}
			if ((missionRef.getHours() == 0) && (missionRef.getMinutes() > 0)) {
				timeText = missionRef.formatMinSec();
			}
			if ((missionRef.getHours() == 0) && (missionRef.getMinutes() == 0)
					&& (missionRef.getSeconds() > 0)) {
				timeText = missionRef.formatZeroMinutes();
			}
		}
		if (timeText != null) {
			TextRenderer.drawOutlinedText(paint, c, "" + timeText, getPosX()
					+ 118, getPosY() + 177, Typeface.DEFAULT, 16, -65536, -1, 20);
		}
		TextRenderer.drawGravityText(paint, c, statusLabel, getPosX() + 380,
				getPosY() + 162, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, c, "" + statusCount, getPosX() + 460, getPosY() + 167, Typeface.DEFAULT, 16, -63744, 20);
		TextRenderer.drawGravityText(paint, c, limitLabel, getPosX() + 380, getPosY() + 182, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, c, progressCurrent + "/"
				+ progressMax, getPosX() + 535, getPosY() + 187, Typeface.DEFAULT,
				16, -13014801, 20);
		if (missionCards != null) {
			for (int i = 0; i < missionCards.length; i++) {
				// Each card gets its size from the page offsets and refreshes its own countdown
				// just before it is drawn.
				missionCards[i].setWidth(getOffsetX());
				missionCards[i].setHeight(getOffsetY());
				missionCards[i].refreshCountdown();
				missionCards[i].draw(c, paint);
			}
		}
		// Primary button is drawn gray while it is disabled
		if (primaryEnabled == 0) {
			paint = BitmapDrawer.getGrayPaint();
		}
		primaryButton.draw(c, paint);
		paint.reset();
		rechargeButton.draw(c, paint);
		rewardButton.draw(c, paint);
		super.draw(c, paint);
	}

	@Override
	public void onCountdownFinished(String key) {
		// Stops the shared timer and removes it from the cache so onUpdate cannot attach it again.
		// Then 00:00 is shown.
		if (key.endsWith("missionref")) {
			// The key may already be gone after a card tap or onDestroy, so it is checked before
			// it is stopped and removed.
			if (GameData.getInstance().getTimerMap().containsKey("missionref")) {
				((CountdownTimer) GameData.getInstance().getTimerMap().get(
						"missionref")).stopTimer();
				GameData.getInstance().getTimerMap().remove("missionref");
			}
			missionRef = null;
			timeText = "00:00";
		}
	}

	@Override
	public void onTimeUpdate(String key, int minutes, int hours, int seconds,
			int days) {
	}

	@Override
	public void onHoursText(String key, String text) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onHoursMinutesText(String key, String text) {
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
	public void onHmsText(String key, String text) {
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public void onMinutesSecondsText(String key, String text) {
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// A tap on the primary button while it is disabled is not consumed here, so the recharge
		// and reward checks below still run.
		if (this.primaryButton.onTap(event.getX(), event.getY()) && primaryEnabled > 0) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
			GameView.getInstance().sendRequest(new FlagRequest((short) 1654, 2));
		} else if (this.rechargeButton.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>2");
			// With no timer attached: owners below level 4 get confirm action 0, everyone else
			// sends the sell request at once.
			if (missionRef == null) {
				if ((ownedCount > 0) && (level < 4)) {
					showConfirm(getContext2().getResources().getString(
							R.string.xxtx_gangbuild_mission9), 0);
				} else {
					GameView.getInstance().sendRequest(new SellRequest((short) 1634, 0));
				}
			} else if (GameData.getInstance().getPlayer().ingot + GameData.getInstance().getPlayer().boundIngot < 20) {
				MenuRechargeDialog dialog = new MenuRechargeDialog();
				dialog.wrapText(String.format(getContext2().getResources().getString(R.string.xxtx_gangbuild_mission7), GameData.getInstance().getPlayer().ingot + GameData.getInstance().getPlayer().boundIngot));
				GameView.getInstance().addPage(dialog);
			} else if ((ownedCount > 0) && (level < 4)) {
				showConfirm(getContext2().getResources().getString(R.string.xxtx_gangbuild_mission6), 1);
			} else {
				showConfirm(getContext2().getResources().getString(R.string.xxtx_gangbuild_mission11), 1);
			}
		} else if (this.rewardButton.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>3");
			GameView.getInstance().sendRequest(new CloseRequest((short) 1664));
		}
		// Cards are checked after the buttons on every tap; the first card that takes the touch
		// stops the shared timer, drops missionRef so onUpdate can attach a new one, and ends the
		// loop.
		if (missionCards != null) {
			for (int i = 0; i < missionCards.length; i++) {
				if (missionCards[i].onTouch(event)) {
					MiscUtil.logInfo(getClass(), i + ">>>>>>>>>> 00110");
					if (GameData.getInstance().getTimerMap().containsKey(
							"missionref")) {
						((CountdownTimer) GameData.getInstance().getTimerMap()
								.get("missionref")).stopTimer();

						GameData.getInstance().getTimerMap().remove(
								"missionref");

						MiscUtil.logInfo(getClass(), i + ">>>>>>>>>> 00000");

					}

					missionRef = null;
					break;
				}
			}
		}
		// Called on every tap, whether or not a button or card used it.
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onTotalSecondsText(String key, String text) {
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
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.subpageBackground, "SUBPAGE_IMG", true, getContext2());
		// (800 - width) >> 1 centres the page; a 760 px wide page lands at x = 20.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);
		titleBar = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangMissionTitle, "SUBPAGE_IMG", true, getContext2());
		iconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangMissionIcon, "SUBPAGE_IMG", true, getContext2());
		progressSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangMissionLevels, "SUBPAGE_IMG", true, getContext2());
		frameWidth = progressSheet.getWidth();
		// Dividing by 5 matches the five frame rows that onDraw selects through missionIndex.
		frameHeight = (progressSheet.getHeight() / 5);
		primaryButton = new SpriteItem();
		primaryButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonDir + UiResourceNames.missionPrimaryButton, "SUBPAGE_IMG", true, getContext2()));
		// Button positions use getPosX and getPosY, so they must be set after setX and setY.
		primaryButton.setBaseX(getPosX() + 665);
		primaryButton.setBaseY(getPosY() + 105);
		rechargeButton = new SpriteItem();
		rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir + UiResourceNames.missionRechargeButton, "SUBPAGE_IMG", true, getContext2()));
		rechargeButton.setBaseX(getPosX() + 180);
		rechargeButton.setBaseY(getPosY() + 160);
		rewardButton = new SpriteItem();
		rewardButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir + UiResourceNames.missionRewardButton, "SUBPAGE_IMG", true, getContext2()));
		rewardButton.setBaseX(getPosX() + 585);
		rewardButton.setBaseY(getPosY() + 160);
		title = getContext2().getResources().getString(R.string.xxtx_gangbuild);
		missionTitle = getContext2().getResources().getString(R.string.xxtx_gangbuild_mission);
		firstLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild1);
		secondLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild2);
		countFormat = getContext2().getResources().getString(R.string.xxtx_gangbuild4);
		hintLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild_mission2);
		statusLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild_mission3);
		limitLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild_mission4);
		pagePrefix = getContext2().getResources().getString(R.string.xxtx_gangbuild9);
		pageSuffix = getContext2().getResources().getString(R.string.xxtx_gangbuild11);
		footerHint = getContext2().getResources().getString(R.string.xxtx_gangbuild10);
		// Shown until a running timer provides its own text.
		timeText = "00:00";
		missionRect = new SyRectF();
		init(true, false,
				UiResourceNames.closeDir + UiResourceNames.closeButton,
				UiResourceNames.closeDir + UiResourceNames.closeButtonPressed, 746, 7);
	}

	@Override
	public void onUpdate() {
		if (needsRebuild) {
			needsRebuild = false;
			// The flag is cleared first, so the cards are rebuilt once for each time outside code
			// sets it.
			missionCards = new CardGangBuildMission[missionList.size()];
			for (int i = 0; i < missionCards.length; i++) {
				missionCards[i] = new CardGangBuildMission();
				missionCards[i].member = (GangMemberInfo) missionList.elementAt(i);
				missionCards[i].countdown = null;
				missionCards[i].setContext(getContext2());
				missionCards[i].loadResources();
				// Cards are laid out 185 px apart from posX + 30; the third card sits at posX +
				// 400.
				missionCards[i].setX(getPosX() + 30 + (i * 185));
				missionCards[i].setY(getPosY() + 215);
			}
		}
		// Attaches only when nothing is attached yet, so onCountdownFinished reaches this page
		// through setListener.
		if ((missionRef == null)
				&& (GameData.getInstance().getTimerMap().containsKey("missionref"))
				&& (((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("missionref")).isFinished())) {
			missionRef = ((CountdownTimer) GameData.getInstance().getTimerMap().get("missionref"));
			missionRef.setListener(this);
		}
	}

	@Override
	public void onDestroy() {
		// Stops and removes the shared timer so it does not keep running after the page closes,
		// and resets the text for the next showing.
		if (GameData.getInstance().getTimerMap().containsKey("missionref")) {
			((CountdownTimer) GameData.getInstance().getTimerMap().get(
					"missionref")).stopTimer();
			GameData.getInstance().getTimerMap().remove("missionref");
		}
		missionRef = null;
		timeText = "00:00";
	}

}
