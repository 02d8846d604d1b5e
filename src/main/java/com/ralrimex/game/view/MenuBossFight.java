/*
 * Shows a boss-fight panel. onShow loads the bitmaps, centres the page on an 800x480 area, lays
 * out the buttons and sends request 1606 for the boss id. Setting needRefresh makes the next
 * onUpdate rebuild one CardBoss per entry of bossList. onUpdate also adopts the "worldBoss" and
 * "worldBossCd" CountdownTimers from GameData's shared timer map and registers the page as their
 * listener. onDraw polls those timers to build fightTopName and cdTopName, and onCountdownFinished
 * or onDestroy stops each timer and removes it from the map. Touch handlers send fight, refresh
 * and boost requests after local checks on gold, silver and boostPercent.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemPairRequestB;
import com.ralrimex.net.ItemPairRequestC;
import com.ralrimex.net.ItemPairRequestD;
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
 * Implements CountdownListener so that the two adopted timers can call onCountdownFinished. The
 * text callbacks stay empty because onDraw reads the timers directly each frame.
 */
public class MenuBossFight extends SubViewInterface implements CountdownListener {

	public String titleText;
	public int bossId;
	public int rank;
	public int level;
	/**
	 * Holds Player objects, which refreshCards casts each entry to. onShow replaces it with an
	 * empty Vector, so refreshCards builds no cards until it is refilled.
	 */
	public Vector bossList;
	/**
	 * Drawn as the second value in the bossMode 0 header.
	 */
	public int remainCount;
	/**
	 * The footer row is drawn only when this is above zero and selectedBoss is set.
	 */
	public int ticketCount;
	/**
	 * Sets the filled width of the HP bar as currentHp/maxHp of the fill bitmap's width. The value
	 * is also printed as "currentHp/maxHp".
	 */
	public int currentHp;
	public int maxHp;
	/**
	 * Either 0 or 1. It picks tabBitmapA or tabBitmapB and the row of the two-cell toggle sheet.
	 */
	public int selectedTab;
	/**
	 * 0 shows the timer, count and cooldown header; any other value shows level, titleText and
	 * rank.
	 */
	public int bossMode;
	/**
	 * At 100 or more, both boost buttons show a toast instead of sending a request.
	 */
	public int boostPercent;

	/**
	 * Checked and cleared by onUpdate, which then rebuilds the cards, reformats the time texts and
	 * drops both timer references.
	 */
	public boolean needRefresh;

	private Bitmap bgBitmap;
	private Bitmap titleBitmap;
	private Bitmap rowSheetBitmap;
	private Bitmap buttonSheetBitmap;
	private Bitmap frameBitmap;
	private Bitmap toggleSheetBitmap;
	private Bitmap barBgBitmap;
	private Bitmap barFillBitmap;
	private Bitmap footerBitmap;

	/**
	 * rowSheetBitmap is cut into seven equal vertical cells. buttonSheetBitmap and
	 * toggleSheetBitmap are each cut into two. The widths are the full sheet widths.
	 */
	private int rowCellWidth;
	private int rowCellHeight;
	private int buttonCellWidth;
	private int buttonCellHeight;
	private int toggleCellWidth;
	private int toggleCellHeight;

	private Bitmap modeBitmap;
	private Bitmap tabBitmapA;
	private Bitmap tabBitmapB;

	private SpriteItem fightButton;
	private SpriteItem cdButton;
	private SpriteItem rewardButton;
	private SpriteItem autoFightButton;
	private SpriteItem goldBoostButton;
	private SpriteItem silverBoostButton;

	private Bitmap autoFightCheckBitmap;
	private boolean autoFightEnabled;

	private ScrollController scroller;

	/**
	 * Passed to the scroller as its fling speed in onShow.
	 */
	private int scrollStep = 30;

	/**
	 * Covers five 37-pixel rows below the column headers. It clips card drawing and is the
	 * scroller's content area.
	 */
	private SyRectF cardClipRect;

	private Vector cardBosses;

	/**
	 * Source of the footer row's name, level, power, damage, share and money. When null, the
	 * footer row is not drawn.
	 */
	private Player selectedBoss;

	/**
	 * Shared with GameData's timer map under "worldBoss". It stays null until onUpdate adopts it,
	 * and is nulled again on finish, refresh or destroy.
	 */
	private CountdownTimer worldBossTask;
	/**
	 * onUpdate formats these in place on each refresh. The value held when needRefresh is set
	 * becomes the argument of the string resource's format.
	 */
	public String timeText1 = "";
	public String timeText2 = "";

