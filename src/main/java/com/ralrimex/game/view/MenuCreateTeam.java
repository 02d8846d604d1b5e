/*
 * Shows a team page for a dungeon run: the left panel pages through hero cards built from
 * heroData, and the right panel shows either a menu text with an action button or, once memberData
 * has entries, the captain and four member slots. onShow loads the bitmaps, centres the page on an
 * 800x480 screen and builds the scroller and both card lists, so it has to run before onDraw,
 * onTap or onUpdate. Callers fill heroData or memberData and set heroesDirty or membersDirty, and
 * onUpdate then rebuilds the matching cards. Taps send team requests through GameView. Confirming,
 * by button or automatically, sends one request and closes the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MailRecord;
import com.ralrimex.game.model.RankRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterCopyPVERequest;
import com.ralrimex.net.IntOnlyRequest;
import com.ralrimex.net.IntPairSmallRequest;
import com.ralrimex.net.LongWithIntRequest;
import com.ralrimex.net.PlayerIdRequestF;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuCreateTeam extends SubViewInterface {
	/**
	 * Set by refreshMembers only when the captain's roleId equals the local player's id. It gates
	 * the leave, toggle and confirm controls.
	 */
	boolean isOwner = false;
	/**
	 * MailRecord entries that refreshHeroes turns into left-panel cards.
	 */
	public Vector heroData = new Vector();
	/**
	 * RankRecord entries: index 0 is the captain, and indexes 1 to 4 fill the member slots.
	 */
	public Vector memberData = new Vector();
	public boolean editable; // 编辑还是查看
	private boolean emptySlotFlagged;
	public Vector heroCards;
	public Vector memberCards;
	/**
	 * Set by a caller to ask onUpdate to run refreshHeroes on the next frame. onUpdate clears it
	 * afterwards.
	 */
	public boolean heroesDirty;
	public boolean membersDirty;
	private long leaderId;
	private Bitmap slotBitmap;
	private Bitmap background;
	private Bitmap titleBar;
	private Bitmap sheet;
	private Bitmap portraitFrame;
	private Bitmap pageFrame;
	private PagedScroller scroller;
	private String teamInfo;
	private String warningText;
	private String menuItemsText;
	/**
	 * Number of three-card columns of heroes. It stays 0 until refreshHeroes sees at least one
	 * hero.
	 */
	private int pageCount;
	public String label;
	public int teamId;
	/**
	 * Chooses between request 1378 with teamId (true) and request 1584 (false) when the team is
	 * confirmed.
	 */
	public boolean joinMode;
	private int sheetWidth;
	private int sheetHalfHeight;
	private SpriteItem nextButton;
	private SpriteItem prevButton;
	/**
	 * Any nonzero value marks every member card active.
	 */
	public int partyFlag;
	/**
	 * 0 draws the menu text and action button. 1 draws the captain and member slots. Only
	 * refreshMembers changes it.
	 */
	private int viewState;
	private Bitmap leaderHead;
	private String leaderName;
	private SpriteItem leaveButton;
	private SyRectF clipRect;
	private SpriteItem toggleButton;
	private SpriteItem confirmButton;
	private SpriteItem actionButton;
	private String[] itemLines;
	/**
	 * Checkbox state. While it is true, onUpdate confirms the team by itself once memberData
	 * reaches five entries.
	 */
	private boolean toggled;
	private Bitmap toggleIcon;

	public MenuCreateTeam() {
		viewState = 0;
		label = "副本";
		leaderName = "队长姓名";
		pageCount = 0;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Background, title bar and label, with the last two centred on the background's
		// horizontal middle.
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, titleBar, getX() + (background.getWidth() >> 1), getY() + 39, 17);
		TextRenderer.drawGravityText(paint, canvas, label, 
				getX() + (background.getWidth() >> 1), 
	    		getY() + 44, Typeface.DEFAULT, 0, Color.BLACK, 17);
		
		// Each box is drawn first in the darker colour and then again one pixel inset in the
		// lighter colour, which leaves a 1 px outline. For example, the outer box spans 31..446
		// and the inner one spans 32..445.
		paint.setARGB(paint.getAlpha(), 202, 172, 130);
		canvas.drawRect(getX() + 31, getY() + 81, getX() + 446, getY() + 111, paint);
		canvas
				.drawRect(getX() + 31, getY() + 123, getX() + 446, getY() + 433,
						paint);
		canvas.drawRect(getX() + 455, getY() + 81, getX() + 765, getY() + 111,
				paint);
		canvas.drawRect(getX() + 455, getY() + 123, getX() + 765, getY() + 433,
				paint);

		paint.setARGB(paint.getAlpha(), 226, 200, 149);
		canvas.drawRect(getX() + 32, getY() + 82, getX() + 445, getY() + 110,
				paint);
		canvas.drawRect(getX() + 32, getY() + 124, getX() + 445, getY() + 432,
				paint);
		canvas.drawRect(getX() + 456, getY() + 82, getX() + 764, getY() + 110,
				paint);
		canvas.drawRect(getX() + 456, getY() + 124, getX() + 764, getY() + 432,
				paint);
		paint.reset();
		// The sheet holds two equal-height strips: the top half heads the left panel and the
		// bottom half heads the right panel.
		BitmapDrawer.drawClipped(canvas, paint, sheet, getX() + 226,
				getY() + 88, 0, 0, sheetWidth, sheetHalfHeight, 17);
		BitmapDrawer.drawClipped(canvas, paint, sheet, getX() + 608,
				getY() + 88, 0, sheetHalfHeight, sheetWidth, sheetHalfHeight,
				17);
		nextButton.setBaseX(getX() + 152);
		nextButton.setBaseY(getY() + 387);
		nextButton.draw(canvas, paint);
		prevButton.setBaseX(getX() + 273);
		prevButton.setBaseY(getY() + 387);
		prevButton.draw(canvas, paint);
		BitmapDrawer.drawAligned(canvas, paint, pageFrame, getX() + 191,
				getY() + 395, 20);
		// Before any hero arrives, pageCount is 0. Bumping it to 1 makes the indicator read "1/1"
		// rather than "1/0".
		if (pageCount == 0)
			pageCount = 1;
		TextRenderer.drawGravityText(paint, canvas, (scroller
				.getCurrentPage()
				+ 1) + "/" + pageCount, getX() + 191
				+ (pageFrame.getWidth() >> 1), getY() + 417, Typeface.DEFAULT, 0, Color.WHITE, 33);
		// Clipping to clipRect hides hero cards scrolled outside the 400 px wide list. The
		// matching restore drops the clip before the right panel is drawn.
		canvas.save();
		canvas.clipRect(clipRect.getRect());
		// Each card receives the scroller's current horizontal offset through setWidth before it
		// draws.
		for (int i = 0; i < heroCards.size(); i++) {
			((CardCreateTeam1) heroCards.get(i)).setWidth(scroller
					.getScrollX());
			((CardCreateTeam1) heroCards.get(i)).draw(canvas, paint);
		}
		canvas.restore();
		switch (viewState) {
		case 0:
			// itemLines comes from splitting a string resource at '|', and each line is drawn 22
			// px below the previous one.
			for (int i = 0; i < itemLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, itemLines[i], getX() + 482, getY()
						+ 143 + i * 22, Typeface.DEFAULT, 0, 0, 36);
			}
			actionButton.draw(canvas, paint);
			break;
		case 1:
			BitmapDrawer.drawAligned(canvas, paint, portraitFrame, getX() + 487,
					getY() + 130, 20);
			if (leaderHead != null) {
				BitmapDrawer.drawAligned(canvas, paint, leaderHead, getX() + 493,
						getY() + 136, 20);
			}
			TextRenderer.drawGravityText(paint, canvas, leaderName, getX() + 487
					+ portraitFrame.getWidth() + 10, getY() + 155, Typeface.DEFAULT, 0, Color.BLACK, 36);
			TextRenderer.drawGravityText(paint, canvas, teamInfo, getX() + 487
					+ portraitFrame.getWidth() + 10, getY() + 175, Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			if (isOwner) {
				TextRenderer.drawGravityText(paint, canvas, warningText, getX() + 519, getY()
						+ 397, Typeface.DEFAULT, 0, Color.RED, 20);
				leaveButton.draw(canvas, paint);
				toggleButton.draw(canvas, paint);
				confirmButton.draw(canvas, paint);
				if (toggled) {
					BitmapDrawer.drawAligned(canvas, paint, toggleIcon, getX()
							+ 473, getY() + 389, 20);
				}
			}

			// All four slot backgrounds are drawn whatever the member count. The member cards are
			// placed on the same y steps, so they land on these slots.
			for (int i = 0; i < 4; i++) {
				BitmapDrawer.drawAligned(canvas, paint, slotBitmap, getX() + 464,
						getY() + 190 + (slotBitmap.getHeight() + 6) * i,
						20);
			}
			for (int i = 0; i < memberCards.size(); i++) {
				((CardCreateTeam2) memberCards.get(i)).draw(canvas, paint);
			}
			break;
		}
		// The base-class draw runs last, so anything it paints lies over the panels.
		draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		onPress(ev);
		if (scroller != null) {
			scroller.hitTest(ev);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (scroller != null) {
			scroller.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		onRelease(ev, this);
		if (scroller != null) {
			scroller.onTouchUp(ev);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent ev) {
		// An outside tap by a player whose teamRole is 1 sends request 1876 with teamId and 1. The
		// tap is still processed below.
		if (onOutsideTouch(ev, this)) {
			if (GameData.getInstance().getPlayer().teamRole == 1) {
				GameView
						.getInstance()
						.sendRequest(
								new IntPairSmallRequest((short) 1876,
										teamId, 1));
			}
		}
		// The next button calls fling(1) and the previous button calls fling(0). Because of the
		// else-if, only one of them acts per tap.
		if (nextButton.onPress(ev.getX(), ev.getY())) {
			if (scroller != null) {
				scroller.onFling(1);
			}
		} else if (prevButton.onPress(ev.getX(), ev.getY())) {
			if (scroller != null) {
				scroller.onFling(0);
			}
		}
		switch (viewState) {
		case 0:
			if (actionButton.onPress(ev.getX(), ev.getY())) {
				GameView.getInstance().sendRequest(
						new IntOnlyRequest((short) 1888,
								teamId));
			}
			break;
		case 1:
			if (isOwner) {
				if (leaveButton.onPress(ev.getX(), ev.getY())) {
					GameView
							.getInstance()
							.sendRequest(
									new LongWithIntRequest(
											(short) 1880,
											GameData.getInstance().getPlayer().playerId,
											teamId));
				} else if (toggleButton.onPress(ev.getX(), ev.getY())) {
					// This only flips the flag; onUpdate performs the automatic confirm.
					toggled = toggled ? false : true;
				} else if (confirmButton.onPress(ev.getX(), ev.getY())) {
					// joinMode chooses which request confirms the team. onUpdate repeats the same
					// choice.
					if (!joinMode) {
						GameView.getInstance().sendRequest(
								new PlayerIdRequestF(
										(short) 1584,
										GameData.getInstance().getPlayer().playerId));
					} else {
						GameView.getInstance().sendRequest(
								new EnterCopyPVERequest(
										(short) 1378,
										GameData.getInstance().getPlayer().playerId, teamId));
					}
					// The page closes right after the confirm request is sent.
					GameView.getInstance().closePage(this);
				}
			}
			break;
		}
		// Every tap is forwarded to all hero and member cards, whichever view state is showing.
		for (int i = 0; i < heroCards.size(); i++) {
			CardCreateTeam1 card = (CardCreateTeam1) heroCards.get(i);
			card.handleTouch(ev);
		}
		for (int i = 0; i < memberCards.size(); i++) {
			CardCreateTeam2 card = (CardCreateTeam2) memberCards.get(i);
			card.handleTouch(ev);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent ev) {
	}

	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR
				+ UiResourceNames.SUBPAGE_BG, "SUBPAGE_IMG", true, getContext2());
		titleBar = BitmapDrawer.getCachedBitmap(UiResourceNames.CREATE_TEAM_DIR
				+ UiResourceNames.CREATE_TEAM_TITLE, "SUBPAGE_IMG", true, getContext2());
		pageFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.CREATE_TEAM_DIR
				+ UiResourceNames.CREATE_TEAM_PAGE_FRAME, "SUBPAGE_IMG", true, getContext2());
		nextButton = new SpriteItem();
		nextButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.PAGE_ARROW_DIR
				+ UiResourceNames.NEXT_PAGE_BUTTON, "SUBPAGE_IMG", true, getContext2()));
		prevButton = new SpriteItem();
		prevButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR
				+ UiResourceNames.PREV_PAGE_BUTTON, "SUBPAGE_IMG", true, getContext2()));
		portraitFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.PORTRAIT_DIR
				+ UiResourceNames.PORTRAIT_FRAME, "SUBPAGE_IMG", true, getContext2());
		sheet = BitmapDrawer.getCachedBitmap(UiResourceNames.CREATE_TEAM_DIR
				+ UiResourceNames.CREATE_TEAM_TABS, "SUBPAGE_IMG", true, getContext2());
		slotBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.CREATE_TEAM_DIR
				+ UiResourceNames.CREATE_TEAM_SLOT, "SUBPAGE_IMG", true, getContext2());
		toggleButton = new SpriteItem();
		toggleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.CHECKBOX_DIR
				+ UiResourceNames.CHECKBOX, "SUBPAGE_IMG", true, getContext2()));
		toggleButton.setBaseX(getX() + 473);
		toggleButton.setBaseY(getY() + 389);
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.CREATE_TEAM_DIR
				+ UiResourceNames.CREATE_TEAM_CONFIRM, "SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(getX() + 653);
		confirmButton.setBaseY(getY() + 383);
		actionButton = new SpriteItem();
		actionButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.CREATE_TEAM_DIR
				+ UiResourceNames.CREATE_TEAM_ACTION, "SUBPAGE_IMG", true, getContext2()));
		actionButton.setBaseX(getX() + 566);
		actionButton.setBaseY(getY() + 383);
		toggleIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR
				+ UiResourceNames.CHECK_MARK, "SUBPAGE_IMG", true, getContext2());
		leaveButton = new SpriteItem();
		leaveButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR
				+ UiResourceNames.LEAVE_BUTTON, "SUBPAGE_IMG", true, getContext2()));
		leaveButton.setBaseX(getX() + 673);
		leaveButton.setBaseY(getY() + 140);
		sheetWidth = sheet.getWidth();
		sheetHalfHeight = sheet.getHeight() / 2;
		heroCards = new Vector();
		memberCards = new Vector();
		setInitialized(true);
		// Subtraction binds tighter than >>, so this is (800 - width) / 2. For example, a
		// background 780 wide gives x = 10. The y value below uses 480 the same way.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		teamInfo = getContext2().getString(R.string.xxtx_menucreateteam_info7);
		warningText = getContext2().getString(
				R.string.xxtx_menucreateteam_info5);
		menuItemsText = getContext2().getString(
				R.string.xxtx_menucreateteam_info6);
		itemLines = TextRenderer.splitString(menuItemsText, "|");
		// The clip spans 38..438, which is 400 px and matches the page width that refreshHeroes
		// gives the scroller.
		clipRect = new SyRectF(getX() + 38, getY() + 123, getX() + 438,
				getY() + 433);

		// The scroller must exist before refreshHeroes, because that method calls reset and the
		// page setters on it.
		scroller = new PagedScroller();
		scroller.setBounds(clipRect);

		refreshHeroes();
		refreshMembers();
		// When the tutorial has reached step 126, that step is shown over this page.
		if (GameData.getInstance().guideIndex == 126) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// Passes the close button's normal and pressed images and its position, 746 and 7, to
		// init.
		init(true, false,UiResourceNames.CLOSE_BUTTON_DIR+UiResourceNames.CLOSE_BUTTON,UiResourceNames.CLOSE_BUTTON_DIR+UiResourceNames.CLOSE_BUTTON_DOWN, 746, 7);
	}

	@Override
	public void onUpdate() {
		if (scroller != null) {
			scroller.computeScroll();
		}
		if (heroesDirty) {
			refreshHeroes();
			heroesDirty = false;
		}
		if (membersDirty) {
			refreshMembers();
			membersDirty = false;
		}
		// Five entries means the captain plus four members, so every slot is filled. toggled is
		// cleared first, so the confirm runs only once.
		if (toggled && memberData.size() >= 5) {
			toggled = false;
			if (!joinMode) {
				GameView.getInstance().sendRequest(
						new PlayerIdRequestF(
								(short) 1584, GameData
										.getInstance().getPlayer().playerId));
			} else {
				GameView.getInstance().sendRequest(
						new EnterCopyPVERequest(
								(short) 1378, GameData
										.getInstance().getPlayer().playerId, teamId));
			}
			GameView.getInstance().closePage(this);
		}
	}

	@Override
	public void onDestroy() {
	}

	public void refreshMembers() {
		// With no members the view falls back to state 0, and memberCards is left as it was.
		if (memberData.size() > 0) {
			viewState = 1;
			memberCards.clear();
			isOwner = false;
			emptySlotFlagged = false;
			// The loop always runs five times: index 0 fills in the captain's name and portrait,
			// and indexes 1 to 4 each add one card, filled or empty.
			for (int i = 0; i < 5; i++) {
				if (i == 0) {
					RankRecord captain = (RankRecord) memberData.get(i);
					leaderName = captain.name;
					MiscUtil.logInfo(getClass(), "getMenPaiId  " + captain.menpaiId);
					MiscUtil.logInfo(getClass(), "sex " + captain.sex);
					leaderHead = BitmapDrawer.getCachedBitmap("head/" +
							GameData.getInstance().findSceneInfo(captain.menpaiId, captain.sex).map, "SUBPAGE_IMG", true, getContext2());
					// isOwner is decided on the first pass, before any card reads it into
					// card.confirmed.
					if (captain.roleId == GameData.getInstance().getPlayer().playerId) {
						isOwner = true;
						leaderId = captain.id;
					}
				} else {
					CardCreateTeam2 card = new CardCreateTeam2();
					card.setContext(getContext2());
					card.loadResources();
					card.setX(getX() + 464);
					// Card i sits on slot i - 1. For example, with a 40 px slot bitmap, card 2 is
					// placed at getY() + 190 + 46.
					card.setY(getY() + 190 + (i - 1)
							* (slotBitmap.getHeight() + 6));
					card.confirmed = isOwner;
					card.expanded = true;
					if (partyFlag != 0) {
						card.active = true;
					}
					card.index = teamId;
					// Indexes within memberData get that member's portrait, name, level and id.
					// Past the end, only the first empty slot is marked waiting, and every empty
					// slot is collapsed. For example, 3 entries give two filled cards, one waiting
					// card and one plain empty card.
					if (i < memberData.size()) {
						RankRecord portrait = (RankRecord) memberData.get(i);
						card.badge = BitmapDrawer.getCachedBitmap("head/" + 
								GameData.getInstance().findSceneInfo(portrait.menpaiId, portrait.sex).map, "SUBPAGE_IMG", true, getContext2());
						card.title = ((RankRecord) memberData.get(i)).name;
						card.subtitle = ((RankRecord) memberData.get(i)).level
								+ "";
						card.cardId = ((RankRecord) memberData.get(i)).id;
						if (portrait.roleId == GameData.getInstance()
								.getPlayer().playerId) {
							// Only the card of the local player gets the button.
							card.hasButton = true;
						}
					} else {
						if (!emptySlotFlagged) {
							emptySlotFlagged = true;
							card.waiting = emptySlotFlagged;
						}
						card.expanded = false;
					}
					memberCards.add(card);
				}
			}
		} else {
			viewState = 0;
		}
	}

	public void refreshHeroes() {
		heroCards.clear();
		for (int i = 0; i < heroData.size(); i++) {
			MailRecord hero = (MailRecord) heroData.get(i);
			CardCreateTeam1 card = new CardCreateTeam1();
			card.setContext(getContext2());
			card.badge = BitmapDrawer.getCachedBitmap("head/" +
					GameData.getInstance().findSceneInfo(hero.type, hero.subType).map, "SUBPAGE_IMG", true, getContext2());
			card.captainName = hero.name;
			card.count = hero.value;
			card.level = hero.extra;
			card.hidden = editable;
			card.slot = teamId;
			card.cardId = hero.id;
			card.loadResources();
			// Cards fill columns of three. For example, hero 4 goes to column 1 (4 / 3) and row 1
			// (4 % 3), one offsetX right and offsetY + 8 down from the first card.
			card.setX(getX() + 38 + card.getOffsetX() * (i / 3));
			card.setY(getY() + 136 + i % 3 * (card.getOffsetY() + 8));
			heroCards.add(card);
			// The scroller is reset and reconfigured while each card is added. With an empty
			// heroData, both the scroller and pageCount are left as they were.
			scroller.reset();
			// This rounds the column count up. For example, 7 heroes give 3 pages and 6 heroes
			// give 2.
			if ((heroData.size() % 3) > 0) {
				pageCount = (heroData.size() / 3) + 1;
			} else {
				pageCount = (heroData.size() / 3);
			}
			scroller.setPageCount(pageCount);
			scroller.setPageWidth(400);
			scroller.setVelocity(100);
		}
	}
}
