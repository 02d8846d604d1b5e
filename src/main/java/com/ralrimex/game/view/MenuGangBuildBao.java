/*
 * Shows the sect treasure-grab page: a header with stage, count and treasure totals, an info box,
 * a scrolling list of notice cards, two contest slots (self and rival) with avatar, two-digit
 * level and name, a gestation countdown, and action buttons that send server requests. onShow must
 * run first, because it loads every bitmap, string, rect, button and the scroller, and fixes all
 * positions relative to the centred page. Callers fill data through the setters and public fields,
 * then set needRefresh so the next onUpdate rebuilds the cards and avatars. The countdown is a
 * CountdownTimer shared through GameData's timer map under the key "gangbuildbao". onUpdate adopts
 * it and registers this page as listener, onDraw formats its remaining time, and
 * onCountdownFinished and onDestroy stop it and remove it from the map.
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
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.CancelRequest2;
import com.ralrimex.net.FlagRequest;
import com.ralrimex.net.StopRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 宗门夺宝界面
 */
public class MenuGangBuildBao extends SubViewInterface implements CountdownListener {

	/**
	 * Passed to the scroller as its fling speed in onShow.
	 */
	private int scrollStep = 30;
	private Bitmap background;
	private Bitmap headerBitmap;
	private Bitmap iconBitmap;
	private Bitmap slotBitmap;
	private Bitmap stageSprite;
	/**
	 * One frame of stageSprite: the full width and a fifth of the height, set in onShow.
	 */
	private int spriteWidth, spriteHeight;
	private SyRectF infoRect;
	private SyRectF leftRect;
	private SyRectF rightRect;
	/**
	 * Clip area for the card list and the content area given to the scroller.
	 */
	private SyRectF listRect;

	private String titleText;
	private String label1;
	private String label2;
	private String label3;
	private String countFormat;
	private String stageLabel, countLabel;

	private SpriteItem enterButton;
	private SpriteItem selfButton;
	private SpriteItem rivalButton;
	private SpriteItem rewardButton;
	private SpriteItem explainButton;
	private SpriteItem closeButton;
	/**
	 * NoticeInfo items from setCardData; they are only turned into cards when refreshCards runs.
	 */
	private Vector cardData;
	/**
	 * CardGangBao views built from cardData, drawn in order in onDraw.
	 */
	private Vector cardViews;
	private ScrollController scroller;
	/**
	 * Occupant of the left contest slot; null means the slot is empty, which enables its grab
	 * button.
	 */
	private Player selfEntry;
	private Player rivalEntry;

	/**
	 * Read and cleared in onUpdate, which then rebuilds the cards from cardData.
	 */
	public boolean needRefresh;
	private Bitmap titleBadge;
	private Bitmap leftBadge;
	private Bitmap rightBadge;

	private Bitmap selfAvatar;
	private Bitmap rivalAvatar;

	/**
	 * Digit strip of ten equal columns used for slot levels; digitWidth is a tenth of its width.
	 */
	private Bitmap digitSprite;
	private int digitWidth;
	private int digitHeight;
	public String gestationTime;// 孕育时间
	/**
	 * Shared countdown adopted from GameData in onUpdate; null until then and after it finishes.
	 */
	public CountdownTimer buildTask;

	/**
	 * Zero-based stage, shown plus one and used as the row of stageSprite, so only 0 to 4 have a
	 * frame.
	 */
	public int stageIndex;
	public int bonusCount;
	/**
	 * The enter button is grayed when this is 0 and only sends its request when it is above 0.
	 */
	public int enterCount;
	public int maxCount;
	public int currentCount;
	public int treasureCount;
	/**
	 * Same rule as enterCount, for the reward button.
	 */
	public int rewardCount;
	/**
	 * Above 0 it is shown through countFormat; otherwise the not-yet-open text is drawn in its
	 * place.
	 */
	public int unlockCount;

	/**
	 * Shown as enterTimes/maxEnterTimes near the bottom left of the page.
	 */
	public int enterTimes;
	public int maxEnterTimes;
	public int reserveCount;
	// 奖励说明
	public Vector explainData;