	private SyRectF rowRect;
	private SyRectF hpBarRect;
	/**
	 * While null, the fight, reward and cooldown taps are ignored and the fight button is drawn
	 * gray. onUpdate and onCountdownFinished set it to "", which draws no text but enables those
	 * taps.
	 */
	private String fightTopName;
	private String cdTopName;

	/**
	 * While non-null, the cooldown button is drawn and tapped in place of the fight button at the
	 * same spot.
	 */
	private CountdownTimer worldBossCdTask;

	/**
	 * Opens a GameDialog over the game view. Its result is handled by a BossFightChoiceListener
	 * that holds this page.
	 */
	private void showTipDialog(String message) {
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(message);
		dialog.setResultListener(new BossFightChoiceListener(this));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Rebuilds cardBosses from bossList with 1-based indexes, resets the scroll position and sets
	 * how far the list may scroll.
	 */
	private void refreshCards() {
		if (MenuBossFight.this.cardBosses != null)
			MenuBossFight.this.cardBosses.clear();
		MenuBossFight.this.scroller.resetScroll();

		int size = MenuBossFight.this.bossList.size();

		MiscUtil.logInfo(getClass(), ">>>>size " + size);
		for (int i = 0; i < size; i++) {
			Player player = (Player) MenuBossFight.this.bossList.get(i);
			CardBoss card = new CardBoss();
			card.setContext(getContext2());
			card.data = player;
			card.index = (i + 1);
			card.init();
			cardBosses.add(card);
		}

		// Five rows fit in cardClipRect, so only six or more entries scroll. With 8 bosses, rows =
		// 3 and the range is the first card's row height times 3. The else branch always has at
		// least six cards, so get(0) exists.
		if (size < 6) {
			MenuBossFight.this.scroller.setMoveRange(0);
		} else {
			int rows = size - 5;
			MenuBossFight.this.scroller
					.setMoveRange(((CardBoss) MenuBossFight.this.cardBosses
							.get(0)).getOffsetY() * rows);
		}
	}

	/**
	 * Draws back to front: background, header, HP bar, buttons, labels, striped rows, footer, then
	 * the clipped cards. The shared paint is reset after steps that change its colour or stroke.
	 */
	@Override
	public void onDraw(Canvas c) {
		BitmapDrawer.drawAligned(c, this.paint, this.bgBitmap, getX(), getY(),
				20);

		BitmapDrawer.drawAligned(c, this.paint, this.titleBitmap, getX()
				+ (this.bgBitmap.getWidth() >> 1)
				- (this.titleBitmap.getWidth() >> 1) - 10, getY() + 4, 20);

		if (this.selectedTab == 0)
			BitmapDrawer.drawAligned(c, this.paint, this.tabBitmapA,
					getX() + 19, getY() + 115, 36);
		else {
			BitmapDrawer.drawAligned(c, this.paint, this.tabBitmapB,
					getX() + 19, getY() + 115, 36);
		}

		BitmapDrawer.drawClipped(c, this.paint, this.toggleSheetBitmap, getX()
				+ 275, getY() + 50, 0, this.selectedTab * this.toggleCellHeight,
				this.toggleCellWidth, this.toggleCellHeight,
				17);
		BitmapDrawer.drawAligned(c, this.paint, this.barBgBitmap, getX() + 190,
				getY() + 70, 20);

		// Multiplies before dividing so small ratios are not truncated to zero. For example, 300
		// of 1000 HP with a 200-pixel fill gives 60. A maxHp of 0 gives width 0 instead of
		// dividing by zero. Very large currentHp times the bitmap width can overflow int.
		int hpW = this.maxHp > 0 ? this.currentHp
				* this.barFillBitmap.getWidth() / this.maxHp : 0;
		this.hpBarRect.set(getX() + 192, getY() + 70, getX() + 190 + hpW,
				getY() + 70 + this.barFillBitmap.getHeight());
		// Saves and restores the canvas so the bar clip only affects the fill bitmap and not
		// anything drawn later.
		c.save();
		c.clipRect(this.hpBarRect.getRect());
		BitmapDrawer.drawAligned(c, this.paint, this.barFillBitmap, getX()
				+ 190, getY() + 70, 20);
		c.restore();
		TextRenderer.drawGravityText(this.paint, c,
				new StringBuilder(String.valueOf(this.currentHp)).append("/")
						.append(this.maxHp).toString(), getX() + 275,
				getY() + 73 + this.barFillBitmap.getHeight(),
				Typeface.DEFAULT_BOLD, 18, 0, 17);

		// Draws a 2-pixel black divider (0xFF000000) under the header, spanning the panel's
		// 800-pixel width minus margins.
		this.paint.setStrokeWidth(2.0F);
		this.paint.setColor(-16777216);
		c.drawLine(getX() + 16, getY() + 114, getX() + 800 - 19,
				getY() + 114, this.paint);

		// Draws the seven column headings. Heading k is cut from row k of the sheet at y offset k
		// times rowCellHeight.
		this.paint.reset();
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX() + 40,
				getY() + 118, 0, 0, this.rowCellWidth, this.rowCellHeight, 20);
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX()
				+ 40 + 88, getY() + 118, 0, this.rowCellHeight,
				this.rowCellWidth, this.rowCellHeight, 20);
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX()
				+ 40 + 88 + 92, getY() + 118, 0, this.rowCellHeight * 2,
				this.rowCellWidth, this.rowCellHeight, 20);
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX()
				+ 305, getY() + 118, 0, this.rowCellHeight * 3,
				this.rowCellWidth, this.rowCellHeight, 20);
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX()
				+ 397, getY() + 118, 0, this.rowCellHeight * 4,
				this.rowCellWidth, this.rowCellHeight, 20);
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX()
				+ 524 + 6, getY() + 118, 0, this.rowCellHeight * 5,
				this.rowCellWidth, this.rowCellHeight, 20);
		BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap, getX()
				+ 648 + 12, getY() + 118, 0, this.rowCellHeight * 6,
				this.rowCellWidth, this.rowCellHeight, 20);

		// Fight and cooldown buttons share one position, and only one is drawn. While fightTopName
		// is null the fight button uses BitmapDrawer's gray paint, which then stays in this.paint
		// and is reset after the draw.
		if (this.worldBossCdTask == null) {
			if (this.fightTopName == null) {
				this.paint = BitmapDrawer.getGrayPaint();
			}
			// Offsets are copied every frame so each button follows the page's current offset.
			this.fightButton.setOffsetX(getOffsetX());
			this.fightButton.setOffsetY(getOffsetY());
			this.fightButton.draw(c, this.paint);
			this.paint.reset();
		} else {
			this.cdButton.setOffsetX(getOffsetX());
			this.cdButton.setOffsetY(getOffsetY());
			this.cdButton.draw(c, this.paint);
		}

		this.rewardButton.setOffsetX(getOffsetX());
		this.rewardButton.setOffsetY(getOffsetY());
		this.rewardButton.draw(c, this.paint);
		this.autoFightButton.setOffsetX(getOffsetX());
		this.autoFightButton.setOffsetY(getOffsetY());
		this.autoFightButton.draw(c, this.paint);
		this.silverBoostButton.setOffsetX(getOffsetX());
		this.silverBoostButton.setOffsetY(getOffsetY());
		this.silverBoostButton.draw(c, this.paint);
		this.goldBoostButton.setOffsetX(getOffsetX());
		this.goldBoostButton.setOffsetY(getOffsetY());
		this.goldBoostButton.draw(c, this.paint);

		// The check mark is drawn over the auto-fight button only while the toggle is on.
		if (this.autoFightEnabled) {
			BitmapDrawer.drawAligned(c, this.paint, this.autoFightCheckBitmap,
					getX() + 40, getY() + 390, 20);
		}

		TextRenderer.drawGravityText(this.paint, c, "自动战斗", getX() + 70,
				getY() + 398, Typeface.DEFAULT_BOLD, 16, -16777216, 20);
		// These cost labels, 20 gold and 25000 silver, match the amounts onTouchDown checks before
		// sending each boost request.
		TextRenderer.drawGravityText(this.paint, c, "消耗20黄金，100%成功",
				getX() + 275, getY() + 376, Typeface.DEFAULT_BOLD, 16,
				-16777216, 20);
		TextRenderer.drawGravityText(this.paint, c, "消耗25000银两，有几率失败",
				getX() + 275, getY() + 416, Typeface.DEFAULT_BOLD, 16,
				-16777216, 20);
		// Drawn as red text (0xFFFF0000) with a black outline. The bonus percentage next to it is
		// yellow (0xFFFFFF00).
		TextRenderer
				.drawOutlinedText(this.paint, c,
						"鼓舞祝福每次可提升20%的攻防属性，最多提升100%", getX() + 40 + 5,
						getY() + 440 + 5, Typeface.DEFAULT_BOLD, 16, -65536, -16777216,
						20);
		TextRenderer.drawGravityText(this.paint, c, "已加成: " + this.boostPercent
				+ "%", getX() + 285 + 160, getY() + 440 + 5,
				Typeface.DEFAULT_BOLD, 16, -256, 20);

		// Mode 0 shows the world-boss countdown, remainCount and the cooldown time. Any other mode
		// shows level, title and rank.
		if (this.bossMode == 0) {
			BitmapDrawer.drawClipped(c, this.paint, this.buttonSheetBitmap,
					getX() + 515, getY() + 53, 0, 0, this.buttonCellWidth,
					this.buttonCellHeight, 24);
			BitmapDrawer.drawClipped(c, this.paint, this.buttonSheetBitmap,
					getX() + 515, getY() + 82, 0, this.buttonCellHeight,
					this.buttonCellWidth, this.buttonCellHeight, 24);
			BitmapDrawer.drawAligned(c, this.paint, this.frameBitmap,
					getX() + 515 + 5, getY() + 47, 20);
			BitmapDrawer.drawAligned(c, this.paint, this.frameBitmap,
					getX() + 515 + 5, getY() + 79, 20);

			// Countdown text switches format depending on whether hours, minutes or only seconds remain
			if ((this.worldBossTask != null) && (this.worldBossTask.isFinished())) {
				// Text is only rebuilt while isFinished() returns true. For example, 1h 5m uses
				// formatFullSpaced, 0h 3m uses formatMinSec and 0h 0m 42s uses formatZeroMinutes.
				// When every part is zero, no branch matches and the previous text stays.
				if (this.worldBossTask.getHours() > 0) {
					this.fightTopName = this.worldBossTask.formatFullSpaced();
				}

				if ((this.worldBossTask.getHours() == 0)
						&& (this.worldBossTask.getMinutes() > 0)) {
					this.fightTopName = this.worldBossTask.formatMinSec();
				}

				if ((this.worldBossTask.getHours() == 0)
						&& (this.worldBossTask.getMinutes() == 0)
						&& (this.worldBossTask.getSeconds() > 0)) {
					this.fightTopName = this.worldBossTask.formatZeroMinutes();
				}

			}

			// The trim check skips the "" written by onUpdate and onCountdownFinished, so nothing
			// is drawn until a timer has produced text.
			if ((this.fightTopName != null) && (!this.fightTopName.trim().equals(""))) {
				TextRenderer.drawGravityText(this.paint, c, this.fightTopName,
						getX() + 536, getY() + 53, Typeface.DEFAULT_BOLD, 16, 0,
						20);
			}

			TextRenderer.drawGravityText(this.paint, c, this.remainCount + "",
					getX() + 536, getY() + 82, Typeface.DEFAULT_BOLD, 16, 0,
					20);

			// Same three-way choice as the boss timer, but the seconds-only case uses
			// formatSecondsTwoDigit and the text is drawn at size 38.
			if ((this.worldBossCdTask != null) && (this.worldBossCdTask.isFinished())) {
				if (this.worldBossCdTask.getHours() > 0) {
					this.cdTopName = this.worldBossCdTask.formatFullSpaced();
				}

				if ((this.worldBossCdTask.getHours() == 0)
						&& (this.worldBossCdTask.getMinutes() > 0)) {
					this.cdTopName = this.worldBossCdTask.formatMinSec();
				}

				if ((this.worldBossCdTask.getHours() == 0)
						&& (this.worldBossCdTask.getMinutes() == 0)
						&& (this.worldBossCdTask.getSeconds() > 0)) {
					this.cdTopName = this.worldBossCdTask.formatSecondsTwoDigit();
				}

			}

			if ((this.cdTopName != null) && (!this.cdTopName.trim().equals("")))
				TextRenderer.drawGravityText(this.paint, c, this.cdTopName,
						getX() + 656 + 35, getY() + 53 + 7,
						Typeface.DEFAULT_BOLD, 38, 0, 20);
		} else {
			BitmapDrawer.drawAligned(c, this.paint, this.modeBitmap,
					getX() + 515 + 35, getY() + 50, 24);
			BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap,
					getX() + 515 + 45, getY() + 53, 0, this.rowCellHeight,
					this.rowCellWidth, this.rowCellHeight, 20);
			BitmapDrawer.drawClipped(c, this.paint, this.rowSheetBitmap,
					getX() + 515 + 45, getY() + 82, 0, this.rowCellHeight * 3,
					this.rowCellWidth, this.rowCellHeight, 20);
			BitmapDrawer.drawAligned(c, this.paint, this.frameBitmap,
					getX() + 555 + 50, getY() + 47, 20);
			BitmapDrawer.drawAligned(c, this.paint, this.frameBitmap,
					getX() + 555 + 50, getY() + 79, 20);
			TextRenderer.drawGravityText(this.paint, c, "Lv" + this.level
					+ "   " + this.titleText, getX() + 555 + 70,
					getY() + 49, Typeface.DEFAULT_BOLD, 16, 0, 20);
			TextRenderer.drawGravityText(this.paint, c, this.rank + "",
					getX() + 555 + 70, getY() + 85, Typeface.DEFAULT_BOLD, 16,
					0, 20);
		}

		// Paints five alternating translucent stripes, 37 pixels high, matching the card rows.
		// Colour and alpha are set per stripe, so the paint is reset each pass.
		int i = 0;
		while (i < 5) {
			this.rowRect.set(getX() + 25, getY() + 118 + 20 + i * 37,
					getX() + 25 + 750, getY() + 118 + 20 + i * 37
							+ 37);
			if (i % 2 == 0) {
				this.paint.setColor(-1849448);
			} else {
				this.paint.setColor(-2117528);
			}
			this.paint.setAlpha(100);
			c.drawRect(this.rowRect.getRect(), this.paint);
			i++;
			this.paint.reset();
		}

		BitmapDrawer.drawAligned(c, this.paint, this.footerBitmap,
				getX() + 21, getY() + 325, 20);
		// The footer shows ticketCount and the selected boss's stats. The damage share gets a "%"
		// suffix.
		if ((this.ticketCount > 0) && (this.selectedBoss != null)) {
			TextRenderer.drawGravityText(this.paint, c, this.ticketCount + "",
					getX() + 54, getY() + 337 + 3, null, 20, 0, 17);

			TextRenderer.drawGravityText(this.paint, c, this.selectedBoss.playerName,
					getX() + 150, getY() + 337 - 1, null, 20, 0, 17);

			TextRenderer.drawGravityText(this.paint, c,
					this.selectedBoss.level + "", getX() + 238, getY()
							+ 337 + 3, null, 20, 0, 17);

			TextRenderer.drawGravityText(this.paint, c, this.selectedBoss.power + "",
					getX() + 323, getY() + 337 + 3, null, 20, 0, 17);

			TextRenderer.drawGravityText(this.paint, c, this.selectedBoss.totalDamage + "",
					getX() + 433, getY() + 337 + 3, null, 20, 0, 17);

			TextRenderer.drawGravityText(this.paint, c, this.selectedBoss.damageOutput
					+ "%", getX() + 572, getY() + 337 + 3, null, 20, 0, 17);

			TextRenderer.drawGravityText(this.paint, c,
					this.selectedBoss.money + "", getX() + 702, getY()
							+ 337 + 3, null, 20, 0, 17);
		}

		// Converts the scroll offset into whole 37-pixel rows; an offset of 80 gives 2. Card j is
		// placed at base plus startIndex*37 plus its own row height times j. The clip hides
		// anything outside the five visible rows.
		int startIndex = this.scroller.getOffsetY() / 37;
		c.save();
		c.clipRect(this.cardClipRect.getRect());
		for (int j = 0; j < this.cardBosses.size(); j++) {
			CardBoss card = (CardBoss) this.cardBosses.get(j);
			card.setX(getX() + 25);
			card.setY(getY() + 118 + 20 + startIndex * 37 + card.getOffsetY()
					* j);
			card.drawCard(c, this.paint);
		}
		c.restore();

		// Runs last, so whatever the base class draws lies over the panel.
		super.draw(c, this.paint);
	}

	/**
	 * Passing null hides the footer stats row.
	 */
	public void setSelectedBoss(Player selectedBoss) {
		this.selectedBoss = selectedBoss;
	}

	/**
	 * "worldBossCd" does not end with "worldBoss", so each name reaches only its own branch. Each
	 * branch stops the shared timer, removes it from the map and clears the field so onUpdate can
	 * adopt a new one. Texts are set to "" so taps stay enabled.
	 */
	@Override
	public void onCountdownFinished(String timerName) {
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0000");
		if (timerName.endsWith("worldBoss")) {
			if (GameData.getInstance().getTimerMap()
					.containsKey("worldBoss")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00011");
				((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("worldBoss")).stopTimer();
				GameData.getInstance().getTimerMap().remove("worldBoss");
			}
			this.worldBossTask = null;
			this.fightTopName = "";
		}

		if (timerName.endsWith("worldBossCd")) {
			if (GameData.getInstance().getTimerMap()
					.containsKey("worldBossCd")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0002");
				((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("worldBossCd")).stopTimer();
				GameData.getInstance().getTimerMap()
						.remove("worldBossCd");
			}
			this.worldBossCdTask = null;
			this.cdTopName = "";

			// With auto fight on, the end of the cooldown sends the same request 1608 that the
			// fight button sends.
			if (this.autoFightEnabled)
				GameView.getInstance().sendRequest(
						new ItemPairRequestC((short) 1608,
								0, this.bossId));
		}
	}

	/**
	 * Remaining time is read from the timers in onDraw, so these per-tick callbacks do nothing.
	 */
	@Override
	public void onTimeUpdate(String timerName, int remainDays,
			int remainHours, int remainMinutes, int remainSeconds) {
	}

	@Override
	public void onHoursText(String timerName, String formattedTime) {
	}

	@Override
	public void onHoursMinutesText(String timerName, String formattedTime) {
	}

	@Override
	public void onHmsText(String timerName, String formattedTime) {
	}

	@Override
	public void onMinutesSecondsText(String timerName, String formattedTime) {
	}

	@Override
	public void onTotalSecondsText(String timerName, String formattedTime) {
	}

	/**
	 * The cooldown button is tested first because it sits at the fight button's position. The
	 * chain is else-if, so one tap triggers at most one action. It always returns false.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		if ((this.worldBossCdTask != null)
				&& (this.cdButton.onTap(e.getX(), e.getY()))
				&& (this.fightTopName != null)) {
			if ((this.worldBossCdTask != null)) {
				// A combined gold plus gift gold below 5 opens the recharge dialog. Otherwise a
				// confirmation dialog is shown, and no request is sent here.
				if (GameData.getInstance().getPlayer().gold
						+ GameData.getInstance().getPlayer().giftGold < 5) {
					MenuRechargeDialog dialog = new MenuRechargeDialog();
					dialog.wrapText(getContext2().getString(
							R.string.xxtx_menu_boss_gold));
					GameView.getInstance().addPage(dialog);
				} else {
					showTipDialog(getContext2().getString(
							R.string.xxtx_menu_boss_cd));
				}
			}
		} else if ((this.fightButton.onTap(e.getX(), e.getY()))
				&& (this.fightTopName != null)) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>enter1");
			// The fight request is sent only when no cooldown timer is held.
			if ((this.worldBossCdTask == null)) {
				GameView.getInstance().sendRequest(
						new ItemPairRequestC((short) 1608,
								0, this.bossId));
			}
		} else if ((this.rewardButton.onTap(e.getX(), e.getY()))
				&& (this.fightTopName != null)) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>enter2");
			// Sends the same request 1606 that onShow uses to load the panel.
			GameView.getInstance().sendRequest(
					new ItemPairRequestD((short) 1606, 1, this.bossId));
		} else if (this.autoFightButton.onTap(e.getX(), e.getY())) {
			// Only flips the local flag, which is read when the cooldown finishes and when drawing
			// the check mark.
			this.autoFightEnabled = (!this.autoFightEnabled);
		} else if (this.silverBoostButton.onTap(e.getX(), e.getY())) {
			// Checks the 100% cap first, then silver plus gift silver against 25000. Only then is
			// request 1894 sent, with 0 for silver.
			if (this.boostPercent >= 100) {
				Toast.makeText(getContext2(), "当前加成已到达100%，无需鼓舞", Toast.LENGTH_SHORT).show();
			} else if (GameData.getInstance().getPlayer().silver
					+ GameData.getInstance().getPlayer().giftSilver < 25000L) {
				Toast.makeText(getContext2(), "银两不足，鼓舞一次需要25000银两", Toast.LENGTH_SHORT)
						.show();
			} else
				GameView.getInstance().sendRequest(
						new ItemPairRequestB((short) 1894, 0, this.bossId));
		} else if (this.goldBoostButton.onTap(e.getX(), e.getY())) {
			// Same checks as the silver boost, but against 20 gold, and the request uses 1 for
			// gold.
			if (this.boostPercent >= 100) {
				Toast.makeText(getContext2(), "当前加成已到达100%，无需祝福", Toast.LENGTH_SHORT).show();
			} else if (GameData.getInstance().getPlayer().giftGold
					+ GameData.getInstance().getPlayer().gold < 20) {
				Toast.makeText(getContext2(), "黄金不足，祝福一次需要20黄金", Toast.LENGTH_SHORT)
						.show();
			} else {
				GameView.getInstance().sendRequest(
						new ItemPairRequestB((short) 1894, 1, this.bossId));
			}
		}
		return false;
	}

	/**
	 * Forwards the gesture to the scroller, whose offset onUpdate applies and onDraw reads.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		this.scroller.onFling(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// Passes the release to the base class's press handling, which is where its own widgets
		// react.
		super.onPress(e);
		return false;
	}

	/**
	 * Parameters arrive named velocityX and velocityY but are passed through unchanged as the
	 * scroll distances.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		this.scroller.onScroll(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Hands every tap to the base class's outside-touch handling along with this page.
		super.onOutsideTouch(e, this);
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

	/**
	 * Order matters here. bgBitmap must load before the page is sized and centred, and every
	 * button is positioned from getX/getY after that. The scroller and clip rect are built before
	 * the base init.
	 */
	@Override
	public void onShow() {
		this.bossList = new Vector();
		GameView.getInstance().sendRequest(
				new ItemPairRequestD((short) 1606, 1, this.bossId));

		this.bgBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground3, "SUBPAGE_IMG", true, getContext2());

		// Shift binds more loosely than minus, so this is (800 - width) >> 1. A 760-pixel
		// background gives x = 20.
		setX(800 - this.bgBitmap.getWidth() >> 1);
		setY(480 - this.bgBitmap.getHeight() >> 1);
		setWidth(this.bgBitmap.getWidth());
		setHeight(this.bgBitmap.getHeight());

		this.titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7 + UiResourceNames.menubossBossFont, "SUBPAGE_IMG", true, getContext2());

		this.rowSheetBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7 + UiResourceNames.menubossBossFont1, "SUBPAGE_IMG", true, getContext2());

		this.rowCellWidth = this.rowSheetBitmap.getWidth();
		// Seven heading cells. A sheet height that is not a multiple of 7 leaves unused pixels at
		// the bottom.
		this.rowCellHeight = (this.rowSheetBitmap.getHeight() / 7);

		this.buttonSheetBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7 + UiResourceNames.menubossBossFont2,
				"SUBPAGE_IMG", true, getContext2());

		this.buttonCellWidth = this.buttonSheetBitmap.getWidth();
		this.buttonCellHeight = (this.buttonSheetBitmap.getHeight() / 2);

		this.frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossFont4, "SUBPAGE_IMG", true, getContext2());

		this.modeBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossFont3, "SUBPAGE_IMG", true, getContext2());

		this.autoFightCheckBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.otherIconGou, "SUBPAGE_IMG", true, getContext2());

		this.tabBitmapA = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBoss1, "SUBPAGE_IMG", true, getContext2());

		this.tabBitmapB = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBoss2, "SUBPAGE_IMG", true, getContext2());

		this.toggleSheetBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossFont5, "SUBPAGE_IMG", true, getContext2());

		this.footerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder35 + UiResourceNames.menurankingGradelisB, "SUBPAGE_IMG", true, getContext2());

		this.toggleCellWidth = this.toggleSheetBitmap.getWidth();
		this.toggleCellHeight = (this.toggleSheetBitmap.getHeight() / 2);

		this.barBgBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossTiao1, "SUBPAGE_IMG", true, getContext2());

		this.barFillBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossTiao2, "SUBPAGE_IMG", true, getContext2());

		this.fightButton = new SpriteItem();
		this.fightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossButtonFight, "SUBPAGE_IMG", true, getContext2()));

		// Fight and cooldown buttons share these coordinates. onDraw and onTouchDown pick one of
		// them by whether worldBossCdTask is null.
		this.fightButton.setBaseX(getX() + 670);
		this.fightButton.setBaseY(getY() + 384);

		this.cdButton = new SpriteItem();
		this.cdButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossButtonCong, "SUBPAGE_IMG", true, getContext2()));

		this.cdButton.setBaseX(getX() + 670);
		this.cdButton.setBaseY(getY() + 384);

		this.rewardButton = new SpriteItem();
		this.rewardButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonShuaxin, "SUBPAGE_IMG",
				true, getContext2()));

		this.rewardButton.setBaseX(getX() + 660 - 130);
		this.rewardButton.setBaseY(getY() + 384);

		this.autoFightButton = new SpriteItem();
		this.autoFightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menuequipoperationFolder
				+ UiResourceNames.menuequipoperationButtonChoice, "SUBPAGE_IMG", true, getContext2()));

		this.autoFightButton.setBaseX(getX() + 33);
		this.autoFightButton.setBaseY(getY() + 403 - 10);

		this.goldBoostButton = new SpriteItem();
		this.goldBoostButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuconvoyButtonZhufu, "SUBPAGE_IMG", true, getContext2()));

		this.goldBoostButton.setBaseX(getX() + 184);
		this.goldBoostButton.setBaseY(getY() + 356 + 10);

		this.silverBoostButton = new SpriteItem();
		this.silverBoostButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menubossButtonGuwu, "SUBPAGE_IMG", true, getContext2()));

		this.silverBoostButton.setBaseX(getX() + 184);
		this.silverBoostButton.setBaseY(getY() + 416 - 10);

		this.rowRect = new SyRectF();
		this.hpBarRect = new SyRectF();

		this.scroller = new ScrollController();
		this.scroller.setFlingSpeed(this.scrollStep);
		// Spans x+25 to x+775 and 185 pixels of height, which is five rows of 37.
		this.cardClipRect = new SyRectF(getX() + 25, getY() + 118 + 20,
				getX() + 775, getY() + 118 + 20 + 37 * 5);
		this.scroller.setContentArea(this.cardClipRect);
		this.cardBosses = new Vector();

		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,
				746, 7);
	}

	@Override
	public void onUpdate() {
		// Drops both timer references after refreshing, so the checks below re-adopt the timers
		// from the map in this same call.
		if (this.needRefresh) {
			this.needRefresh = false;
			refreshCards();

			this.timeText1 = String.format(
					getContext2().getString(
							R.string.xxtx_menu_boss_time2),
					new Object[] { this.timeText1 });
			this.timeText2 = String.format(
					getContext2().getString(
							R.string.xxtx_menu_boss_time3),
					new Object[] { this.timeText2 });
			MiscUtil.logInfo(getClass(), "timeStr1 >>>> " + this.timeText1);
			MiscUtil.logInfo(getClass(), "timeStr2 >>>> " + this.timeText2);
			if (this.worldBossTask != null) {
				this.worldBossTask = null;
			}
			if (this.worldBossCdTask != null) {
				this.worldBossCdTask = null;
			}
		}

		// Pick up the world boss timers from the shared timer map and listen to them
		if (this.worldBossTask == null) {
			if (GameData.getInstance().getTimerMap().containsKey("worldBoss")) {
				if ((((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("worldBoss")).isFinished())) {
					this.fightTopName = "";
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>00");
					this.worldBossTask = ((CountdownTimer) GameData.getInstance()
							.getTimerMap().get("worldBoss"));
					this.worldBossTask.setListener(this);
				}
			}
		}

		if (this.worldBossCdTask == null) {
			if (GameData.getInstance().getTimerMap().containsKey("worldBossCd")) {
				if ((((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("worldBossCd")).isFinished())) {
					this.cdTopName = "";
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>02");
					this.worldBossCdTask = ((CountdownTimer) GameData
							.getInstance().getTimerMap()
							.get("worldBossCd"));
					this.worldBossCdTask.setListener(this);
				}
			}
		}
		// Advances the scroll offset once per update, so onDraw sees fling motion.
		this.scroller.updateOffset();
	}

	/**
	 * Clears both fields, then stops and removes both shared timers, leaving the map without
	 * either key after the page closes.
	 */
	@Override
	public void onDestroy() {
		this.worldBossTask = null;
		this.worldBossCdTask = null;
		if (GameData.getInstance().getTimerMap().containsKey("worldBoss")) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer) GameData.getInstance().getTimerMap()
					.get("worldBoss")).stopTimer();
			GameData.getInstance().getTimerMap().remove("worldBoss");
		}
		if (GameData.getInstance().getTimerMap().containsKey("worldBossCd")) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00022");
			((CountdownTimer) GameData.getInstance().getTimerMap()
					.get("worldBossCd")).stopTimer();
			GameData.getInstance().getTimerMap().remove("worldBossCd");
		}
	}
}
