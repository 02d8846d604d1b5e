/*
 * Shows a centered panel that lists activity entries five per page, with a detail area for the
 * selected entry. onShow creates empty items and cards vectors, sends a request, loads the bitmaps
 * and sets up the page buttons, the clip window and the scroller. Other code fills items and sets
 * refreshList or refreshDetail, and onUpdate acts on each flag on its next tick by rebuilding the
 * cards for currentPage or rewrapping the selected entry's text. onDraw paints the frame, the
 * detail text, the page counter and the cards, and onTap pages through items and passes taps to
 * the cards.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.net.LogoutRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 活动页
 */
public class MenuDailyActivities extends SubViewInterface {
	private SpriteItem nextButton;
	/**
	 * The selected entry's description wrapped into display lines, drawn 18 px apart.
	 */
	private String[] descLines;
	private Bitmap dividerImage;
	/**
	 * Gives the vertical offset of the info lines; onUpdate sets its move range to how far the
	 * text overflows the clip window.
	 */
	private ScrollController scroller;
	private SyRectF clipRect;
	private String[] infoLines;
	/**
	 * Total info text height at 18 px per line, e.g. 14 lines give 252 px.
	 */
	private int infoHeight;
	/**
	 * Set by onUpdate before a list rebuild so that rebuildCards selects the first card it builds.
	 */
	private boolean selectFirst;

	/**
	 * Entry whose details are shown; each card's activityData.id is compared with its id to choose
	 * the highlighted card image.
	 */
	public PlayerStat selected;
	/**
	 * items holds PlayerStat entries; cards holds CardActivity views for the current page only.
	 */
	public Vector items, cards;
	/**
	 * Each flag is cleared and acted on in the next onUpdate.
	 */
	public boolean refreshList, refreshDetail;
	private SpriteItem prevButton;
	/**
	 * Passed to the scroller as its fling speed.
	 */
	private int scrollStep = 50;
	/**
	 * 1-based page index, clamped to pageCount on every rebuild.
	 */
	private int currentPage = 1;
	/**
	 * Number of five-item pages; it starts at 1 and keeps its previous value when items is empty.
	 */
	private int pageCount = 1;

	private Bitmap background,  titleImage,footerImage,headerImage;
	private Bitmap detailFrame, infoFrame, selectedCardImage, cardImage;

