/*
 * Builds a reference page with eight tabs stacked down the left side. Tabs 0 to 6 each show a
 * column of CardBaoDian rows, and tab 7 shows a 3x3 grid of guide icons, each of which opens its
 * own guide page when a touch is released on it. onShow loads every bitmap, builds every tab's
 * cards up front and places the sprites relative to the centred page, so it must run before any
 * drawing or touch handling. onTap changes selectedTab and swaps the tab images, and onUpdate then
 * maps selectedTab to activeCards, which onDraw and onTap both read. The close button and the base
 * press, release and outside-touch behaviour come from SubViewInterface.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

// 宝典页面
public class MenuBaodian2 extends SubViewInterface {

	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	/**
	 * Eight tab sprites, one per tab, where index i matches selectedTab, tabImgNames[i] and
	 * tabNamesSelected[i].
	 */
	private SpriteItem[] tabSprites;
	private Bitmap[] tabBitmaps;
	private Bitmap[] tabSelectedBitmaps;
	/**
	 * Card rows for tabs 0 to 6, all built once in onShow; tab 7 has no cards and uses
	 * guideSprites instead.
	 */
	private CardBaoDian[] p0Cards;
	private CardBaoDian[] p1Cards;
	private CardBaoDian[] p2Cards;
	private CardBaoDian[] p3Cards;
	private CardBaoDian[] p4Cards;
	private CardBaoDian[] p5Cards;
	private CardBaoDian[] p6Cards;
	/**
	 * Card set of the current tab, chosen by onUpdate from selectedTab; it is null on tab 7, and
	 * onDraw and onTap check for that before iterating.
	 */
	private CardBaoDian[] activeCards;
	private SpriteItem[] guideSprites;
	/**
	 * Nine guide icons whose index order must match the case order in onTouchUp, which opens the
	 * page for the index that was released on.
	 */
	private String[] guideImgNames = { UiResourceNames.guideAcupoint, UiResourceNames.guideProduce, UiResourceNames.guideIntensify,
			UiResourceNames.guideChallenge, UiResourceNames.guideCopy, UiResourceNames.guideTreasure, UiResourceNames.guideTeam,
			UiResourceNames.guideFight, UiResourceNames.guideConvoy };
	/**
	 * One entry per tab, eight in all; the last entry is the guide tab, index 7.
	 */
	private String[] tabImgNames = { UiResourceNames.baodianTab0, UiResourceNames.baodianTab1, UiResourceNames.baodianTab2,
			UiResourceNames.baodianTab3, UiResourceNames.baodianTab4, UiResourceNames.baodianTab5, UiResourceNames.baodianTab6,
			UiResourceNames.baodianGuideTab };
	private String[] tabNamesSelected = { UiResourceNames.baodianTab0Selected, UiResourceNames.baodianTab1Selected,
			UiResourceNames.baodianTab2Selected, UiResourceNames.baodianTab3Selected, UiResourceNames.baodianTab4Selected,
			UiResourceNames.baodianTab5Selected, UiResourceNames.baodianTab6Selected, UiResourceNames.baodianGuideTabSelected };
	/**
	 * Index 0..7 of the highlighted tab, written by onTap and read by onUpdate, onDraw (cursor
	 * row) and onTouchUp.
	 */
	public int selectedTab;
	/**
	 * Star counts per card, one per entry of the matching page's card array; lengths 8, 8, 6, 4
	 * and 2 must equal those array sizes or the loops in onShow go out of bounds. Tabs 5 and 6
	 * have no table and get no starCount.
	 */
	private int[] page0StarLevels = { 2, 5, 3, 2, 1, 3, 4, 4 };
	private int[] page1StarLevels = { 3, 2, 4, 5, 3, 2, 2, 1 };
	private int[] page2StarLevels = { 2, 4, 3, 2, 2, 1 };
	private int[] page3StarLevels = { 4, 3, 2, 1 };
	private int[] page4StarLevels = { 2, 1 };
	private Bitmap cursorBitmap;
	/**
	 * Index of the last guide icon released on in onTouchUp, used only there to pick the page to
	 * open.
	 */
	private byte selectedGuide;
	/**
	 * Star icon shared by every card on tabs 0 to 4.
	 */
	private Bitmap cardBitmap;
	private Bitmap cardBg;

	@Override
	public void onShow() {
		// All bitmaps come from the cache under the SUBPAGE_IMG group, and the background's size
		// sets the page bounds below.
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageFolder + UiResourceNames.popupBackground, "SUBPAGE_IMG", true,
				getContext2());
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.baodianFolder + UiResourceNames.baodianTitle, "SUBPAGE_IMG", true, getContext2());
		// center the page on the 800x480 screen
		setX((800 - backgroundBitmap.getWidth()) >> 1);
		// With a 700x440 background, x = (800-700)>>1 = 50 and y = (480-440)>>1 = 20.
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		setInitialized(true);
		tabSprites = new SpriteItem[8];
		tabBitmaps = new Bitmap[8];
		tabSelectedBitmaps = new Bitmap[8];
		cursorBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.baodianFolder + UiResourceNames.baodianTabCursor, "SUBPAGE_IMG", true,
				getContext2());
		cardBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageFolder + UiResourceNames.starImage, "SUBPAGE_IMG", true, getContext2());
		cardBg = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageFolder + UiResourceNames.cardButtonImage, "SUBPAGE_IMG", true,
				getContext2());
		// Tab i sits 43 px below tab i-1, starting 70 px into the page, so tab 7 lands at page y +
		// 371.
		for (int i = 0; i < tabBitmaps.length; i++) {
			tabBitmaps[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.baodianFolder + tabImgNames[i], "SUBPAGE_IMG", true, getContext2());
			tabSelectedBitmaps[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.baodianFolder + tabNamesSelected[i], "SUBPAGE_IMG", true,
					getContext2());
			tabSprites[i] = new SpriteItem();
			tabSprites[i].setBitmap(tabBitmaps[i]);
			tabSprites[i].setBaseX(getPosX() + 70);
			tabSprites[i].setBaseY(getPosY() + 70 + i * 43);
		}
		// Tab 0 starts highlighted to match the default selectedTab of 0 and activeCards =
		// p0Cards.
		tabSprites[0].setBitmap(tabSelectedBitmaps[0]);
		// Each card gets a back reference to this page and its row index in the field for its tab
		// (tabIndex, tab1Index and so on), and init() runs after all the fields are set.
		p0Cards = new CardBaoDian[8];
		for (int i = 0; i < p0Cards.length; i++) {
			p0Cards[i] = new CardBaoDian();
			p0Cards[i].menu = this;
			p0Cards[i].tabIndex = i;
			// Label text is read from consecutive string resources, base + i, so row i shows the
			// i-th string of its page's block.
			p0Cards[i].text = getContext2().getString(2131035018 + i);
			p0Cards[i].starIcon = cardBitmap;
			p0Cards[i].buttonBitmap = cardBg;
			p0Cards[i].starCount = page0StarLevels[i];
			p0Cards[i].init();
		}
		p1Cards = new CardBaoDian[8];
		for (int i = 0; i < p1Cards.length; i++) {
			p1Cards[i] = new CardBaoDian();
			p1Cards[i].menu = this;
			p1Cards[i].tab1Index = i;
			p1Cards[i].text = getContext2().getString(2131035026 + i);
			p1Cards[i].starIcon = cardBitmap;
			p1Cards[i].buttonBitmap = cardBg;
			p1Cards[i].starCount = page1StarLevels[i];
			p1Cards[i].init();
		}
		p2Cards = new CardBaoDian[6];
		for (int i = 0; i < p2Cards.length; i++) {
			p2Cards[i] = new CardBaoDian();
			p2Cards[i].menu = this;
			p2Cards[i].tab2Index = i;
			p2Cards[i].text = getContext2().getString(2131035034 + i);
			p2Cards[i].starIcon = cardBitmap;
			p2Cards[i].buttonBitmap = cardBg;
			p2Cards[i].starCount = page2StarLevels[i];
			p2Cards[i].init();
		}
		p3Cards = new CardBaoDian[4];
		for (int i = 0; i < p3Cards.length; i++) {
			p3Cards[i] = new CardBaoDian();
			p3Cards[i].menu = this;
			p3Cards[i].tab3Index = i;
			p3Cards[i].text = getContext2().getString(2131035040 + i);
			p3Cards[i].starIcon = cardBitmap;
			p3Cards[i].buttonBitmap = cardBg;
			p3Cards[i].starCount = page3StarLevels[i];
			p3Cards[i].init();
		}
		p4Cards = new CardBaoDian[2];
		for (int i = 0; i < p4Cards.length; i++) {
			p4Cards[i] = new CardBaoDian();
			p4Cards[i].menu = this;
			p4Cards[i].tab4Index = i;
			p4Cards[i].text = getContext2().getString(2131035045 + i);
			p4Cards[i].starIcon = cardBitmap;
			p4Cards[i].buttonBitmap = cardBg;
			p4Cards[i].starCount = page4StarLevels[i];
			p4Cards[i].init();
		}
		p5Cards = new CardBaoDian[4];
		for (int i = 0; i < p5Cards.length; i++) {
			p5Cards[i] = new CardBaoDian();
			p5Cards[i].menu = this;
			p5Cards[i].tab5Index = i;
			p5Cards[i].text = getContext2().getString(2131035047 + i);
			// Tabs 5 and 6 set neither starIcon nor starCount, so those fields keep whatever
			// CardBaoDian starts them with.
			p5Cards[i].buttonBitmap = cardBg;
			p5Cards[i].init();
		}
		p6Cards = new CardBaoDian[4];
		for (int i = 0; i < p6Cards.length; i++) {
			p6Cards[i] = new CardBaoDian();
			p6Cards[i].menu = this;
			p6Cards[i].tab6Index = i;
			p6Cards[i].text = getContext2().getString(2131035051 + i);
			p6Cards[i].buttonBitmap = cardBg;
			p6Cards[i].init();
		}
		// Starts on tab 0 so onDraw has cards before the first onUpdate.
		activeCards = p0Cards;
		guideSprites = new SpriteItem[9];
		for (int i = 0; i < guideSprites.length; i++) {
			guideSprites[i] = new SpriteItem();
			guideSprites[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.guideFolder + guideImgNames[i], "SUBPAGE_IMG", true,
					getContext2()));
			// Guide icons form a 3x3 grid, with column i % 3 stepping 125 px and row i / 3
			// stepping 105 px; i = 5 gives column 2, row 1, at (x + 580, y + 195).
			guideSprites[i].setBaseX(getPosX() + 330 + i % 3 * 125);
			guideSprites[i].setBaseY(getPosY() + 90 + i / 3 * 105);
		}
		// Hands the close button's normal and pressed images and the values 746 and 7 to the base
		// class, which owns that button.
		super.init(true, false, UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonNormal,
				UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonPressed, 746, 7);
	}

	@Override
	public void onUpdate() {
		// Picks the card set again on each update from selectedTab; a value outside 0..7 leaves
		// activeCards unchanged.
		switch (selectedTab) {
		case 0:
			activeCards = p0Cards;
			break;
		case 1:
			activeCards = p1Cards;
			break;
		case 2:
			activeCards = p2Cards;
			break;
		case 3:
			activeCards = p3Cards;
			break;
		case 4:
			activeCards = p4Cards;
			break;
		case 5:
			activeCards = p5Cards;
			break;
		case 6:
			activeCards = p6Cards;
			break;
		case 7:
			activeCards = null;
			break;
		}
	}

	@Override
	public void onDraw(Canvas c) {
		// Drawing runs back to front: background, title, tab panel, tabs, cursor, then cards or
		// the guide grid, and the base class draws last.
		BitmapDrawer.drawAligned(c, paint, backgroundBitmap, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(c, paint, titleBitmap, getPosX() + (backgroundBitmap.getWidth() >> 1), getPosY() + 7, 17);
		// Fills the tab column's 210x360 px panel, then reset() clears the colour so later bitmaps
		// draw with a default paint.
		paint.setColor(0xffe4cd9a);
		c.drawRect(getPosX() + 40, getPosY() + 60, getPosX() + 250, getPosY() + 420, paint);
		paint.reset();
		for (int i = 0; i < tabSprites.length; i++) {
			// Offsets are copied on every draw so the sprites follow the page's current offset.
			tabSprites[i].setOffsetX(getOffsetX());
			tabSprites[i].setOffsetY(getOffsetY());
			tabSprites[i].draw(c, paint);
		}
		// The cursor sits just right of the panel on the selected tab's row, stepping 43 px per
		// tab like the tab sprites; tab 3 puts it at page y + 204.
		BitmapDrawer.drawAligned(c, paint, cursorBitmap, getPosX() + 251, getPosY() + 75 + selectedTab * 43, 24);
		if (activeCards != null) {
			for (int i = 0; i < activeCards.length; i++) {
				// Card positions are recomputed on every draw, with rows 45 px apart from y + 70,
				// so card 7 sits at y + 385.
				activeCards[i].setX(getPosX() + 330);
				activeCards[i].setY(getPosY() + 70 + i * 45);
				activeCards[i].drawCard(c, paint);
			}
		}
		switch (selectedTab) {
		case 7:
			for (int i = 0; i < guideSprites.length; i++) {
				guideSprites[i].setOffsetX(getOffsetX());
				guideSprites[i].setOffsetY(getOffsetY());
				guideSprites[i].draw(c, paint);
			}
			break;
		}
		super.draw(c, paint);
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Only the base press handling runs here; tab and card selection wait for onTap.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// Only the guide tab reacts to release; the base release handling runs on every tab.
		switch (selectedTab) {
		case 7:
			for (int i = 0; i < guideSprites.length; i++) {
				if (guideSprites[i].onTap(e.getX(), e.getY())) {
					selectedGuide = (byte) i;
					SubViewInterface m;
					// Case order follows guideImgNames, so each icon opens its matching page only
					// while both lists keep the same order.
					switch (selectedGuide) {
					case 0:
						m = new MenuGuideAcupoint();
						GameView.getInstance().addPage(m);
						break;
					case 1:
						m = new MenuGuideProduce();
						GameView.getInstance().addPage(m);
						break;
					case 2:
						m = new MenuGuideIntenfity();
						GameView.getInstance().addPage(m);
						break;
					case 3:
						m = new MenuGuideChallenge();
						GameView.getInstance().addPage(m);
						break;
					case 4:
						m = new MenuGuideCopy();
						GameView.getInstance().addPage(m);
						break;
					case 5:
						m = new MenuGuideTreasure();
						GameView.getInstance().addPage(m);
						break;
					case 6:
						m = new MenuGuideTeam();
						GameView.getInstance().addPage(m);
						break;
					case 7:
						m = new MenuGuideFight();
						GameView.getInstance().addPage(m);
						break;
					case 8:
						m = new MenuGuideConvoy();
						GameView.getInstance().addPage(m);
						break;
					}
				}
			}
			break;
		}
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Tapping the tab that is already selected returns at once and skips card, guide and
		// outside-touch handling; tapping any other tab swaps in its selected image after every
		// tab is reset.
		for (int i = 0; i < tabSprites.length; i++) {
			if (tabSprites[i].onPress(e.getX(), e.getY())) {
				if (selectedTab == i) {
					return false;
				}
				// Resetting first leaves exactly one tab showing its selected image.
				resetTabImages();
				tabSprites[i].setBitmap(tabSelectedBitmaps[i]);
				selectedTab = i;
			}
		}
		// activeCards changes only in onUpdate; once that has run for tab 7 it is null and no card
		// sees the tap.
		if (activeCards != null) {
			for (int i = 0; i < activeCards.length; i++) {
				activeCards[i].handleTouch(e);
			}
		}
		switch (selectedTab) {
		case 7:
			for (int i = 0; i < guideSprites.length; i++) {
				// Opening a guide page happens on release in onTouchUp, not here.
				guideSprites[i].onHover(e.getX(), e.getY());
			}
			break;
		}
		// The base outside-touch handling runs after the tabs and cards have seen the tap.
		super.onOutsideTouch(e, this);
		return false;
	}

	private void resetTabImages() {
		for (int i = 0; i < tabSprites.length; i++) {
			tabSprites[i].setBitmap(tabBitmaps[i]);
		}
	}

	@Override
	public void onDestroy() {
	}

}