	/** 刷新卡片列表和头像 */
	private void refreshCards() {
		// Must run after onShow, which creates cardViews and scroller; old cards are dropped and
		// every card is rebuilt.
		if (cardViews != null) {
			cardViews.clear();
		}
		int num = 0;
		if (this.cardData != null)
			num = this.cardData.size();
		MiscUtil.logInfo(this.getClass(), ">>>>>>>> size " + num);
		for (int i = 0; i < num; i++) {
			// Each card gets its data and context before loadResources, so resources load with the
			// data already in place.
			CardGangBao card = new CardGangBao();
			card.data = (NoticeInfo) cardData.get(i);
			card.setContext(getContext2());
			card.loadResources();
			cardViews.add(card);
		}
		// Avatars come from the sect icon of each occupant and keep their old bitmap when the slot
		// is empty.
		if (selfEntry != null) {
			selfAvatar = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + selfEntry.sectIcon, "SUBPAGE_IMG", true, getContext2());
		}
		if (rivalEntry != null) {
			rivalAvatar = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + rivalEntry.sectIcon, "SUBPAGE_IMG", true, getContext2());
		}
		// 超过三张卡片时才可滚动
		if (num < 4) {
			this.scroller.setMoveRange(0);
		} else {
			// Each card row is 65 pixels high and three rows fit in view; for example, five cards
			// give a move range of 130.
			this.scroller.setMoveRange((num - 3) * 65);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Drawn in fixed pixel offsets from the page origin, in back-to-front order: background,
		// header, info texts, list, slots, timer, buttons.
		BitmapDrawer.drawAligned(canvas, paint, this.background, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX() + (background.getWidth() >> 1), getPosY() + 2, 17);
		// 期数
		TextRenderer.drawGravityText(paint, canvas, stageLabel + (stageIndex + 1) + "   " + countLabel + currentCount + "/" + maxCount, getPosX() + 35, getPosY() + 42, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, titleText, getPosX() + 605, getPosY() + 41, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, treasureCount + "", getPosX() + 680, getPosY() + 46, Typeface.DEFAULT, 16, 0xFFFF0700, 20);
		
		// infoRect is re-set every frame from the current origin, while leftRect and rightRect
		// keep the positions set in onShow.
		infoRect.set(getPosX() + 25, getPosY() + 65, getPosX() + 775, getPosY() + 150);
		paint.setColor(0xFFDFB068);
		paint.setAlpha(100);
		canvas.drawRect(infoRect.getRect(), paint);
		canvas.drawRect(leftRect.getRect(), paint);
		canvas.drawRect(rightRect.getRect(), paint);
		// Clears the translucent fill colour so later text and bitmaps draw unaltered.
		paint.reset();
		
		BitmapDrawer.drawAligned(canvas, paint, iconBitmap, getPosX() + 30, getPosY() + 70, 20);
		TextRenderer.drawGravityText(paint, canvas, label1, getPosX() + 40 + iconBitmap.getWidth(), getPosY() + 75, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, label2, getPosX() + 40 + iconBitmap.getWidth(), getPosY() + 100, Typeface.DEFAULT, 16, 0, 20);
	
		// countFormat is a format string filled with one integer, bonusCount here and unlockCount
		// below.
		TextRenderer.drawGravityText(paint, canvas, String.format(countFormat, bonusCount), getPosX() + 140 + iconBitmap.getWidth(), getPosY() + 100, Typeface.DEFAULT, 16, 0xFF2B9B09, 20);
		TextRenderer.drawGravityText(paint, canvas, label3, getPosX() + 40 + iconBitmap.getWidth(), getPosY() + 125, Typeface.DEFAULT, 16, 0, 20);
		if (unlockCount > 0) {
			TextRenderer.drawGravityText(paint, canvas, String.format(countFormat, unlockCount), getPosX() + 140 + iconBitmap.getWidth(), getPosY() + 125, Typeface.DEFAULT, 16, 0xFF2B9B09, 20);
		} else {
			TextRenderer.drawGravityText(paint, canvas, "暂未开放", getPosX() + 140 + iconBitmap.getWidth(), getPosY() + 125, Typeface.DEFAULT, 16, 0xFF2B9B09, 20);
		}
		// stageSprite is five frames stacked vertically; this picks row stageIndex, so
		// stageIndex 0 draws the top frame.
		BitmapDrawer.drawClipped(canvas, paint, stageSprite, getPosX() + 650, getPosY() + 72, 0, stageIndex * spriteHeight, spriteWidth, spriteHeight, 20);
		// Four fixed row backgrounds, 65 pixels apart, behind the card list.
		for (int i = 0; i < 4; ++i) {
			BitmapDrawer.drawAligned(canvas, paint, slotBitmap, getPosX() + 462, getPosY() + 220 + i * 65, 20);
		}
		// 列表按滚动偏移绘制，并裁剪到列表区域
		int cutOffset = this.scroller.getOffsetY() / 65;
		canvas.save();
		canvas.clipRect(listRect.getRect());
		for (int i = 0; i < this.cardViews.size(); i++) {
			CardGangBao card = (CardGangBao) this.cardViews.get(i);
			card.setX(getPosX() + 470);
			// Each card is placed from the row shift plus its own offset times its index, and the
			// clip to listRect hides rows outside the list.
			card.setY(getPosY() + cutOffset * 65 + 160 + card.getOffsetY() * i);
			card.drawContent(canvas, this.paint);
		}
		canvas.restore();

		BitmapDrawer.drawAligned(canvas, paint, titleBadge, getPosX() + 140, getPosY() + 185, 20);
		BitmapDrawer.drawAligned(canvas, paint, leftBadge, getPosX() + 45, getPosY() + 173, 20);
		BitmapDrawer.drawAligned(canvas, paint, rightBadge, getPosX() + 307, getPosY() + 173, 20);
		if (this.selfEntry != null) {
			BitmapDrawer.drawAligned(canvas, paint, selfAvatar, getPosX() + 60, getPosY() + 179, 20);
			// 十位和个位数字
			BitmapDrawer.drawClipped(canvas, paint, this.digitSprite, getPosX() + 80, getPosY() + 263, ((this.selfEntry.level / 10 + 9) % 10) * this.digitWidth, 0, this.digitWidth, this.digitHeight, 20);
			// level is drawn as two glyphs from a ten-glyph strip where column n-1 holds
			// digit n and column 9 holds 0. For example, 37 gives tens column 2 and units column
			// 6, and 40 gives tens column 3 and units column 9.
			if ((this.selfEntry.level % 10) == 0) {
				BitmapDrawer.drawClipped(canvas, paint, this.digitSprite, getPosX() + 100, getPosY() + 263, this.digitWidth * 9, 0, this.digitWidth, this.digitHeight, 20);
			} else {
				BitmapDrawer.drawClipped(canvas, paint, this.digitSprite, getPosX() + 100, getPosY() + 263, (this.selfEntry.level % 10 - 1) * this.digitWidth, 0, this.digitWidth, this.digitHeight, 20);
			}
			TextRenderer.drawGravityText(paint, canvas, selfEntry.playerName, getPosX() + 101, getPosY() + 296, Typeface.DEFAULT, 16, Color.BLACK, 17);
		}
		// Same layout and level-digit mapping as the self slot, shifted 262 pixels right.
		if (this.rivalEntry != null) {
			BitmapDrawer.drawAligned(canvas, paint, rivalAvatar, getPosX() + 322, getPosY() + 179, 20);
			// 十位和个位数字
			BitmapDrawer.drawClipped(canvas, paint, this.digitSprite, getPosX() + 342, getPosY() + 263, ((this.rivalEntry.level / 10 + 9) % 10) * this.digitWidth, 0, this.digitWidth, this.digitHeight, 20);
			if ((this.rivalEntry.level % 10) == 0) {
				BitmapDrawer.drawClipped(canvas, paint, this.digitSprite, getPosX() + 362, getPosY() + 263, this.digitWidth * 9, 0, this.digitWidth, this.digitHeight, 20);
			} else {
				BitmapDrawer.drawClipped(canvas, paint, this.digitSprite, getPosX() + 362, getPosY() + 263, (this.rivalEntry.level % 10 - 1) * this.digitWidth, 0, this.digitWidth, this.digitHeight, 20);
			}
			TextRenderer.drawGravityText(paint, canvas, rivalEntry.playerName, getPosX() + 363, getPosY() + 296, Typeface.DEFAULT, 16, Color.BLACK, 17);
		}
		// Picks the format by largest nonzero unit: hours above 0 use the full form, only minutes
		// left use minutes and seconds, only seconds left use the zero-minutes form; when all are
		// 0 the previous text stays.
		if (buildTask != null && buildTask.isFinished() == true) {
			if (buildTask.getHours() > 0) {
				gestationTime = buildTask.formatFullSpaced();
			}
			if (buildTask.getHours() == 0 && buildTask.getMinutes() > 0) {
				gestationTime = buildTask.formatMinSec();
			}
			if (buildTask.getHours() == 0 && buildTask.getMinutes() == 0 && buildTask.getSeconds() > 0) {
				gestationTime = buildTask.formatZeroMinutes();
			}
		}
		// Null, empty or blank text hides the line; onCountdownFinished and onUpdate set "" for
		// that.
		if (gestationTime != null && gestationTime.trim().equals("") == false) {
			TextRenderer.drawGravityText(paint, canvas, "孕育时间" + "   " + gestationTime, getPosX() + 185, getPosY() + 170, Typeface.DEFAULT_BOLD, 16, Color.BLACK, 20);
		}
		TextRenderer.drawGravityText(paint, canvas, "当孕育时间结束时还在夺宝位置上的玩家可获得本轮的宝物。", getPosX() + 195, getPosY() + 448, Typeface.DEFAULT, 16, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "进入夺宝次数: " + this.enterTimes + "/" + this.maxEnterTimes, getPosX() + 45, getPosY() + 400, Typeface.DEFAULT, 16, Color.BLACK, 20);
		// 按钮
		if (this.enterCount == 0) {
			this.paint = BitmapDrawer.getGrayPaint();
		}
		enterButton.draw(canvas, paint);
		paint.reset();
		
		if (this.rewardCount == 0) {
			this.paint = BitmapDrawer.getGrayPaint();
		}
		this.rewardButton.draw(canvas, paint);
		paint.reset();
		if (this.selfEntry != null) {
			this.paint = BitmapDrawer.getGrayPaint();
		}
		selfButton.draw(canvas, paint);

		paint.reset();
		if (this.rivalEntry != null) {
			this.paint = BitmapDrawer.getGrayPaint();
		}
		// The rival button is also grayed when the rival slot is empty but the current player
		// already holds the self slot, which matches the check in onTap.
		if (this.rivalEntry == null && this.selfEntry != null && this.selfEntry.playerId == GameData.getInstance().getPlayer().playerId) {
			this.paint = BitmapDrawer.getGrayPaint();
		}
		rivalButton.draw(canvas, paint);
		paint.reset();

		this.explainButton.draw(canvas, paint);
		this.closeButton.draw(canvas, paint);
	}

	public void setSelfEntry(Player selfEntry) {
		this.selfEntry = selfEntry;
	}

	@Override
	public void onCountdownFinished(String key) {
		// Only keys ending in "gangbuildbao" are handled; the timer is stopped and removed from
		// the shared map so onUpdate cannot adopt it again.
		if (key.endsWith("gangbuildbao") == true) {
			if (GameData.getInstance().getTimerMap().containsKey("gangbuildbao") == true) {
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>>00011");
				((CountdownTimer) GameData.getInstance().getTimerMap().get("gangbuildbao")).stopTimer();
				GameData.getInstance().getTimerMap().remove("gangbuildbao");
			}
			// Clearing buildTask and the text hides the countdown line in onDraw.
			this.buildTask = null;
			gestationTime = "";
		}
	}

	public void setExplainData(Vector explainData) {
		this.explainData = explainData;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Gestures are forwarded to the scroller, whose offset onUpdate applies each frame; false
		// leaves the event unconsumed.
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	public void setRivalEntry(Player rivalEntry) {
		this.rivalEntry = rivalEntry;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	public void setCardData(Vector cardData) {
		this.cardData = cardData;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onTimeUpdate(String key, int day, int hour, int min, int sec) {
	}

	@Override
	public void onMinutesSecondsText(String key, String text) {

	}

	@Override
	public void onTotalSecondsText(String key, String text) {

	}

	@Override
	public void onHoursText(String key, String text) {

	}

	@Override
	public void onHoursMinutesText(String key, String text) {

	}

	@Override
	public void onHmsText(String key, String text) {

	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Only the first button hit in this else-if chain acts; a button that is hit but disabled
		// by its count or occupant check falls through to test the next ones.
		if (enterButton.onTap(e.getX(), e.getY()) == true && enterCount > 0) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
			FlagRequest request = new FlagRequest((short) 1654, 3);
			GameView.getInstance().sendRequest(request);
		} else if (selfButton.onTap(e.getX(), e.getY()) == true && selfEntry == null) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>2");
			// Request 1848 is sent only if the player is not already in the other slot, so one
			// player cannot take both slots.
			if (this.rivalEntry == null || this.rivalEntry.playerId != GameData.getInstance().getPlayer().playerId) {
				CancelRequest2 request = new CancelRequest2((short) 1848);
				GameView.getInstance().sendRequest(request);
			}
		} else if (rivalButton.onTap(e.getX(), e.getY()) == true && rivalEntry == null) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>3");
			if (this.selfEntry == null || this.selfEntry.playerId != GameData.getInstance().getPlayer().playerId) {
				CancelRequest2 request = new CancelRequest2((short) 1848);
				GameView.getInstance().sendRequest(request);
			}
		} else if (rewardButton.onTap(e.getX(), e.getY()) == true && rewardCount > 0) {
			// Sent only while rewardCount is above 0; the page updates only when new data arrives.
			CancelRequest2 request = new CancelRequest2((short) 1856);
			GameView.getInstance().sendRequest(request);
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>4");
		} else if (this.explainButton.onTap(e.getX(), e.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>5");
			MenuGangBuildBaoExplain page = new MenuGangBuildBaoExplain();
			page.setRewards(explainData);
			GameView.getInstance().addPage(page);
		} else if (closeButton.onTap(e.getX(), e.getY())) {
			// While the player occupies either slot, close sends stop request 1858 and leaves the
			// page open; otherwise the page closes at once.
			if ((this.selfEntry != null && this.selfEntry.playerId == GameData.getInstance().getPlayer().playerId) || (this.rivalEntry != null && this.rivalEntry.playerId == GameData.getInstance().getPlayer().playerId)) {
				StopRequest stopRequest = new StopRequest((short) 1858);
				GameView.getInstance().sendRequest(stopRequest);
			} else {
				GameView.getInstance().closePage(MenuGangBuildBao.this);
			}
		}
		// Taps are never reported as consumed.
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShow() {
		// 背景
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground3, "SUBPAGE_IMG", true, getContext2());
		// Centres the page on an 800 by 480 layout, so the background must load before any
		// position is computed.
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);

		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildFont9, "SUBPAGE_IMG", true, getContext2());
		iconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground4, "SUBPAGE_IMG", true, getContext2());
		slotBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherLine, "SUBPAGE_IMG", true, getContext2());
		stageSprite = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildLevel, "SUBPAGE_IMG", true, getContext2());
		spriteWidth = stageSprite.getWidth();
		// The level sprite is split into five equal rows, one per stage.
		spriteHeight = stageSprite.getHeight() / 5;

		cardViews = new Vector();
		enterButton = new SpriteItem();
		enterButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menukongfuButtonUg, "SUBPAGE_IMG", true, getContext2()));

		// Button positions are fixed once from the origin set above; they do not follow later
		// moves of the page.
		enterButton.setBaseX(getPosX() + 665);
		enterButton.setBaseY(getPosY() + 105);
		selfButton = new SpriteItem();
		selfButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menugangbuildButtonDuo, "SUBPAGE_IMG", true, getContext2()));
		selfButton.setBaseX(getPosX() + 61);
		selfButton.setBaseY(getPosY() + 320);
		rivalButton = new SpriteItem();
		rivalButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menugangbuildButtonDuo, "SUBPAGE_IMG", true, getContext2()));
		rivalButton.setBaseX(getPosX() + 325);
		rivalButton.setBaseY(getPosY() + 320);
		this.rewardButton = new SpriteItem();
		this.rewardButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true, getContext2()));
		this.rewardButton.setBaseX(getPosX() + 325);
		this.rewardButton.setBaseY(getPosY() + 391);

		this.explainButton = new SpriteItem();
		this.explainButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menuprizeOther4, "SUBPAGE_IMG", true, getContext2()));
		this.explainButton.setBaseX(getPosX() + 215);
		this.explainButton.setBaseY(getPosY() + 355);
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menuroleButtonBack2, "SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(getPosX() + 746);
		closeButton.setBaseY(getPosY() + 7);

		titleBadge = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menugangbuildBackgroundBao, "SUBPAGE_IMG", true, getContext2());
		leftBadge = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, getContext2());
		rightBadge = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, getContext2());
		this.digitSprite = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8 + UiResourceNames.menuchallengeFont2, "SUBPAGE_IMG", true, getContext2());
		// Ten equal glyph columns; see the digit mapping in onDraw.
		this.digitWidth = this.digitSprite.getWidth() / 10;
		this.digitHeight = this.digitSprite.getHeight();

		titleText = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild);
		label1 = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild_bao2);
		label2 = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild1);
		label3 = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild2);
		countFormat = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild_bao1);
		stageLabel = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild9);
		countLabel = this.getContext2().getResources().getString(com.ralrimex.main.uc.R.string.xxtx_gangbuild11);

		infoRect = new SyRectF();
		leftRect = new SyRectF();
		// leftRect frames the enter-times area and rightRect the card list; both are fixed here
		// and filled translucent each frame.
		leftRect.set(getPosX() + 25, getPosY() + 385, getPosX() + 455, getPosY() + 435);
		rightRect = new SyRectF();
		rightRect.set(getPosX() + 460, getPosY() + 155, getPosX() + 775, getPosY() + 435);
		listRect = new SyRectF();
		listRect.set(getPosX() + 468, getPosY() + 155, getPosX() + 750, getPosY() + 415);
		this.scroller = new ScrollController();
		this.scroller.setFlingSpeed(scrollStep);
		// The scroller gets listRect as its content area; refreshCards sets its range later.
		this.scroller.setContentArea(listRect);

	}

	@Override
	public void onUpdate() {
		if (this.needRefresh == true) {
			this.needRefresh = false;
			this.refreshCards();
		}
		// Adopts the shared timer once, only while this page holds none and the timer reports
		// isFinished true; registering the listener routes its end to onCountdownFinished.
		if (buildTask == null && GameData.getInstance().getTimerMap().containsKey("gangbuildbao") == true && ((CountdownTimer) GameData.getInstance().getTimerMap().get("gangbuildbao")).isFinished() == true) {
			gestationTime = "";
			this.buildTask = (CountdownTimer) GameData.getInstance().getTimerMap().get("gangbuildbao");
			this.buildTask.setListener(this);
		}
		// Applies pending scroll movement each frame so onDraw reads an up-to-date offset.
		this.scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
		// Drops the local reference; the shared timer is stopped and removed below.
		if (buildTask != null) {
			buildTask = null;
		}
		// Stops and removes the shared timer on page close, so it neither keeps running nor is
		// adopted by a later page.
		if (GameData.getInstance().getTimerMap().containsKey("gangbuildbao") == true) {
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer) GameData.getInstance().getTimerMap().get("gangbuildbao")).stopTimer();
			GameData.getInstance().getTimerMap().remove("gangbuildbao");
		}
	}

}