	// 每页显示 5 个活动
	private void rebuildCards() {
		// Cards are rebuilt from scratch, and each call builds only the slice of items for
		// currentPage.
		if (cards != null) {
			cards.clear();
		}
		int size = items.size();
		MiscUtil.logInfo(getClass(), ">>>>>>> size" + size);

		// pageCount is size / 5 rounded up: 10 items give 2 pages, 12 give 3.
		if (size % 5 == 0) {
			if (size != 0) {
				pageCount = size / 5;
			}
		} else {
			pageCount = (size / 5) + 1;
		}
		
		MiscUtil.logInfo(getClass(), ">>>>>>> max" + pageCount);
		// Pulls currentPage back when the list shrank, e.g. page 4 with 12 items becomes page 3.
		if (currentPage > pageCount) {
			currentPage = pageCount;
		}

		if (pageCount > 1) {
			if (pageCount == currentPage) {
				// An exact multiple of five fills the last page completely, covering the same
				// range as a full page.
				if (size % 5 == 0) {
					for (int i = (currentPage - 1) * 5; i < currentPage * 5; i++) {
						CardActivity card = new CardActivity();
						card.activityData = (PlayerStat) items.get(i);
						if (selectFirst) {
							selectFirst = false;
							selected = (PlayerStat) items.get(i);
						}
						// Only the card matching the current selection gets the highlighted image.
						if (selected != null && card.activityData.id == selected.id) {
							card.image = selectedCardImage;
						} else {
							card.image = cardImage;
						}
						card.menu = this;
						// initResources is called only after image, activityData and menu are
						// assigned.
						card.initResources();
						cards.add(card);
					}
				} else {
					// With 12 items, page 3 starts at index 10 and stops before 10 + 12 % 5 = 12,
					// so two cards are built.
					for (int i = (currentPage - 1) * 5; i < (currentPage - 1) * 5 + (size % 5); i++) {
						CardActivity card = new CardActivity();
						card.activityData = (PlayerStat) items.get(i);
						if (selectFirst) {
							selectFirst = false;
							selected = (PlayerStat) items.get(i);
						}
						if (selected != null && card.activityData.id == selected.id) {
							card.image = selectedCardImage;
						} else {
							card.image = cardImage;
						}
						card.menu = this;
						card.initResources();
						cards.add(card);
					}
				}
			} else {
				// A page before the last always holds five items, e.g. page 2 covers indices 5 to
				// 9.
				for (int i = (currentPage - 1) * 5; i < currentPage * 5; i++) {
					CardActivity card = new CardActivity();
					card.activityData = (PlayerStat) items.get(i);
					// selectFirst is consumed by the first card built, on whichever page.
					if (selectFirst) {
						selectFirst = false;
						selected = (PlayerStat) items.get(i);
					}
					if (selected != null && card.activityData.id == selected.id) {
						card.image = selectedCardImage;
					} else {
						card.image = cardImage;
					}
					card.menu = this;
					card.initResources();
					cards.add(card);
				}
			}
		} else {
			// Single page: every item becomes a card, at most five of them.
			for (int i = 0; i < size; i++) {
				CardActivity card = new CardActivity();
				card.activityData = (PlayerStat) items.get(i);
				if (selectFirst) {
					selectFirst = false;
					selected = (PlayerStat) items.get(i);
				}
				if (selected != null && card.activityData.id == selected.id) {
					card.image = selectedCardImage;
				} else {
					card.image = cardImage;
				}
				card.menu = this;
				card.initResources();
				cards.add(card);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draw order sets the layering: panel, header, footer and both frames first, with text,
		// cards and buttons on top.
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, headerImage, getX() + 20, getY()+52,20);
		BitmapDrawer.drawAligned(canvas ,paint ,footerImage ,getX()+70,getY()+360, 20);
		BitmapDrawer.drawAligned(canvas, paint, detailFrame, getX() + 305, getY() + 100, 20);
		BitmapDrawer.drawAligned(canvas, paint, infoFrame, getX() + 305, getY() + 175, 20);

		// The title is centered horizontally at the panel's top edge.
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX() + (background.getWidth() >> 1) - (titleImage.getWidth() >> 1), getY(), 20);
		// The detail area is drawn only once an entry is selected.
		if (selected != null) {
			for (int i = 0; i < descLines.length; i++) {
				// Description lines start 135 px below the panel top, one every 18 px.
				TextRenderer.drawGravityText(paint, canvas, descLines[i], getX() + 310, i * 18 + (getY() + 135), Typeface.DEFAULT, 16, 0, 20);
			}
			int dy = 0;
			// dy drops both arrow halves by 2 px on every fourth frame, which makes them bob.
			if (GameView.getInstance().getFrameCount() % 4 == 0) {
				dy = 2;
			}
			// Upper half of dividerImage, drawn above the info text.
			BitmapDrawer.drawClipped(canvas, paint, dividerImage, getX() + 555, getY() + 200 + dy, 0, 0, dividerImage.getWidth(), dividerImage.getHeight() >> 1, 17);

			// The save/restore pair keeps the clip from affecting anything drawn after the info
			// lines.
			canvas.save();
			canvas.clipRect(clipRect.getRect());
			for (int i = 0; i < infoLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, infoLines[i], getX() + 310, scroller.getOffsetY() + (getY() + 210 + i * 18), Typeface.DEFAULT, 16, 0, 20);
			}
			canvas.restore();

			// Lower half of dividerImage, drawn below the info text.
			BitmapDrawer.drawClipped(canvas, paint, dividerImage, getX() + 555, getY() + 422 + dy, 0, dividerImage.getHeight() >> 1, dividerImage.getWidth(), dividerImage.getHeight() >> 1, 17);
		}
		// Page counter such as "2/3", drawn between the prev and next buttons.
		TextRenderer.drawGravityText(paint, canvas, currentPage + "/" + pageCount, getX() + 165, getY() + 370, Typeface.DEFAULT, 18, 0, 17);

		for (int i = 0; i < cards.size(); i++) {
			CardActivity card = (CardActivity) cards.get(i);
			// Card positions are recomputed every frame: the stack starts 75 px down, and each
			// step is the card's getOffsetY() plus 19 px.
			card.setX(getX() + 40);
			card.setY(getY() + 75 + i * (card.getOffsetY() + 19));
			card.draw(canvas, paint);
		}

		nextButton.draw(canvas, paint);
		prevButton.draw(canvas, paint);

		// super.draw runs last, so the base-class parts paint over the content.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings move only the info text scroller.
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		super.onPress(ev);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Drags likewise move only the info text.
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		super.onRelease(ev, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent ev) {
		// A page button pressed at its limit returns at once, so the tap skips both the card loop
		// and onOutsideTouch.
		if (prevButton.onTap(ev.getX(), ev.getY())) {
			if (currentPage == 1) {
				return false;
			} else if (currentPage > 1) {
				currentPage -= 1;
			}
			// The rebuild leaves selected unchanged, so the highlighted card shows again if it
			// lies on the new page.
			rebuildCards();

		} else if (nextButton.onTap(ev.getX(), ev.getY())) {
			if (currentPage == pageCount) {
				return false;
			} else if (currentPage < pageCount) {
				currentPage += 1;
			}
			rebuildCards();
		}
		// Cards are offered the tap in order, and the first one that handles it stops the loop.
		int count = cards.size();
		for (int i = 0; i < count; i++) {
			CardActivity card = (CardActivity) cards.get(i);
			if (card.handleTouch(ev)) {
				break;
			}
		}
		super.onOutsideTouch(ev, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent ev) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent ev) {
	}

