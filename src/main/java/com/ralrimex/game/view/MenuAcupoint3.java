/*
 * Builds and draws one page of an acupoint menu. onShow loads its bitmaps, pairs fixed entries of
 * the game's acupoint list into 16 link slots, and turns the nodes queued by addCard into
 * positioned cards that it hands to the parent menu. onDraw then paints, on every frame, the
 * title, the matched links, the cards with their labels, the moving banners and the parent's
 * progress bars. Touch events go to every card, and all cards share the slots array and the
 * parent. addCard must be called 16 times before onShow, and onShow must run before any draw or
 * touch call.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.BitmapDrawer;

import java.util.Vector;

/**
 * Sub-page that draws 16 link images between pairs of acupoint-list nodes and 16 cards built from nodes
 * passed to addCard. The slot, card and label arrays all share index i and must stay 16 long.
 */
public class MenuAcupoint3 extends SubViewInterface {

	private Bitmap leftBanner, rightBanner;
	private Bitmap titleBar, titleShadow;
	private Bitmap menuIconA, menuIconB;
	/**
	 * Rebuilt on every onShow, and the same array is handed to every card, so the cards and onDraw
	 * read the same matched flags.
	 */
	private CardPair[] slots = new CardPair[16];
	/**
	 * Offsets of each link image from the page origin, indexed like slots; for example, slot 0
	 * draws at posX+285, posY+105.
	 */
	private int[][] slotPositions = {
		{285, 105},
		{131, 118},
		{84, 134},
		{95, 185},
		
		{89, 268},
		{182, 182},
		{176, 267},
		{249, 213},
		
		{369, 223},
		{454, 233},
		{542, 213},
		{555, 254},
		
		{513, 312},
		{633, 275},
		{648, 254},
		{730, 318}
	};
	/**
	 * Created in onShow from selectedCards in queue order, so card i wraps the i-th node passed to
	 * addCard.
	 */
	private CardAcpoint[] cards = new CardAcpoint[16];
	/**
	 * Assigned by the owner before onShow, because each card copies these references as its
	 * normal, pressed and disabled images when it is built.
	 */
	public Bitmap cardFrame;
	public Bitmap cardShadow;
	public Bitmap cardGlow;
	/**
	 * Page-relative card positions, also used for label i, which is drawn 18 px left and 20 px
	 * lower; card 0 at (350,197) gets its label at (332,217).
	 */
	private int[][] cardPositions = {
		{350, 197},
		{225, 242},
		{153, 175},
		{155, 316},
		
		{82, 235},
		{255, 112},
		{108, 108},
		{413, 91},
		
		{422, 248},
		{510, 208},
		{534, 292},
		{627, 247},
		
		{730, 297},
		{503, 363},
		{628, 349},
		{720, 386}
	};
	private MenuAcupoint parent;
	/**
	 * Only the first 16 queued nodes are read, and nothing removes entries, so addCard calls past
	 * the sixteenth never reach a card.
	 */
	private Vector selectedCards;
	/**
	 * Label bitmaps indexed like cards, so label i is drawn beside card i.
	 */
	private Bitmap[] cardImages = new Bitmap[16];

	/**
	 * Takes its context and Paint object from the parent menu, so this page draws with the same
	 * paint.
	 */
	public MenuAcupoint3(MenuAcupoint parent) {
		this.parent = parent;
		onAttach(parent.getContext2());
		this.paint = parent.paint;
		selectedCards = new Vector();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onShow() {
		// Every bitmap in onShow is requested with the same SUBPAGE_IMG group and flag through
		// BitmapDrawer.getCachedBitmap.
		leftBanner = BitmapDrawer.getCachedBitmap(UiResourceNames.leftBannerFolder+
				UiResourceNames.leftBannerFile, "SUBPAGE_IMG", true, getContext2());
		rightBanner = BitmapDrawer.getCachedBitmap(UiResourceNames.rightBannerFolder+
				UiResourceNames.rightBannerFile, "SUBPAGE_IMG", true, getContext2());
		titleBar = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointTitleFile, "SUBPAGE_IMG", true, getContext2());
		titleShadow = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointTitleShadowFile, "SUBPAGE_IMG", true, getContext2());
		
