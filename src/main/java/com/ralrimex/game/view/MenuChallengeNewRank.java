/*
 * Shows a paged challenge ranking in a centred frame, with ten player cards per page. A caller
 * passes the players to setRankList and raises needsRefresh. The next onUpdate clears the flag and
 * calls rebuildRankItems, which recomputes the page count, clamps the current page and creates one
 * CardChallengeRanking per entry on that page. onShow must run first: it loads the bitmaps, places
 * the frame and paging buttons, and creates the card vector that the draw and touch handlers walk.
 * A tap on a paging button moves one page and rebuilds at once; other touches are forwarded to
 * every card on the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuChallengeNewRank extends SubViewInterface {
	/**
	 * Callers raise this to ask for a card rebuild the next time onUpdate runs.
	 */
	public Boolean needsRefresh = Boolean.valueOf(false);
	private Bitmap pageFrameBitmap;
	private Bitmap titleBitmap;
	private Bitmap pageButtonsBitmap;
	/**
	 * Size of one frame of the header strip: its full width and one fourteenth of its height.
	 */
	private int pageButtonWidth;
	private int pageButtonHeight;
	private SpriteItem prevPageButton;
	private SpriteItem nextPageButton;
	private Bitmap pageIndicatorBitmap;
	/**
	 * The full player list in ranking order, held by reference from setRankList.
	 */
	private Vector rankList;
	/**
	 * Holds cards for the current page only; it is created in onShow and refilled by
	 * rebuildRankItems.
	 */
	private Vector rankItems;
	/**
	 * One-based page number; rebuildRankItems and onTap keep it within 1..pageCount.
	 */
	private int currentPage = 1;
	private int pageCount = 1;

	// Builds the ranking cards for the current page, ten entries per page.
	private void rebuildRankItems() {
		// Clearing first drops the previous page's cards before the new ones are added.
		if (rankItems != null) {
			rankItems.clear();
		}
		int size = rankList.size();

		// A partial last page adds one page, so 23 entries give 3 pages and 20 give 2. An empty
		// list gives one page.
		if (size % 10 != 0) {
			pageCount = size / 10 + 1;
		} else {
			pageCount = Math.max(1, size / 10);
		}
		// A shorter list can leave currentPage past the end, so it is pulled back to the last
		// page.
		if (currentPage > pageCount) {
			currentPage = pageCount;
		}

		// With several pages only the last can be partial: for 23 entries on page 3 the loop runs
		// i = 20..22, which is size % 10 = 3 cards.
		if (pageCount > 1) {
			if (pageCount == currentPage) {
				if (size % 10 != 0) {
					for (int i = (currentPage - 1) * 10; i < (currentPage - 1) * 10
							+ size % 10; i++) {
						Player player = (Player) rankList.get(i);
						CardChallengeRanking ranking = new CardChallengeRanking();
						ranking.setContext(getContext2());
						ranking.challenge = player;
						// rank is the absolute zero-based index in rankList, so the first card on
						// page 2 gets 10, not 0.
						ranking.rank = i;
						ranking.loadResources();
						rankItems.add(ranking);
					}
				} else {
					for (int i = (currentPage - 1) * 10; i < currentPage * 10; i++) {
						Player player = (Player) rankList
								.get(i);
						CardChallengeRanking ranking = new CardChallengeRanking();
						ranking.setContext(getContext2());
						ranking.challenge = player;
						ranking.rank = i;
						ranking.loadResources();
						rankItems.add(ranking);
					}
				}
			} else {
				for (int i = (currentPage - 1) * 10; i < currentPage * 10; i++) {
					Player player = (Player) rankList.get(i);
					CardChallengeRanking ranking = new CardChallengeRanking();
					ranking.setContext(getContext2());
					ranking.challenge = player;
					ranking.rank = i;
					ranking.loadResources();
					rankItems.add(ranking);
				}
			}
		} else {
			// A single page holds every entry, from none up to ten.
			for (int i = 0; i < size; i++) {
				Player player = (Player) rankList.get(i);
				CardChallengeRanking ranking = new CardChallengeRanking();
				ranking.setContext(getContext2());
				ranking.challenge = player;
				ranking.rank = i;
				ranking.loadResources();
				rankItems.add(ranking);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, pageFrameBitmap, getX(),
				getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX()
				+ (pageFrameBitmap.getWidth() >> 1), getY() + 7, 17);
		// Each row is getOffsetY() + 6 pixels tall; with a step of 36 the third card (i = 2) is
		// placed 105 + 72 = 177 below the frame top.
		for (int i = 0; i < rankItems.size(); i++) {
			CardChallengeRanking ranking = (CardChallengeRanking) rankItems
					.get(i);
			// Even rows get a filled band behind the card, getOffsetX() wide and one row step
			// tall, starting 10 pixels below the card's own top.
			if (i % 2 == 0) {
				paint.setColor(-3355444);
				canvas.drawRect(getX() + 20, getY() + 115
						+ (ranking.getOffsetY() + 6) * i, getX() + 20
						+ ranking.getOffsetX(), getY() + 115
						+ (ranking.getOffsetY() + 6)
						+ (ranking.getOffsetY() + 6) * i, paint);
				// reset clears the fill colour so it does not carry into the card and bitmap draws
				// that follow.
				paint.reset();
			}
			ranking.setX(getX() + 20);
			ranking.setY(getY() + 105 + (ranking.getOffsetY() + 6) * i);
			ranking.drawView(canvas, paint);
		}
		// Five segments are cut from the strip at frame rows 0, 1, 2, 4 and 10, each
		// pageButtonHeight tall, and drawn side by side at fixed x offsets.
		BitmapDrawer.drawClipped(canvas, paint, pageButtonsBitmap, getX() + 15,
				getY() + 90, 0, 0, pageButtonWidth, pageButtonHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, pageButtonsBitmap, getX() + 70,
				getY() + 90, 0, pageButtonHeight, pageButtonWidth,
				pageButtonHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, pageButtonsBitmap, getX() + 138,
				getY() + 90, 0, pageButtonHeight * 2, pageButtonWidth,
				pageButtonHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, pageButtonsBitmap, getX() + 190,
				getY() + 90, 0, pageButtonHeight * 4, pageButtonWidth,
				pageButtonHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, pageButtonsBitmap, getX() + 245,
				getY() + 90, 0, pageButtonHeight * 10, pageButtonWidth,
				pageButtonHeight, 20);
		BitmapDrawer.drawAligned(canvas, paint, pageIndicatorBitmap, getX()
				+ 122, getY() + 435, 20);
		prevPageButton.draw(canvas, paint);
		nextPageButton.draw(canvas, paint);
		// The page label reads current/total, for example 2/3.
		TextRenderer.drawGravityText(paint, canvas, currentPage + "/" + pageCount,
				getX() + 185, getY() + 442, Typeface.DEFAULT, 18, -1, 17);
		// Base-class drawing runs last, on top of everything above.
		super.draw(canvas, paint);
	}

	/**
	 * The new list takes effect only at the next rebuild, through needsRefresh or a page tap.
	 */
	public void setRankList(Vector list) {
		rankList = list;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float f, float f1) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// The press goes to every card on the page before the base class handles it.
		for (int i = 0; i < rankItems.size(); i++) {
			CardChallengeRanking ranking = (CardChallengeRanking) rankItems.get(i);
			ranking.handleTouch(event);
		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// On the first page the previous button returns at once, so no card gets this tap and
		// onOutsideTouch is skipped.
		if (prevPageButton.onTap(event.getX(), event.getY())) {
			if (currentPage == 1) {
				return false;
			}
			if (currentPage > 1) {
				currentPage = currentPage - 1;
			}

			// Rebuilding before the card loop below means the same tap is then passed to the new
			// page's cards.
			rebuildRankItems();

		} else if (nextPageButton.onTap(event.getX(), event.getY())) {
			// The next button on the last page returns early in the same way as the previous
			// button on the first page.
			if (currentPage == pageCount) {
				return false;
			}
			if (currentPage < pageCount) {
				currentPage = currentPage + 1;
			}

			rebuildRankItems();
		}
		for (int i = 0; i < rankItems.size(); i++) {
			CardChallengeRanking ranking = (CardChallengeRanking) rankItems.get(i);
			ranking.handleClick(event);
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// On release each card's onTouchMove is called, then the base class's onRelease.
		for (int i = 0; i < rankItems.size(); i++) {
			CardChallengeRanking ranking = (CardChallengeRanking) rankItems.get(i);
			ranking.onTouchMove(event);
		}
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float f, float f1) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		pageFrameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageImagePath + UiResourceNames.challengeRankFrameImage, "SUBPAGE_IMG", true,
						getContext2());
		setInitialized(true);
		// Subtraction binds before >>, so this is (800 - width) / 2, which centres the frame; a
		// 600-wide frame lands at x = 100. The same holds for y against 480.
		setX(800 - pageFrameBitmap.getWidth() >> 1);
		setY(480 - pageFrameBitmap.getHeight() >> 1);
		setWidth(pageFrameBitmap.getWidth());
		setHeight(pageFrameBitmap.getHeight());
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.titleImagePath + UiResourceNames.challengeRankTitleImage,
				"SUBPAGE_IMG", true, getContext2());
		pageButtonsBitmap = BitmapDrawer.getCachedBitmap(
						UiResourceNames.rankHeaderImagePath + UiResourceNames.rankHeaderStripImage, "SUBPAGE_IMG", true,
						getContext2());
		pageButtonWidth = pageButtonsBitmap.getWidth();
		// The strip holds 14 frames stacked vertically, so a 700-pixel-tall strip gives 50-pixel
		// frames.
		pageButtonHeight = pageButtonsBitmap.getHeight() / 14;
		prevPageButton = new SpriteItem();
		prevPageButton.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.pagingImagePath + UiResourceNames.prevPageImage, "SUBPAGE_IMG", true,
						getContext2()));
		// Paging buttons are placed from the origin set above, so setX and setY must run first.
		prevPageButton.setBaseX(getX() + 100);
		prevPageButton.setBaseY(getY() + 433);
		nextPageButton = new SpriteItem();
		nextPageButton.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.pagingImagePath + UiResourceNames.nextPageImage, "SUBPAGE_IMG", true,
						getContext2()));
		nextPageButton.setBaseX(getX() + 230);
		nextPageButton.setBaseY(getY() + 433);
		pageIndicatorBitmap = BitmapDrawer.getCachedBitmap(
						UiResourceNames.pagingImagePath + UiResourceNames.pageIndicatorImage, "SUBPAGE_IMG", true,
						getContext2());
		// The vector starts empty, and the page stays blank until needsRefresh triggers the first
		// rebuild.
		rankItems = new Vector();
		super.init(true, false, UiResourceNames.buttonImagePath + UiResourceNames.closeButtonImage, 
				UiResourceNames.buttonImagePath + UiResourceNames.closeButtonDownImage, 319,
				7);
	}

	@Override
	public void onUpdate() {
		// The flag is cleared before rebuilding, so one request gives one rebuild.
		if (needsRefresh.booleanValue()) {
			needsRefresh = Boolean.valueOf(false);
			rebuildRankItems();
		}
	}

	@Override
	public void onDestroy() {
	}
}
