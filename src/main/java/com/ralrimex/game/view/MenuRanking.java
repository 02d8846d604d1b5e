/*
 * Shows a five-tab ranking panel centred on an 800×480 screen, with a scrolling list of
 * CardRanking rows and a header and "self" row that differ per tab. onShow must run first, because
 * it creates the scroller, listRect, rankingCards and the tab buttons that every other method
 * uses. A tab tap swaps the tab images, sends that tab's request through GameView and sets
 * tabIndex. The list changes only when rankList (and optionally selfRank) is filled from outside
 * and needsRefresh is set; the next onUpdate then rebuilds the cards. Touch events inside listRect
 * are passed to every card, and scroll and fling gestures go to the scroller.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerIdRequestA;
import com.ralrimex.net.PlayerIdRequestD;
import com.ralrimex.net.PlayerIdRequestC;
import com.ralrimex.net.PlayerIdRequestB;
import com.ralrimex.net.HeartbeatRequestA;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.tools.ScrollController;

import java.util.Vector;

/**
 * 排行榜面板。
 */
public class MenuRanking extends SubViewInterface {

	/**
	 * Top-left corner of the card list, set in onShow to panel position plus (28, 132); it is also
	 * the origin of listRect.
	 */
	private int listX, listY;

	// 顶部tab按钮
	private SpriteItem firstTabButton;
	/**
	 * Each button is also stored in tabButtons by onShow; onTap tests them one by one in this
	 * order, and the first hit wins.
	 */
	private SpriteItem secondTabButton;
	private SpriteItem thirdTabButton;
	private SpriteItem fourthTabButton;
	private SpriteItem fifthTabButton;

	/**
	 * 所有tab标签按钮
	 */
	private SpriteItem[] tabButtons = new SpriteItem[5];

	/**
	 * One CardRanking per rankList entry, in the same order, so a card's position equals its
	 * index; the Vector is created in onShow.
	 */
	private Vector rankingCards;
	private Bitmap panelBitmap;
	/**
	 * Title image drawn centred at the top of the panel when tabIndex matches its suffix.
	 */
	private Bitmap tabHighlightBitmap0;
	private Bitmap tabHighlightBitmap1;
	private Bitmap tabHighlightBitmap2;
	private Bitmap tabHighlightBitmap3;
	private Bitmap tabHighlightBitmap4;
	/**
	 * Column icon strip stacked vertically in 14 equal cells; cell n is drawn from source y = n *
	 * cellHeight.
	 */
	private Bitmap iconSheetBitmap;
	private Bitmap headerBitmap;
	/**
	 * cellWidth is the full strip width; cellHeight is set in onShow from the strip height.
	 */
	private int cellWidth;
	private int cellHeight;

	/**
	 * Selects the header icons, title and self row drawn by onDraw; values outside 0–4 fall to the
	 * default case and draw none of them.
	 */
	public byte tabIndex;

	/**
	 * Resource format strings passed to String.format with a long quotient (money / 1000 or money
	 * / 10000).
	 */
	private String moneyFormatThousands;
	private String moneyFormatTenThousands;

	/**
	 * Its offset is added to every card's y in onDraw; its move range is recomputed by
	 * rebuildCardList.
	 */
	private ScrollController scroller;
	/**
	 * Read only once, as the fling speed, when onShow creates the scroller.
	 */
	private int scrollStep = 30;
	/**
	 * 748×275 area used both as the drawing clip for the cards and as the hit test that decides
	 * whether touch events reach them.
	 */
	private SyRectF listRect;
	/**
	 * When set, the cards are rebuilt from rankList the next time onUpdate runs.
	 */
	public Boolean needsRefresh = false;

	/**
	 * Holds Player entries and is not assigned in this class; it must be non-null before
	 * needsRefresh is set, since rebuildCardList reads its size.
	 */
	public Vector rankList;
	/**
	 * The self row is drawn only when this is above 0, and only for tabs 0–3.
	 */
	public int selfRank;