		menuIconA = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconFolder+
				UiResourceNames.menuIconAFile, "SUBPAGE_IMG", true, getContext2());
		menuIconB = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconFolder+
				UiResourceNames.menuIconBFile, "SUBPAGE_IMG", true, getContext2());
		
		// New CardPair objects are made on each showing, so matched state from an earlier showing
		// is not carried over.
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new CardPair();
		}
		slots[0].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile0, "SUBPAGE_IMG", true, getContext2());
		// The acupoint list must hold at least 43 entries, because the pairs below use indices 27 to
		// 42.
		slots[0].first = (MapNode) GameData.getInstance().getAcupointList().get(32);
		slots[0].second = (MapNode) GameData.getInstance().getAcupointList().get(34);
		
		slots[1].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile1, "SUBPAGE_IMG", true, getContext2());
		slots[1].first = (MapNode) GameData.getInstance().getAcupointList().get(32);
		slots[1].second = (MapNode) GameData.getInstance().getAcupointList().get(33);
		
		slots[2].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile2, "SUBPAGE_IMG", true, getContext2());
		slots[2].first = (MapNode) GameData.getInstance().getAcupointList().get(31);
		slots[2].second = (MapNode) GameData.getInstance().getAcupointList().get(33);
		
		slots[3].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile3, "SUBPAGE_IMG", true, getContext2());
		slots[3].first = (MapNode) GameData.getInstance().getAcupointList().get(29);
		slots[3].second = (MapNode) GameData.getInstance().getAcupointList().get(31);
		
		slots[4].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile4, "SUBPAGE_IMG", true, getContext2());
		slots[4].first = (MapNode) GameData.getInstance().getAcupointList().get(30);
		slots[4].second = (MapNode) GameData.getInstance().getAcupointList().get(31);
		
		slots[5].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile5, "SUBPAGE_IMG", true, getContext2());
		slots[5].first = (MapNode) GameData.getInstance().getAcupointList().get(28);
		slots[5].second = (MapNode) GameData.getInstance().getAcupointList().get(29);
		
		slots[6].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile6, "SUBPAGE_IMG", true, getContext2());
		slots[6].first = (MapNode) GameData.getInstance().getAcupointList().get(28);
		slots[6].second = (MapNode) GameData.getInstance().getAcupointList().get(30);
		
		slots[7].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile7, "SUBPAGE_IMG", true, getContext2());
		slots[7].first = (MapNode) GameData.getInstance().getAcupointList().get(27);
		slots[7].second = (MapNode) GameData.getInstance().getAcupointList().get(28);
		
		slots[8].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile8, "SUBPAGE_IMG", true, getContext2());
		slots[8].first = (MapNode) GameData.getInstance().getAcupointList().get(27);
		slots[8].second = (MapNode) GameData.getInstance().getAcupointList().get(35);
		
		slots[9].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile9, "SUBPAGE_IMG", true, getContext2());
		slots[9].first = (MapNode) GameData.getInstance().getAcupointList().get(35);
		slots[9].second = (MapNode) GameData.getInstance().getAcupointList().get(36);
		
		slots[10].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile10, "SUBPAGE_IMG", true, getContext2());
		slots[10].first = (MapNode) GameData.getInstance().getAcupointList().get(36);
		slots[10].second = (MapNode) GameData.getInstance().getAcupointList().get(38);
		
		slots[11].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile11, "SUBPAGE_IMG", true, getContext2());
		slots[11].first = (MapNode) GameData.getInstance().getAcupointList().get(37);
		slots[11].second = (MapNode) GameData.getInstance().getAcupointList().get(38);
		
		slots[12].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile12, "SUBPAGE_IMG", true, getContext2());
		slots[12].first = (MapNode) GameData.getInstance().getAcupointList().get(37);
		slots[12].second = (MapNode) GameData.getInstance().getAcupointList().get(40);
		
		slots[13].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile13, "SUBPAGE_IMG", true, getContext2());
		slots[13].first = (MapNode) GameData.getInstance().getAcupointList().get(38);
		slots[13].second = (MapNode) GameData.getInstance().getAcupointList().get(41);
		
		slots[14].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile14, "SUBPAGE_IMG", true, getContext2());
		slots[14].first = (MapNode) GameData.getInstance().getAcupointList().get(38);
		slots[14].second = (MapNode) GameData.getInstance().getAcupointList().get(39);
		
		slots[15].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLinkFile15, "SUBPAGE_IMG", true, getContext2());
		slots[15].first = (MapNode) GameData.getInstance().getAcupointList().get(39);
		slots[15].second = (MapNode) GameData.getInstance().getAcupointList().get(42);
		
		// Matched flags are computed only after both nodes of every pair are set; onDraw later
		// skips each slot whose flag is false.
		for (int i = 0; i < slots.length; i++) {
			slots[i].checkMatch();
		}
		
		for (int i = 0; i < cards.length; i++) {
			// Vector.get throws if fewer than 16 nodes were queued, so onShow needs 16 earlier
			// addCard calls.
			MapNode card = (MapNode) selectedCards.get(i);
			cards[i] = new CardAcpoint();
			cards[i].setContext(getContext2());
			// The card keeps the node and its children, and its three images are assigned before
			// initResources is called.
			cards[i].points = card.getChildren();
			cards[i].data = card;
			cards[i].normalImage = cardFrame;
			cards[i].pressedImage = cardShadow;
			cards[i].disabledImage = cardGlow;
			cards[i].initResources();
			// Absolute position is the page origin plus the table entry, fixed at show time.
			cards[i].setX(getPosX() + cardPositions[i][0]);
			cards[i].setY(getPosY() + cardPositions[i][1]);
			// All cards share the one slots array and the parent menu.
			cards[i].items = slots;
			cards[i].menu = parent;
			// The parent is told about each card only after that card is fully set up.
			parent.refreshCards(cards[i]);
		}
		
		// Labels are loaded out of index order, but each one lands at its own index, matching card
		// i.
		cardImages[7] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile7, "SUBPAGE_IMG", true, getContext2());
		cardImages[5] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile5, "SUBPAGE_IMG", true, getContext2());
		cardImages[6] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile6, "SUBPAGE_IMG", true, getContext2());
		cardImages[4] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile4, "SUBPAGE_IMG", true, getContext2());
		cardImages[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile2, "SUBPAGE_IMG", true, getContext2());
		cardImages[3] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile3, "SUBPAGE_IMG", true, getContext2());
		cardImages[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile1, "SUBPAGE_IMG", true, getContext2());
		cardImages[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile0, "SUBPAGE_IMG", true, getContext2());
		cardImages[8] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile8, "SUBPAGE_IMG", true, getContext2());
		cardImages[9] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile9, "SUBPAGE_IMG", true, getContext2());
		cardImages[11] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile11, "SUBPAGE_IMG", true, getContext2());
		cardImages[10] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile10, "SUBPAGE_IMG", true, getContext2());
		cardImages[13] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile13, "SUBPAGE_IMG", true, getContext2());
		cardImages[14] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile14, "SUBPAGE_IMG", true, getContext2());
		cardImages[12] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile12, "SUBPAGE_IMG", true, getContext2());
		cardImages[15] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointFolder+
				UiResourceNames.acupointLabelFile15, "SUBPAGE_IMG", true, getContext2());
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// the banners jump sideways every third frame
		int acupointEffect = 0;
		// For example, frame 9 gives an offset of 5, while frames 10 and 11 give 0.
		if (GameView.getInstance().getFrameCount() % 3 == 0) {
			acupointEffect = 5;
		}
		// The shadow is painted first so the title bar covers it; the shadow sits 3 px further
		// right.
		BitmapDrawer.drawAligned(canvas, paint, titleShadow, getPosX() + 400 + 3, getPosY() + 55, 17);
		BitmapDrawer.drawAligned(canvas, paint, titleBar, getPosX() + 400, getPosY() + 14, 17);
		
		// Links are painted before the cards, so the cards cover any overlap.
		for (int i = 0; i < slots.length; i++) {
			if (!slots[i].matched) {
				continue;
			}
			BitmapDrawer.drawAligned(canvas, paint, slots[i].image, getPosX() + slotPositions[i][0], getPosY() + slotPositions[i][1], 20);
		}
		
		for (int i = 0; i < cards.length; i++) {
			// Each frame, the cards get the page's current offsets before they draw.
			cards[i].setWidth(getOffsetX());
			cards[i].setHeight(getOffsetY());
			cards[i].draw(canvas, paint);
			// The label is drawn after its card, so it lies over the card.
			BitmapDrawer.drawAligned(canvas, paint, cardImages[i], getPosX() + cardPositions[i][0] - 18, getPosY() + cardPositions[i][1] + 20, 20);
		}
		
		// Both banners use a vertical start computed from the left banner's height; a 100 px tall
		// banner starts at posY+190.
		BitmapDrawer.drawAligned(canvas, paint, leftBanner, getPosX() + 800 - leftBanner.getWidth() + acupointEffect, getPosY() + 240 - leftBanner.getHeight()/2, 17);
		BitmapDrawer.drawAligned(canvas, paint, rightBanner, getPosX() + leftBanner.getWidth() + acupointEffect + 10, getPosY() + 240 - leftBanner.getHeight()/2, 17);
		
		// Progress bars are drawn at (100,370) relative to the page, above the cards and banners.
		parent.drawProgressBars(canvas, getPosX() + 100, getPosY() + 370);
		
		// The inherited draw runs last, so whatever it paints lies on top of this page.
		draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Flings and scrolls are not handled and are reported as not consumed.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// Every card receives the release and does its own hit testing; returning false leaves the
		// event unconsumed.
		for (int i = 0; i < cards.length; i++) {
			cards[i].onRelease(e);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Taps are sent to all 16 cards in index order, so the event is not consumed by this page.
		for (int i = 0; i < cards.length; i++) {
			cards[i].onClick(e);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// A show-press is passed to the cards as a move.
		for (int i = 0; i < cards.length; i++) {
			cards[i].onMove(e);
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Presses reach all cards, so card state is updated even when the touch misses them.
		for (int i = 0; i < cards.length; i++) {
			cards[i].onPress(e);
		}
		return false;
	}

	public void addCard(MapNode card) {
		// Null nodes are dropped, but duplicates are kept, so one node can fill two cards.
		if (card == null) {
			return;
		}
		selectedCards.add(card);
	}

}
