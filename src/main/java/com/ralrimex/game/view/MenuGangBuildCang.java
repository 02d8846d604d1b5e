/*
 * Shows a storage page with a header of level and reserve values, four tab buttons, a scrolling
 * list of CardGangCang cards and a collect button. onShow loads cached bitmaps, centres the page
 * on an 800x480 area, places the buttons relative to that position and sets pendingLoad. The next
 * onUpdate then builds the first tab's cards, and every onUpdate advances the scroll offset. Tabs
 * and onUpdate call loadCards, which rebuilds the card list from one of the reward lists. onDraw
 * places each card again each frame from the scroll offset, clipped to listRect. The collect
 * button sends a FlagRequest only while collectCount is above zero.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.FlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuGangBuildCang extends SubViewInterface {

	private Bitmap background, header, spriteSheet;
	/**
	 * This class reads these public values but never writes them; page also picks the sprite frame
	 * in onDraw.
	 */
	public int page, level, reserveCount, currentCount, maxCount, cost;
	private int frameWidth, frameHeight;
	/**
	 * tabButtons holds the same four objects as tabButton0..3, so drawing can loop over the array
	 * while taps test each button by name.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[4];
	private SpriteItem tabButton0, tabButton1, tabButton2, tabButton3,
			collectButton;
	private String titleText, cangLabel, countFormat, reserveLabel,
			storageLabel, capacityLabel, pagePrefix;
	private SyRectF highlightRect, listRect;
	private Bitmap icon, arrowBitmap;
	private Vector cards;
	private ScrollController scrollController;
	/**
	 * Index of the highlighted tab; it starts at 0, which matches the list 0 that pendingLoad
	 * loads first.
	 */
	private byte selectedTab;
	public int collectCount;
	/**
	 * The lists are keyed 0, 1, 2 and 4 with no list 3; the fourth tab loads list 4.
	 */
	private Vector rewardList0, rewardList1, rewardList2, rewardList4;
	/**
	 * Passed to the scroll controller as its fling speed in onShow.
	 */
	private int scrollStep = 30;
	public boolean pendingLoad;// when set, onUpdate loads the cards of the first tab
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, header, getPosX()
				+ (background.getWidth() >> 1), 2 + getPosY(), 17);

		// Page is shown 1-based, for example page 0 prints as 1, followed by current/max capacity.
		TextRenderer.drawGravityText(paint, canvas, pagePrefix + (page+1) + "   " + capacityLabel
				+ currentCount + "/" + maxCount, getPosX() + 35, 42 + getPosY(),
				Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, titleText, getPosX() + 605,
				41 + getPosY(), Typeface.DEFAULT, 16, 0, 20);

		TextRenderer.drawGravityText(paint, canvas, cost + "", getPosX() + 680,
				46 + getPosY(), Typeface.DEFAULT, 16, 0xFFFF0700, 20);

		// The highlight box is recomputed every frame from the current position rather than stored
		// once.
		highlightRect.set(getPosX() + 25, getPosY() + 65, getPosX() + 775, getPosY() + 150);
		paint.setColor(0xFFDFB068);
		paint.setAlpha(100);
		canvas.drawRect(highlightRect.getRect(), paint);
		paint.reset();
		BitmapDrawer.drawAligned(canvas, paint, icon, getPosX() + 30, getPosY() + 70,
				20);
		TextRenderer.drawGravityText(paint, canvas, cangLabel, getPosX() + 40 + icon.getWidth(), 5 + getPosY() + 70,
				Typeface.DEFAULT, 16, 0, 20);

		TextRenderer.drawGravityText(paint, canvas, storageLabel, getPosX() + 40 + icon.getWidth(), 30
				+ getPosY() + 70, Typeface.DEFAULT, 16, 0, 20);

		TextRenderer.drawGravityText(paint, canvas,
				String.format(countFormat, level), getPosX() + 140 + icon.getWidth(), 30
						+ getPosY() + 70, Typeface.DEFAULT, 16, 0xFF2B9B09,
				20);

		TextRenderer.drawGravityText(paint, canvas, reserveLabel, getPosX() + 40 + icon.getWidth(), 55
				+ getPosY() + 70, Typeface.DEFAULT, 16, 0, 20);
		// When reserveCount is zero or negative, a fixed text is drawn in place of the count.
		if(reserveCount > 0){
			TextRenderer
			.drawGravityText(paint, canvas, String.format(countFormat,
					reserveCount), getPosX() + 140 + icon.getWidth(), 55 + getPosY() + 70,
					Typeface.DEFAULT, 16, 0xFF2B9B09, 20);
		}else{
			TextRenderer
			.drawGravityText(paint, canvas, "暂未开放", getPosX() + 140 + icon.getWidth(), 55 + getPosY() + 70,
					Typeface.DEFAULT, 16, 0xFF2B9B09, 20);
		}
		
		
		// The sprite sheet is split into five stacked frames (frameHeight is a fifth of its
		// height), and the source row is chosen by page - 1; for example page 2 copies the frame
		// starting at y = frameHeight.
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet, getPosX() + 650, getPosY()
				+ 72, 0, frameHeight * (page - 1), frameWidth, frameHeight,
				20);

		for (int i = 0; i < tabButtons.length; i++) {
			// The selected tab is drawn with the gray paint; the reset after each button keeps
			// that paint from carrying over to the next draw.
			if (i == selectedTab) {
				paint = BitmapDrawer.getGrayPaint();
			}
			tabButtons[i].draw(canvas, paint);
			paint.reset();
			
		}

		int arrowDiff;
		// On every fourth frame the arrows shift 2 px, the top one up and the bottom one down; the
		// top arrow uses the upper half of the bitmap and the bottom arrow the lower half.
		arrowDiff = GameView.getInstance().getFrameCount() % 4 == 0 ? 2 : 0;
		BitmapDrawer.drawClipped(canvas, paint, arrowBitmap, getPosX()
				+ (background.getWidth() >> 1), getPosY() + 185 - arrowDiff, 0, 0,
				arrowBitmap.getWidth(), (arrowBitmap.getHeight() >> 1),
				17);

		// The clip keeps scrolled cards inside listRect; the restore must come before the bottom
		// arrow and button, or they would be clipped too.
		canvas.save();
		canvas.clipRect(listRect.getRect());

		for (int i = 0; i < cards.size(); i++) {
			CardGangCang card = (CardGangCang) cards.get(i);

			// y = posY + scroll offset + 200 + (card.getOffsetY() + 5) * i; for example with
			// getOffsetY() at 75, card 2 lands at posY + offset + 360.
			card.setX(30 + getPosX());
			card.setY(getPosY() + scrollController.getOffsetY() + 200
					+ ((card.getOffsetY() + 5) * i));

			card.draw(canvas, paint);
		}

		canvas.restore();

		BitmapDrawer.drawClipped(canvas, paint, arrowBitmap, getPosX()
				+ ((background.getWidth() >> 1)), getPosY() + (440) + arrowDiff, 0,
				(arrowBitmap.getHeight() >> 1), arrowBitmap.getWidth(),
				(arrowBitmap.getHeight() >> 1), 17);

		// The collect button is grayed while there is nothing to collect.
		if (collectCount == 0){
			paint = BitmapDrawer.getGrayPaint();
		}
		collectButton.draw(canvas, paint);
		paint.reset();

		TextRenderer.drawGravityText(paint, canvas,
				"每日凌晨00:00时更新道具数量", getPosX() + 268,
				 448 + getPosY(), Typeface.DEFAULT, 16, 0xFFFFFFFF,
				20);
		super.draw(canvas, paint);
	}

	public void setRewardList0(Vector rewardList) {
		this.rewardList0 = rewardList;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scrollController.onFling(e1, e2, velocityX, velocityY);
		return false;
	}
	
	public void setRewardList1(Vector rewardList) {
		this.rewardList1 = rewardList;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrollController.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	public void setRewardList2(Vector rewardList) {
		this.rewardList2 = rewardList;
	}
	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	public void setRewardList4(Vector rewardList) {
		this.rewardList4 = rewardList;
	}
	@Override
	public boolean onTap(MotionEvent e) {
		
		// The collect branch and the tab branches are exclusive; tapping the tab that is already
		// selected returns before the list and outside handling below.
		if (collectButton.onTap(e.getX(), e.getY()) && collectCount > 0) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
			FlagRequest flag = new FlagRequest((short) 1654
					,  4);
			GameView.getInstance().sendRequest(flag);
		} else if (tabButton0.onTap(e.getX(), e.getY())) {
			if (selectedTab == 0)
				return false;
			selectedTab = (byte) 0;
			// The scroll is reset before reloading so the new list starts at the top.
			scrollController.resetScroll();
			loadCards(0);
		} else if (tabButton1.onTap(e.getX(), e.getY())) {
			if (selectedTab == 1)
				return false;
			selectedTab = (byte) 1;
			scrollController.resetScroll();
			
			loadCards(1);
		} else if (tabButton2.onTap(e.getX(), e.getY())) {
			if (selectedTab == 2)
				return false;
			selectedTab = (byte) 2;
			scrollController.resetScroll();
			
			loadCards(2);
		} else if (tabButton3.onTap(e.getX(), e.getY())) {
			if (selectedTab == 3)
				return false;
			selectedTab = (byte) 3;
			scrollController.resetScroll();
			
			// The fourth tab maps to reward list 4, so its cards get position 5.
			loadCards(4);
		}
		// Taps inside the list go to the cards even after a tab branch ran, and the loop stops at
		// the first card that returns true.
		if(listRect.contains(e.getX(), e.getY())){
			for(int i = 0; i < cards.size(); i++){
				if(((CardGangCang)cards.get(i)).onTouchDown(e)){
					break;
				}
			}
		}
		// Every tap that reaches here is passed on, whether or not it landed inside the page.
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
	 * Rebuilds the cards from list 0, 1, 2 or 4; any other position clears the list and sets no
	 * scroll range. It relies on cards having been created in onShow.
	 */
	public void loadCards(int position) {
		if(this.cards != null){
			cards.clear();
		}
		// A null list counts as empty.
		int size = 0;
		switch (position) {
		case 0:
			size = rewardList0 == null ? 0 : rewardList0.size();
			break;
		case 1:
			size = rewardList1 == null ? 0 : rewardList1.size();
			break;
		case 2:
			size = rewardList2 == null ? 0 : rewardList2.size();
			break;
		case 4:
			size = rewardList4 == null ? 0 : rewardList4.size();
			break;
		}
		MiscUtil.logInfo(getClass(), ">>>>>>>> size " + size);
		for (int i = 0; i < size; i++) {
			CardGangCang card = new CardGangCang();
			switch (position) {
			case 0:
				card.card = (GameData) rewardList0.get(i);
				break;
			case 1:
				card.card = (GameData) rewardList1.get(i);
				break;
			case 2:
				card.card = (GameData) rewardList2.get(i);
				break;
			case 4:
				card.card = (GameData) rewardList4.get(i);
				break;
			}
			card.setContext(getContext2());
			// position + 1 is stored, so lists 0, 1, 2 and 4 give cards positions 1, 2, 3 and 5.
			card.position = position + 1;
			card.init();
			cards.add(card);
		}
		
		// Up to three cards fit without scrolling; each card beyond that adds 80 px, so 6 cards
		// give a range of 240.
		if(size < 4){
			scrollController.setMoveRange(0);
		}else{
			scrollController.setMoveRange(80 * (size - 3));
		}
		
	}

	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground3, "SUBPAGE_IMG", true,
				getContext2());

		// Centres the page, for example a 760 px wide background gives x = (800 - 760) / 2 = 20.
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);

		header = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18
				+ UiResourceNames.menugangbuildFont7, "SUBPAGE_IMG", true,
				getContext2());
		icon = BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildBackground5,
						"SUBPAGE_IMG", true, getContext2());

		spriteSheet = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildLevel, "SUBPAGE_IMG",
				true, getContext2());
		frameWidth = spriteSheet.getWidth();
		// Five frames per sheet, indexed by page in onDraw.
		frameHeight = spriteSheet.getHeight() / 5;

		arrowBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherArrow2, "SUBPAGE_IMG", true,
				getContext2());

		// Must exist before onUpdate's first loadCards call, which adds to it.
		cards = new Vector();

		collectButton = new SpriteItem();
		collectButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder19
						+ UiResourceNames.menukongfuButtonUg, "SUBPAGE_IMG",
				true, getContext2()));
		// Button positions use getPosX/getPosY, so setX/setY above must run first.
		collectButton.setBaseX(getPosX() + 665);
		collectButton.setBaseY(getPosY() + 105);
		tabButton0 = new SpriteItem();
		tabButton0.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder17
						+ UiResourceNames.menugangbuildButtonAdd, "SUBPAGE_IMG",
				true, getContext2()));
		tabButtons[0] = tabButton0;
		

		tabButton1 = new SpriteItem();
		tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder17
						+ UiResourceNames.menugangbuildButtonItem, "SUBPAGE_IMG",
				true, getContext2()));
		tabButtons[1] = tabButton1;

		tabButton2 = new SpriteItem();
		tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder17
						+ UiResourceNames.menugangbuildButtonStuff, "SUBPAGE_IMG",
				true, getContext2()));
		tabButtons[2] = tabButton2;

		tabButton3 = new SpriteItem();
		tabButton3.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder17
						+ UiResourceNames.menugangbuildButtonResouce, "SUBPAGE_IMG",
				true, getContext2()));
		tabButtons[3] = tabButton3;

		for (int i = 0; i < tabButtons.length; i++) {
			// Tabs sit 90 px apart at x offsets 30, 120, 210 and 300, in one row at y + 155.
			tabButtons[i].setBaseX(getPosX() + 30 + i * 90);
			tabButtons[i].setBaseY(getPosY() + 155);
		}

		titleText = getContext2().getResources().getString(
				R.string.xxtx_gangbuild);

		cangLabel = getContext2().getResources().getString(
				R.string.xxtx_gangbuild_cang2);

		storageLabel = getContext2().getResources().getString(
				R.string.xxtx_gangbuild1);
		reserveLabel = getContext2().getResources().getString(
				R.string.xxtx_gangbuild2);
		
		countFormat = getContext2().getResources().getString(
				R.string.xxtx_gangbuild_cang1);
		pagePrefix = getContext2().getResources().getString(
				R.string.xxtx_gangbuild9);
		
		capacityLabel	= getContext2().getResources().getString(
				R.string.xxtx_gangbuild11);
		highlightRect = new SyRectF();
		listRect = new SyRectF();
		// listRect spans y 200..440, matching the cards' base y of 200 and the bottom arrow at
		// 440.
		listRect.set(getPosX() + 25, getPosY() + 200, getPosX() + 775, getPosY() + 440);

		scrollController = new ScrollController();
		scrollController.setFlingSpeed(scrollStep);
		// The controller limits and measures scrolling against listRect; loadCards later sets its
		// move range.
		scrollController.setContentArea(listRect);

		// The first tab's cards are built on the next onUpdate call rather than here, and only once
		// per show.
		pendingLoad = true;
		
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() {
		// The flag limits the first-tab load to a single run per show, and updateOffset runs on
		// every update to move the list.
		if(pendingLoad){
			pendingLoad = false;
			loadCards(0);
		}
		scrollController.updateOffset();
	}


	@Override
	public void onDestroy() {
	}

	/**
	 * These return the stored vectors themselves, so changes made by callers show up in later
	 * loadCards calls.
	 */
	public Vector getRewardList0() {
		return rewardList0;
	}

	public Vector getRewardList1() {
		return rewardList1;
	}

	public Vector getRewardList2() {
		return rewardList2;
	}

	public Vector getRewardList4() {
		return rewardList4;
	}

	

}