	/**
	 * Resets all five buttons to their normal images; each caller then overwrites one button with
	 * its selected image, so this must run first or two tabs could look selected.
	 */
	private void loadTabImages() {
		firstTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
				+ UiResourceNames.rankTab0Normal, "SUBPAGE_IMG",
				true, this.getContext2()));
		secondTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
				+ UiResourceNames.rankTab1Normal, "SUBPAGE_IMG",
				true, this.getContext2()));
		thirdTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
				+ UiResourceNames.rankTab2Normal, "SUBPAGE_IMG",
				true, this.getContext2()));
		fourthTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
				+ UiResourceNames.rankTab3Normal, "SUBPAGE_IMG",
				true, this.getContext2()));
		fifthTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
				+ UiResourceNames.rankTab4Normal, "SUBPAGE_IMG",
				true, this.getContext2()));
	}

	/**
	 * Rebuilds the list from rankList: it clears the old cards and scrolls back to the top, then
	 * creates a card for each Player with its index, a back-reference to this menu and loaded
	 * resources.
	 */
	private void rebuildCardList() {
		if (rankingCards != null)
			rankingCards.clear();

		scroller.resetScroll();
		int tempsize = rankList.size();
		for (int i = 0; i < tempsize; i++) {
			Player player = (Player) rankList.get(i);
			CardRanking ranking = new CardRanking();

			ranking.setContext(getContext2());
			ranking.rankData = player;
			ranking.position = i;
			ranking.menu = this;
			ranking.loadResources();

			rankingCards.add(ranking);
		}

		// With fewer than 5 cards everything fits, so scrolling is disabled; otherwise the range
		// is one row pitch (card offsetY + 5) times the overflow count, e.g. pitch 55 and 12
		// entries gives 55 * 7 = 385.
		if (rankingCards.size() < 5) {
			scroller.setMoveRange(0);
		} else {
			scroller.setMoveRange((((CardRanking) rankingCards.get(0)).getOffsetY() + 5)
					* (tempsize - 5));
		}

	}

	/**
	 * Draws back to front: panel, bottom bar, tab buttons, clipped card list, per-tab title, icons
	 * and self row, then super.draw last so the base panel's close button stays on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX() + 26, getPosY() + 420,
				20);

		for (int j = 0; j < tabButtons.length; j++) {
			tabButtons[j].draw(canvas, paint);
		}

		// The clip keeps cards scrolled outside listRect from covering the header or bottom bar;
		// save and restore must stay paired.
		canvas.save();
		canvas.clipRect(listRect.getRect());

		for (int i = 0; i < rankingCards.size(); i++) {
			CardRanking item = (CardRanking) rankingCards.get(i);
			item.setX(listX);
			// Row y = scroll offset + listY + pitch * i, using the same pitch as the move range;
			// e.g. offset -110 with pitch 55 puts card 2 exactly at listY.
			item.setY(scroller.getOffsetY() + listY + (item.getOffsetY() + 5) * i);
			item.draw(canvas, paint);
		}
		canvas.restore();

		switch (tabIndex) {
		case 0:
			// Centred horizontally at half the panel width, 7 px below the panel top.
			BitmapDrawer.drawAligned(canvas, paint, tabHighlightBitmap0, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 7, 17);

			// Header cells 0–5 are placed 100 px apart starting at x + 60.
			for (int i = 0; i < 6; i++)
				BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap,
						getPosX() + 60 + i * 100, getPosY() + 105, 0, i * cellHeight, cellWidth,
						cellHeight, 20);

			// The self row sits at y + 450 over the bottom bar and reads the local player from
			// GameData rather than rankList.
			if (selfRank > 0) {
				TextRenderer.drawGravityText(paint, canvas, selfRank + "", getPosX() + 70, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName,
						getPosX() + 175, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().level
						+ "", getPosX() + 270, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().title, getPosX() + 375, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().sectName,
						getPosX() + 485, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().serverName, getPosX() + 575, getPosY() + 450,
						null, 20, 0, 33);
			}
			break;
		case 1:
			BitmapDrawer.drawAligned(canvas, paint, tabHighlightBitmap1, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 7, 17);

			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 60, getPosY()
					+ 105, 0, 0, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 160, getPosY()
					+ 105, 0, cellHeight, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 260, getPosY()
					+ 105, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			// This tab inserts cell 7 at x + 337 between cells 2 and 3, which shift to 470, 560
			// and 660.
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 337, getPosY()
					+ 105, 0, cellHeight * 7, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 470, getPosY()
					+ 105, 0, cellHeight * 3, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 560, getPosY()
					+ 105, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 660, getPosY()
					+ 105, 0, cellHeight * 5, cellWidth, cellHeight, 20);

			if (selfRank > 0) {
				TextRenderer.drawGravityText(paint, canvas, selfRank + "", getPosX() + 70, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName,
						getPosX() + 175, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().level
						+ "", getPosX() + 270, getPosY() + 450, null, 20, 0, 33);
				// Unlike the other tabs, this self row includes the player's exp between level and
				// title.
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().exp
						+ "", getPosX() + 360, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().title, getPosX() + 485, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().sectName,
						getPosX() + 580, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().serverName,
						getPosX() + 675, getPosY() + 450, null, 20, 0, 33);
			}
			break;
		case 2:
			BitmapDrawer.drawAligned(canvas, paint, tabHighlightBitmap2, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 7, 17);

			for (int i = 0; i < 6; i++)
				BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap,
						getPosX() + 60 + i * 100, getPosY() + 105, 0, i * cellHeight, cellWidth,
						cellHeight, 20);

			// A seventh column (cell 9) is added at x + 655 after the shared six.
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 55 + 600,
					getPosY() + 105, 0, cellHeight * 9, cellWidth, cellHeight, 20);

			// Besides the shared columns, this self row shows money as moneyPart1 + moneyPart2:
			// 999 is drawn as is, 4500 becomes 4 in the thousands format, 123456 becomes 12 in the
			// ten-thousands format, and a sum of 0 or below draws nothing because no branch
			// matches.
			if (selfRank > 0) {
				TextRenderer.drawGravityText(paint, canvas, selfRank + "", getPosX() + 70, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName,
						getPosX() + 175, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().level
						+ "", getPosX() + 270, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().title, getPosX() + 375, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().sectName,
						getPosX() + 485, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().serverName, getPosX() + 575, getPosY() + 450,
						null, 20, 0, 33);

				// 1000以下直接显示，否则按千或万的格式显示
				if (GameData.getInstance().getPlayer().moneyPart1
						+ GameData.getInstance().getPlayer().moneyPart2 < 1000
						&& GameData.getInstance().getPlayer().moneyPart1
								+ GameData.getInstance().getPlayer().moneyPart2 > 0)
					TextRenderer.drawGravityText(paint, canvas,
							GameData.getInstance().getPlayer().moneyPart1
									+ GameData.getInstance().getPlayer().moneyPart2 + "",
							getPosX() + 675, getPosY() + 450, null, 20, 0, 33);
				else if (GameData.getInstance().getPlayer().moneyPart1
						+ GameData.getInstance().getPlayer().moneyPart2 < 10000
						&& GameData.getInstance().getPlayer().moneyPart1
								+ GameData.getInstance().getPlayer().moneyPart2 >= 1000)
					TextRenderer.drawGravityText(
							paint,
							canvas,
							String.format(
									moneyFormatThousands,
									(GameData.getInstance().getPlayer().moneyPart1 + GameData
											.getInstance().getPlayer().moneyPart2) / 1000L), getPosX() + 675, getPosY()
									+ 450, null, 20, 0, 33);
				else if (GameData.getInstance().getPlayer().moneyPart1
						+ GameData.getInstance().getPlayer().moneyPart2 >= 10000)
					TextRenderer.drawGravityText(
							paint,
							canvas,
							String.format(
									moneyFormatTenThousands,
									(GameData.getInstance().getPlayer().moneyPart1 + GameData
											.getInstance().getPlayer().moneyPart2) / 10000L), getPosX() + 675, getPosY()
									+ 450, null, 20, 0, 33);
			}
			break;
		case 3:
			BitmapDrawer.drawAligned(canvas, paint, tabHighlightBitmap3, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 7, 17);

			for (int i = 0; i < 6; i++)
				BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap,
						getPosX() + 60 + i * 100, getPosY() + 105, 0, i * cellHeight, cellWidth,
						cellHeight, 20);

			// The seventh column uses cell 10 here; this tab's extra self-row value is bonusValue.
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 55 + 600,
					getPosY() + 105, 0, cellHeight * 10, cellWidth, cellHeight, 20);

			if (selfRank > 0) {
				TextRenderer.drawGravityText(paint, canvas, selfRank + "", getPosX() + 70, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName,
						getPosX() + 175, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().level
						+ "", getPosX() + 270, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().title, getPosX() + 375, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().sectName,
						getPosX() + 485, getPosY() + 450, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().serverName, getPosX() + 575, getPosY() + 450,
						null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas,
						GameData.getInstance().getPlayer().bonusValue + "", getPosX() + 675,
						getPosY() + 450, null, 20, 0, 33);
			}
			break;
		case 4:
			BitmapDrawer.drawAligned(canvas, paint, tabHighlightBitmap4, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 7, 17);

			// This tab has no self row; cell 12 sits at x + 360, and cells 3–5 start at x + 460.
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 60, getPosY()
					+ 105, 0, 0, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 160, getPosY()
					+ 105, 0, cellHeight, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 260, getPosY()
					+ 105, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 460, getPosY()
					+ 105, 0, cellHeight * 3, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 560, getPosY()
					+ 105, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 660, getPosY()
					+ 105, 0, cellHeight * 5, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheetBitmap, getPosX() + 360, getPosY()
					+ 105, 0, cellHeight * 12, cellWidth, cellHeight, 20);
			break;
		default:
			break;
		}

		super.draw(canvas, paint);
	}

	/**
	 * The scroller consumes the fling; returning false leaves the event unclaimed.
	 */
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		scroller.onFling(arg0, arg1, arg2, arg3);
		return false;
	}

	/**
	 * Cards see the press only when it lands inside listRect; super.onPress runs for every press,
	 * so the close button still reacts.
	 */
	@Override
	public boolean onTouchDown(MotionEvent arg0) {
		if (listRect.contains(arg0.getX(), arg0.getY())) {
			for (int i = 0; i < rankingCards.size(); i++) {
				CardRanking item = (CardRanking) rankingCards.get(i);
				item.onTouchDown(arg0);
			}
		}

		super.onPress(arg0);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		scroller.onScroll(arg0, arg1, arg2, arg3);
		return false;
	}

	/**
	 * On release inside the list, each card's onTouchMove is called, then super.onRelease runs for
	 * every release.
	 */
	@Override
	public boolean onTouchUp(MotionEvent arg0) {
		if (listRect.contains(arg0.getX(), arg0.getY())) {
			for (int i = 0; i < rankingCards.size(); i++) {
				CardRanking item = (CardRanking) rankingCards.get(i);
				item.onTouchMove(arg0);
			}
		}

		super.onRelease(arg0, this);
		return false;
	}

	/**
	 * A tap on the already active tab returns at once, skipping the list forwarding and
	 * onOutsideTouch below. Otherwise the tab images are reset, the tapped one is shown selected,
	 * that tab's request is sent with the player id (tab 4 sends only its code), and tabIndex
	 * changes at once. Neither rankList nor needsRefresh is touched here, so the old cards stay
	 * until those are set.
	 */
	@Override
	public boolean onTap(MotionEvent arg0) {
		if (firstTabButton.onTap(arg0.getX(), arg0.getY())) {
			if (tabIndex == 0)
				return false;
			loadTabImages();
			firstTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
					+ UiResourceNames.rankTab0Selected, "SUBPAGE_IMG",
					true, this.getContext2()));

			GameView.getInstance().sendRequest(
					new PlayerIdRequestB((short) 832, GameData.getInstance().getPlayer().playerId));
			tabIndex = 0;
		} else if (secondTabButton.onTap(arg0.getX(), arg0.getY())) {
			if (tabIndex == 1)
				return false;
			loadTabImages();
			secondTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
					+ UiResourceNames.rankTab1Selected, "SUBPAGE_IMG",
					true, this.getContext2()));

			GameView.getInstance().sendRequest(
					new PlayerIdRequestD((short) 836, GameData.getInstance().getPlayer().playerId));
			tabIndex = 1;
		} else if (thirdTabButton.onTap(arg0.getX(), arg0.getY())) {
			if (tabIndex == 2)
				return false;
			loadTabImages();
			thirdTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
					+ UiResourceNames.rankTab2Selected, "SUBPAGE_IMG",
					true, this.getContext2()));
			GameView.getInstance().sendRequest(
					new PlayerIdRequestC((short) 834, GameData.getInstance().getPlayer().playerId));
			tabIndex = 2;
		} else if (fourthTabButton.onTap(arg0.getX(), arg0.getY())) {
			if (tabIndex == 3)
				return false;
			loadTabImages();

			fourthTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
					+ UiResourceNames.rankTab3Selected, "SUBPAGE_IMG",
					true, this.getContext2()));

			GameView.getInstance().sendRequest(
					new PlayerIdRequestA((short) 1408, GameData.getInstance().getPlayer().playerId));
			tabIndex = 3;
		} else if (fifthTabButton.onTap(arg0.getX(), arg0.getY())) {
			if (tabIndex == 4)
				return false;
			loadTabImages();

			fifthTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
					+ UiResourceNames.rankTab4Selected, "SUBPAGE_IMG",
					true, this.getContext2()));

			GameView.getInstance().sendRequest(new HeartbeatRequestA((short) 850));

			tabIndex = 4;
		}

		// A tap on a tab can also fall inside listRect; the cards get it through their onTouchUp.
		if (listRect.contains(arg0.getX(), arg0.getY())) {
			for (int i = 0; i < rankingCards.size(); i++) {
				CardRanking item = (CardRanking) rankingCards.get(i);
				item.onTouchUp(arg0);
			}
		}

		super.onOutsideTouch(arg0, this);
		return false;
	}

	/**
	 * A long press inside the list is passed to each card's onTouchCancel.
	 */
	@Override
	public void onLongPress(MotionEvent arg0) {
		if (listRect.contains(arg0.getX(), arg0.getY())) {
			for (int i = 0; i < rankingCards.size(); i++) {
				CardRanking item = (CardRanking) rankingCards.get(i);
				item.onTouchCancel(arg0);
			}
		}
	}

	/**
	 * Double taps are ignored.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		return false;
	}

	/**
	 * A show-press inside the list is passed to each card's onTouchRelease.
	 */
	@Override
	public void onShowPress(MotionEvent event) {
		if (listRect.contains(event.getX(), event.getY())) {
			for (int i = 0; i < rankingCards.size(); i++) {
				CardRanking item = (CardRanking) rankingCards.get(i);
				item.onTouchRelease(event);
			}
		}
	}

	/**
	 * Loads every bitmap and lays out the panel, and it must precede all other calls. Position is
	 * derived first because the tab buttons, the list origin and listRect are all computed from
	 * getPosX and getPosY.
	 */
	@Override
	public void onShow() {
		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.panelImageDir + UiResourceNames.largePanelBg,
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Subtraction binds tighter than >>, so this is (800 - width) / 2; a 780 px panel lands at
		// x 10.
		setX(800 - panelBitmap.getWidth() >> 1);
		setY(480 - panelBitmap.getHeight() >> 1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());

		tabHighlightBitmap0 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankTitle0,
				"SUBPAGE_IMG", true, getContext2());
		tabHighlightBitmap1 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankTitle1,
				"SUBPAGE_IMG", true, getContext2());
		tabHighlightBitmap2 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankTitle2,
				"SUBPAGE_IMG", true, getContext2());
		tabHighlightBitmap3 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankTitle3,
				"SUBPAGE_IMG", true, getContext2());
		tabHighlightBitmap4 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankTitle4,
				"SUBPAGE_IMG", true, getContext2());

		// 表头图标纵向排列，共14格
		iconSheetBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankColumnIcons,
				"SUBPAGE_IMG", true, getContext2());
		cellWidth = iconSheetBitmap.getWidth();
		// Integer division: a 700 px strip gives 50 px cells, and any remainder rows are never
		// drawn.
		cellHeight = iconSheetBitmap.getHeight() / 14;

		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir + UiResourceNames.rankBottomBar,
				"SUBPAGE_IMG", true, getContext2());

		firstTabButton = new SpriteItem();
		secondTabButton = new SpriteItem();
		thirdTabButton = new SpriteItem();
		fourthTabButton = new SpriteItem();
		fifthTabButton = new SpriteItem();
		loadTabImages();
		// Tab 0 starts selected, matching tabIndex 0 and the 832 request sent below.
		firstTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.rankImageDir
				+ UiResourceNames.rankTab0Selected, "SUBPAGE_IMG",
				true, this.getContext2()));

		tabButtons[0] = firstTabButton;
		tabButtons[1] = secondTabButton;
		tabButtons[2] = thirdTabButton;
		tabButtons[3] = fourthTabButton;
		tabButtons[4] = fifthTabButton;

		for (int i = 0; i < tabButtons.length; i++) {
			// x = panel x + 26 + own bitmap width * i, so the buttons line up only when their
			// images share a width, e.g. 120 px gives 26, 146, 266… This needs loadTabImages to
			// have run, since it reads each bitmap.
			tabButtons[i].setBaseX(getPosX() + 26 + tabButtons[i].getBitmap().getWidth() * i);
			tabButtons[i].setBaseY(getPosY() + 85);
			tabButtons[i].setAlign(32);
		}

		// Requests tab 0's data on opening, the same request a tap on the first tab sends.
		GameView.getInstance().sendRequest(
				new PlayerIdRequestB((short) 832, GameData.getInstance().getPlayer().playerId));

		listX = getPosX() + 28;
		listY = getPosY() + 132;

		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollStep);

		// listRect is built from listX/listY, so those must be assigned first.
		listRect = new SyRectF(listX, listY, listX + 748, listY + 275);
		scroller.setContentArea(listRect);

		rankingCards = new Vector();
		tabIndex = 0;

		moneyFormatThousands = this.getContext2().getResources().getString(R.string.xxtx_menu_rank_money1);
		moneyFormatTenThousands = this.getContext2().getResources().getString(R.string.xxtx_menu_rank_money2);
		// Sets up the base panel's close button at offset (746, 7) with its normal and pressed
		// images.
		super.init(true, false, UiResourceNames.buttonImageDir + UiResourceNames.closeButtonNormal,
				UiResourceNames.buttonImageDir + UiResourceNames.closeButtonPressed, 746, 7);
	}

	/**
	 * Every frame, each card's release is called first; a pending refresh then rebuilds the list,
	 * clearing the flag first so it runs once per set, and finally the scroller advances its
	 * offset.
	 */
	@Override
	public void onUpdate() {
		for (int i = 0; i < rankingCards.size(); i++)
			((CardRanking) rankingCards.get(i)).release();

		if (needsRefresh) {
			needsRefresh = false;
			rebuildCardList();
		}
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
	}

}
