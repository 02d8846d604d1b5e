/*
 * Shows the opening-rankings event page: three tabs, a row of reward cards for the selected tab, a
 * rule line and a countdown. onShow loads the images and places the tab sprites. The caller passes
 * rows through setCardData and sets needRefresh, and onUpdate then rebuilds the CardNewHuo list on
 * its next tick. Tapping another tab swaps the tab images and sends a request, but the cards stay
 * as they are until needRefresh is set again. onUpdate also picks up the shared "newhuo" timer
 * from GameData, onDraw polls it for the countdown text, and onDestroy detaches from it.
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
import com.ralrimex.game.model.TaskRecord;
import com.ralrimex.net.SingleIntFlagRequestB;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 开服排行榜活动页面
 */
public class MenuHuoDongNew extends SubViewInterface implements CountdownListener {

	private Bitmap tabNormal;

	/**
	 * CardNewHuo views built by rebuildCards, one per cardData entry and in the same order; onShow
	 * creates the list, so onDraw and onTap need onShow to have run first.
	 */
	private Vector cards;
	/**
	 * TaskRecord rows from setCardData, read by reference in rebuildCards, so they must be set
	 * before needRefresh is raised.
	 */
	private Vector cardData;
	/**
	 * Active tab, 0 to 2. It picks the label color, the rule text, the request flag (index + 1)
	 * and the kind given to new cards. It starts at 0, matching the level tab that onShow draws as
	 * selected.
	 */
	private byte selectedTab;
	private Bitmap background;
	private Bitmap titleImage;
	private Bitmap tabSelected;
	private Bitmap descBackground;
	private SpriteItem levelTab;
	private SpriteItem fameTab;
	private SpriteItem powerTab;
	private SpriteItem[] tabs = new SpriteItem[3];
	private String[] tabNames = { "冲级达人", "声望达人", "战力达人" };
	public CountdownTimer timer;
	/**
	 * Copied into each new card's amount, so a change only reaches cards built afterwards.
	 */
	public int maxValue;
	public String countdownText;
	public int reserved;