	@Override
	public void onShow() {
		// Both vectors are recreated on each show, dropping earlier items and cards.
		items = new Vector();
		cards = new Vector();

		// A request with code 1398 is sent every time the page is shown.
		GameView.getInstance().sendRequest(new LogoutRequest((short) 1398));

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.panelDir + UiResourceNames.activityPanel, "SUBPAGE_IMG",true, getContext2());
		headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir+UiResourceNames.activityHeader,"SUBPAGE_IMG", true,getContext2());
		footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir+UiResourceNames.activityFooter,"SUBPAGE_IMG", true,getContext2());
		setInitialized(true);
		// (800 - width) >> 1 centers the panel on an 800 x 480 layout because subtraction binds
		// tighter than the shift; e.g. a 780 px panel sits at x = 10.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		dividerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.panelDir + UiResourceNames.scrollArrows, "SUBPAGE_IMG",true, getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityTitle, "SUBPAGE_IMG", true, getContext2());
		detailFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityDetailFrame, "SUBPAGE_IMG", true, getContext2());
		infoFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityInfoFrame, "SUBPAGE_IMG", true, getContext2());
		selectedCardImage = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityCardSelected, "SUBPAGE_IMG", true, getContext2());
		cardImage = BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityCard, "SUBPAGE_IMG", true, getContext2());

		prevButton = new SpriteItem();
		prevButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityPrevPage, "SUBPAGE_IMG", true, getContext2()));
		// Buttons are placed from getX() and getY(), so they must be created after setX and setY.
		prevButton.setBaseX(getX() + 100);
		prevButton.setBaseY(getY() + 368);
		nextButton = new SpriteItem();
		nextButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.activityDir + UiResourceNames.activityNextPage, "SUBPAGE_IMG", true, getContext2()));
		nextButton.setBaseX(getX() + 205);
		nextButton.setBaseY(getY() + 368);

		// 465 x 210 px window; its 210 px height is the visible height the scroll ranges in onUpdate
		// are measured against.
		clipRect = new SyRectF(getX() + 305, getY() + 210, getX() + 770, getY() + 420);
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollStep);
		scroller.setContentArea(clipRect);
		// Range 0 means nothing scrolls until onUpdate measures the info text.
		scroller.setMoveRange(0);

		super.init(true, false, UiResourceNames.commonDir + UiResourceNames.closeButton, UiResourceNames.commonDir + UiResourceNames.closeButtonPressed, 746, 7);
	}

	@Override
	public void onUpdate() {
		// The scroll offset advances on every tick, before any refresh changes its range.
		scroller.updateOffset();
		if (refreshList) {
			refreshList = false;
			selectFirst = true;
			rebuildCards();
			// When items is empty, selected is not reassigned and the detail text keeps its old
			// content.
			if (items.size() > 0) {
				descLines = TextRenderer.wrapText(paint, selected.description, 460, 16);
				infoLines = TextRenderer.splitString(selected.details, "|");
				infoHeight = infoLines.length * 18;
				// Example: 14 lines give infoHeight 252, so the scroller may move 252 - 210 = 42
				// px; 10 lines (180 px) fit and get range 0.
				if (infoHeight > 210) {
					scroller.setMoveRange(infoHeight - 210);
				} else {
					scroller.setMoveRange(0);
				}
			}
		}

		// selected is read without a null check, so refreshDetail must only be set once selected
		// is assigned; the description is rewrapped at 500 px here.
		if (refreshDetail) {
			refreshDetail = false;
			MiscUtil.logInfo(getClass(), ">>>>>>>>getStr1" +selected.description);
			MiscUtil.logInfo(getClass(), ">>>>>>>>getStr2" +selected.details);
			MiscUtil.logInfo(getClass(), ">>>>>>>>getStr3" +selected.notes);
			descLines = TextRenderer.wrapText(paint, selected.description, 500, 16);
			infoLines = TextRenderer.splitString(selected.details, "|");
			infoHeight = infoLines.length * 18;
			if (infoHeight > 210) {
				scroller.setMoveRange(infoHeight - 210);
			} else {
				scroller.setMoveRange(0);
			}

			// Only the images of existing cards change, so the highlight moves while the same page
			// stays shown.
			int count = cards.size();
			for (int i = 0; i < count; i++) {
				CardActivity card = ((CardActivity) cards.get(i));
				if (card.activityData.id == selected.id) {
					MiscUtil.logInfo(getClass(), "id1 " +((CardActivity) cards.get(i)).activityData.id);
					card.image = selectedCardImage;
				} else {
					MiscUtil.logInfo(getClass(), "id2 " +((CardActivity) cards.get(i)).activityData.id);
					card.image = cardImage;
				}
				card.initResources();
			}
		}
	}

	@Override
	public void onDestroy() {
	}
}