	public boolean needRefresh; // 为 true 时在 onUpdate 中重建卡片列表

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX() + (background.getWidth() >> 1),
				getY() + 38, 17);

		for (int t = 0; t < tabs.length; t++)
			tabs[t].draw(canvas, paint);

		for (int t = 0; t < cards.size(); t++) {
			CardNewHuo p = (CardNewHuo) cards.get(t);
			// Cards run left to right from getX() + 245, each step being the card's offset plus 12
			// px; if getOffsetX() returned 150, card 2 would land at getX() + 569.
			p.setX(getX() + 245 + (p.getOffsetX() + 12) * t);
			p.setY(getY() + 87);
			p.drawCard(canvas, paint);
		}

		BitmapDrawer.drawAligned(canvas, paint, descBackground, getX() + 260, getY() + 350,
				20);
		for (int i = 0; i < 3; i++) {

			// Labels use the tabs' 85 px pitch but start 29 px lower (99 against 70), so each
			// label sits inside its tab image.
			if (selectedTab == i) {
				TextRenderer.drawGravityText(paint, canvas, tabNames[i], getX() + 84,
						getY() + 99 + i * 85, Typeface.DEFAULT, 22,
						-16712449, 20);
			} else
				TextRenderer.drawGravityText(paint, canvas, tabNames[i], getX() + 84,
						getY() + 99 + i * 85, Typeface.DEFAULT, 22,
						-2838206, 20);
		}

		switch (selectedTab) {
		case 0:
			TextRenderer.drawGravityText(paint, canvas,
					"开服 3 天后等级排行榜达到指定名次的玩家领取相应奖励", getX() + 272,
					getY() + 354, Typeface.DEFAULT, 16, -16777216,
					20);
			break;
		case 1:
			TextRenderer.drawGravityText(paint, canvas,
					"开服 5 天后声望排行榜达到指定名次的玩家领取相应奖励", getX() + 272,
					getY() + 354, Typeface.DEFAULT, 16, -16777216,
					20);
			break;
		case 2:
			TextRenderer.drawGravityText(paint, canvas,
					"开服 7 天后战力排行榜达到指定名次的玩家领取相应奖励", getX() + 272,
					getY() + 354, Typeface.DEFAULT, 16, -16777216,
					20);
			break;
		}
		// 从计时器更新倒计时文字
		if (timer != null && timer.isFinished() && timer.getMinutes() > 0)
			countdownText = timer.formatDaysHours();

		TextRenderer.drawGravityText(paint, canvas, "活动倒计时:", getX() + 520,
				getY() + 400, Typeface.DEFAULT_BOLD, 16, -16777216,
				20);
		// A tab switch sets the text to "", so this zero placeholder shows until the timer check
		// above fills it again. That check only refreshes the text while isFinished() is true and
		// more than zero minutes remain.
		if (countdownText == null || countdownText.trim().equals(""))
			TextRenderer.drawGravityText(paint, canvas, "0天0小时0分", getX() + 600 + 6,
					getY() + 400, Typeface.DEFAULT_BOLD, 16, -16777216,
					20);
		else
			TextRenderer.drawGravityText(paint, canvas, countdownText,
					getX() + 600 + 6, getY() + 400, Typeface.DEFAULT_BOLD, 16,
					-16777216, 20);
		super.draw(canvas, paint);
	}

	/**
	 * Drops the current cards and builds one per cardData entry, giving each its list position as
	 * variant, maxValue as amount and selectedTab as kind, then loads its images.
	 */
	private void rebuildCards() {
		if (cards != null)
			cards.clear();
		int t = cardData.size();
		for (int i = 0; i < t; i++) {
			CardNewHuo p = new CardNewHuo();
			p.item = (TaskRecord) cardData.get(i);
			p.variant = i;
			p.amount = maxValue;
			p.kind = selectedTab;
			p.setContext(getContext2());
			p.loadResources();
			cards.add(p);
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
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
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Cards see the tap first, and the loop stops at the first one that reports handling it;
		// the tab checks below run either way.
		for (int t = 0, size = cards.size(); t < size; t++) {

			if (((CardNewHuo) cards.get(t)).handleTouch(e))
				break;
		}

		// Tapping the tab that is already selected returns at once, and children get no dispatch.
		// Otherwise the images swap and request 1816 goes out with flag tab index + 1. The cards
		// are not rebuilt here; they change only when onUpdate sees needRefresh.
		if (levelTab.onTap(e.getX(), e.getY())) {
			if (selectedTab == 0)
				return false;
			levelTab.setBitmap(tabSelected);
			fameTab.setBitmap(tabNormal);
			powerTab.setBitmap(tabNormal);
			selectedTab = 0;
			GameView.getInstance().sendRequest(
					new SingleIntFlagRequestB((short) 1816, 1));
			countdownText = "";
		}

		else if (fameTab.onTap(e.getX(), e.getY())) {
			if (selectedTab == 1)
				return false;
			levelTab.setBitmap(tabNormal);
			fameTab.setBitmap(tabSelected);
			powerTab.setBitmap(tabNormal);
			selectedTab = 1;
			GameView.getInstance().sendRequest(
					new SingleIntFlagRequestB((short) 1816, 2));
			countdownText = "";
		} else if (powerTab.onTap(e.getX(), e.getY())) {
			if (selectedTab == 2)
				return false;
			countdownText = "";
			levelTab.setBitmap(tabNormal);
			fameTab.setBitmap(tabNormal);
			powerTab.setBitmap(tabSelected);
			selectedTab = 2;
			GameView.getInstance().sendRequest(
					new SingleIntFlagRequestB((short) 1816, 3));
		}

		// Reached after any tap except one on the already-selected tab, so the base class also
		// sees taps that landed on a card or on another tab.
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground3, "SUBPAGE_IMG",
				true, getContext2());
		// Centers the page in an 800 by 480 area. The shift binds looser than the minus, so this
		// is (800 - width) / 2; a 700 px background gives x = 50.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);

		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherNewHuo, "SUBPAGE_IMG", true,
				getContext2());
		// Recreated on each show, so earlier cards are gone until onUpdate rebuilds them.
		cards = new Vector();
		tabSelected = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherNewHuo1, "SUBPAGE_IMG", true,
				getContext2());
		tabNormal = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherNewHuo2, "SUBPAGE_IMG", true,
				getContext2());
		descBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherNewHuo3, "SUBPAGE_IMG", true,
				getContext2());

		levelTab = new SpriteItem();
		levelTab.setBitmap(tabSelected);

		fameTab = new SpriteItem();
		fameTab.setBitmap(tabNormal);
		powerTab = new SpriteItem();
		powerTab.setBitmap(tabNormal);

		tabs[0] = levelTab;
		tabs[1] = fameTab;
		tabs[2] = powerTab;
		// Base positions are fixed here from the page origin just set; onDraw does not move the
		// tabs again.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBaseX(getX() + 20);
			tabs[i].setBaseY(70 + getY() + i * 85);
		}

		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() {
		// Cleared before rebuilding, so one request causes exactly one rebuild.
		if (needRefresh) {
			needRefresh = false;
			rebuildCards();
		}

		// Polls GameData's timer map on each tick until a timer is held. The "newhuo" entry is
		// taken only once its isFinished() reports true.
		if (timer == null) {
			if (GameData.getInstance().getTimerMap()
					.containsKey("newhuo")) {
				CountdownTimer namedTimer = (CountdownTimer) GameData.getInstance()
						.getTimerMap()
						.get("newhuo");
				if (namedTimer.isFinished()) {
					countdownText = "";
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>00");
					timer = (CountdownTimer) GameData.getInstance()
							.getTimerMap()
							.get("newhuo");
					// The listener callbacks below are all empty; the visible countdown comes from
					// onDraw polling the timer.
					timer.setListener(this);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Detaches from and releases the timer reference. It also stops and removes the
		// "gangFignt" named timer so it does not keep running in GameData.
		if (timer != null)
			timer.setListener(null);
		timer = null;
		if (GameData.getInstance().getTimerMap()
				.containsKey("gangFignt")) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer) GameData.getInstance().getTimerMap()
					.get("gangFignt"))
					.stopTimer();
			GameData.getInstance().getTimerMap()
					.remove("gangFignt");
		}
	}

	@Override
	public void onHmsText(String tag, String text) {
	}

	@Override
	public void onHoursMinutesText(String tag, String text) {
	}

	@Override
	public void onHoursText(String tag, String text) {
	}

	@Override
	public void onMinutesSecondsText(String tag, String text) {
	}

	@Override
	public void onTotalSecondsText(String tag, String text) {
	}

	@Override
	public void onTimeUpdate(String tag, int days, int hours, int minutes,
			int seconds) {

	}

	// 设置所有各项排行榜的数据;
	public void setCardData(Vector data) {
		// Stored by reference; nothing changes on screen until needRefresh is set and onUpdate
		// runs.
		cardData = data;
	}

	@Override
	public void onCountdownFinished(String tag) {

	}

}
