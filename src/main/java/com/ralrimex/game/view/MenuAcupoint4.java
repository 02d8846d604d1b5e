/*
 * Shows twelve acupoint cards at fixed screen spots over a framed background, with twelve link
 * images between them that appear only when a link's matched flag is set. The owner calls addCard
 * for each card before the view is shown, and onShow builds the card widgets from the first twelve
 * added entries in order. onShow also builds the twelve links from fixed acupoint-list entries and
 * gives the same link array and parent menu to every card. Press, release, tap and long-press
 * events go to every card, and drawing uses the parent menu's Paint and its progress bars.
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
 * Acupoint sub-view with twelve cards and the links drawn between them.
 */
public class MenuAcupoint4 extends SubViewInterface {
	/**
	 * These three images are handed to every card in onShow as its normal, pressed and disabled
	 * images. This class never assigns them, so the owner has to set them before onShow runs or
	 * the cards receive null references.
	 */
	public Bitmap cardGlow;
	public Bitmap cardFrame;
	public Bitmap cardShadow;
	private MenuAcupoint parentMenu;
	/**
	 * Offsets from the view's position at which each link image is drawn, matched by index to
	 * nodes, so entry i places nodes[i].image.
	 */
	private int[][] nodePositions = { { 266, 98 }, { 373, 91 }, { 514, 132 },
			{ 478, 214 }, { 372, 214 }, { 256, 208 }, { 181, 262 },
			{ 176, 328 }, { 257, 259 }, { 251, 330 }, { 275, 346 },
			{ 428, 344 } };
	/**
	 * Links between pairs of map nodes, created and filled in onShow. Every card gets this same
	 * array through its items field, so all cards see the same pair objects.
	 */
	private CardPair[] nodes = new CardPair[12];
	/**
	 * Offsets from the view's position for each card, matched by index to cards. Each card's label
	 * is drawn 18 pixels left of and 20 pixels below this point; for card 0 at (344, 199) the
	 * label goes at (326, 219) past the view's position.
	 */
	private int[][] cardPositions = { { 344, 199 }, { 453, 222 }, { 573, 193 },
			{ 486, 119 }, { 348, 93 }, { 240, 160 }, { 228, 253 },
			{ 171, 304 }, { 288, 306 }, { 230, 370 }, { 399, 342 },
			{ 571, 360 } };
	private CardAcpoint[] cards = new CardAcpoint[12];
	private Bitmap topFrame;
	private Bitmap bottomFrame;
	private Bitmap sideIcon;
	private Bitmap lockIcon;
	private Bitmap hintIcon;
	/**
	 * Holds the MapNode entries passed to addCard, in the order they were added. onShow reads
	 * indices 0 to 11, so at least twelve must be added before the view is shown, because
	 * Vector.get throws for a missing index; any entries after the twelfth are ignored.
	 */
	private Vector selectedCards;
	/**
	 * Label images matched by index to cards, filled at the end of onShow.
	 */
	private Bitmap[] labels = new Bitmap[12];

	/**
	 * Attaches to the parent menu's context and shares its Paint object, so any paint settings the
	 * parent changes also affect this view's drawing.
	 */
	public MenuAcupoint4(MenuAcupoint menu) {
		this.parentMenu = menu;
		this.onAttach(this.parentMenu.getContext2());
		this.paint = this.parentMenu.paint;
		this.selectedCards = new Vector();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// This is 5 on every third frame and 0 on the others, so the side icon shifts 5 pixels
		// right now and then; frame 9 gives 5 and frame 10 gives 0.
		int frameOffset = GameView.getInstance().getFrameCount() % 3 == 0 ? 5
				: 0;
		// Layers are painted in order, each over the last: the frame images, the matched links,
		// the cards with their labels, the side icon, the parent's progress bars, and last the
		// base view's own draw.
		BitmapDrawer.drawAligned(canvas, this.paint, this.bottomFrame, getPosX()
				+ 403, getPosY() + 55, 17);
		BitmapDrawer.drawAligned(canvas, this.paint, this.topFrame, getPosX() + 400,
				getPosY() + 14, 17);
		BitmapDrawer.drawAligned(canvas, this.paint, this.bottomFrame, getPosX()
				+ 403, getPosY() + 55, 17);
		// A link's image is drawn only when its matched flag is set. onShow calls checkMatch on
		// every pair once both of its ends are assigned.
		for (int nodeIndex = 0; nodeIndex < this.nodes.length; nodeIndex++) {
			if (this.nodes[nodeIndex].matched) {
				BitmapDrawer.drawAligned(canvas, this.paint,
						this.nodes[nodeIndex].image,
						getPosX() + this.nodePositions[nodeIndex][0],
						getPosY() + this.nodePositions[nodeIndex][1], 20);
			}
		}
		// 绘制卡片及其标签
		for (int cardIndex = 0; cardIndex < this.cards.length; cardIndex++) {
			this.cards[cardIndex].setWidth(getOffsetX());
			this.cards[cardIndex].setHeight(getOffsetY());
			this.cards[cardIndex].draw(canvas, this.paint);
			BitmapDrawer.drawAligned(canvas, this.paint,
					this.labels[cardIndex], getPosX() + this.cardPositions[cardIndex][0] - 18,
					getPosY() + this.cardPositions[cardIndex][1] + 20, 20);
		}
		// 侧边图标
		BitmapDrawer.drawAligned(canvas, this.paint, this.sideIcon, getPosX()
				+ this.sideIcon.getWidth() + frameOffset + 10, getPosY() + 240
				- this.sideIcon.getHeight() / 2, 17);
		// The parent menu draws the progress bars at a fixed offset inside this view.
		this.parentMenu.drawProgressBars(canvas, getPosX() + 544, getPosY() + 250);
		this.draw(canvas, this.paint);
	}

	/**
	 * The n-th card added becomes cards[n] and sits at cardPositions[n], so the order of calls
	 * decides where each card appears. A null argument is dropped and does not use up a slot.
	 */
	public void addCard(MapNode card) {
		if (card != null)
			selectedCards.add(card);
	}

	/**
	 * Flings and scrolls are not handled here and return false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Every card receives each event wherever it landed, and the method returns false in every
		// case.
		for (int nodeIndex = 0; nodeIndex < this.cards.length; nodeIndex++) {
			this.cards[nodeIndex].onPress(event);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Every card receives the release, and false is returned as on press.
		for (int nodeIndex = 0; nodeIndex < this.cards.length; nodeIndex++) {
			this.cards[nodeIndex].onRelease(event);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Every card receives the tap through its onClick handler.
		for (int nodeIndex = 0; nodeIndex < this.cards.length; nodeIndex++) {
			this.cards[nodeIndex].onClick(event);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		// A long press is passed to each card's onMove handler.
		for (int nodeIndex = 0; nodeIndex < this.cards.length; nodeIndex++) {
			this.cards[nodeIndex].onMove(event);
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	/**
	 * The order of steps matters here. The pairs are created before their fields are written,
	 * checkMatch runs only after all twelve pairs have both ends, and the cards are built after
	 * that. Card positions are worked out from getPosX and getPosY at this moment, so they use the
	 * view's position at show time.
	 */
	@Override
	public void onShow() {
		this.sideIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.sidebarPath
				+ UiResourceNames.sidebarIcon, "SUBPAGE_IMG", true, getContext2());
		this.topFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointTopFrame, "SUBPAGE_IMG", true, getContext2());
		this.bottomFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointBottomFrame, "SUBPAGE_IMG", true, getContext2());
		this.lockIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonIconPath
				+ UiResourceNames.lockIcon, "SUBPAGE_IMG", true, getContext2());
		this.hintIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonIconPath
				+ UiResourceNames.hintIcon, "SUBPAGE_IMG", true, getContext2());
		// The twelve pair objects must exist before the following lines assign their images and
		// ends.
		for (int nodeIndex = 0; nodeIndex < this.nodes.length; nodeIndex++) {
			this.nodes[nodeIndex] = new CardPair();
		}
		this.nodes[0].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink0, "SUBPAGE_IMG", true, getContext2());
		// Links use fixed acupoint-list indices 43 to 54, so the acupoint list must hold at least 55
		// entries. Most links join neighbouring indices, but entries 43, 49 and 52 each take part
		// in three links.
		this.nodes[0].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(47);
		this.nodes[0].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(48);
		this.nodes[1].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink1, "SUBPAGE_IMG", true, getContext2());
		this.nodes[1].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(46);
		this.nodes[1].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(47);
		this.nodes[2].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink2, "SUBPAGE_IMG", true, getContext2());
		this.nodes[2].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(45);
		this.nodes[2].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(46);
		this.nodes[3].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink3, "SUBPAGE_IMG", true, getContext2());
		this.nodes[3].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(44);
		this.nodes[3].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(45);
		this.nodes[4].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink4, "SUBPAGE_IMG", true, getContext2());
		this.nodes[4].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(43);
		this.nodes[4].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(44);
		this.nodes[5].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink5, "SUBPAGE_IMG", true, getContext2());
		this.nodes[5].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(43);
		this.nodes[5].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(49);
		this.nodes[6].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink6, "SUBPAGE_IMG", true, getContext2());
		this.nodes[6].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(49);
		this.nodes[6].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(50);
		this.nodes[7].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink7, "SUBPAGE_IMG", true, getContext2());
		this.nodes[7].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(50);
		this.nodes[7].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(52);
		this.nodes[8].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink8, "SUBPAGE_IMG", true, getContext2());
		this.nodes[8].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(49);
		this.nodes[8].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(51);
		this.nodes[9].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink9, "SUBPAGE_IMG", true, getContext2());
		this.nodes[9].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(51);
		this.nodes[9].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(52);
		this.nodes[10].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink10, "SUBPAGE_IMG", true, getContext2());
		this.nodes[10].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(52);
		this.nodes[10].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(53);
		this.nodes[11].image = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLink11, "SUBPAGE_IMG", true, getContext2());
		this.nodes[11].first = (MapNode) GameData.getInstance().getAcupointList()
				.get(53);
		this.nodes[11].second = (MapNode) GameData.getInstance().getAcupointList()
				.get(54);
		// This runs after every pair has both ends set, so each check sees complete pairs.
		for (int nodeIndex = 0; nodeIndex < this.nodes.length; nodeIndex++) {
			this.nodes[nodeIndex].checkMatch();
		}
		for (int cardIndex = 0; cardIndex < this.cards.length; cardIndex++) {
			// The card in slot cardIndex comes from the entry added at the same index by addCard.
			MapNode card = (MapNode) this.selectedCards.get(cardIndex);
			this.cards[cardIndex] = new CardAcpoint();
			this.cards[cardIndex].setContext(this.getContext2());
			this.cards[cardIndex].points = card.getChildren();
			this.cards[cardIndex].data = card;
			this.cards[cardIndex].normalImage = this.cardGlow;
			this.cards[cardIndex].pressedImage = this.cardFrame;
			this.cards[cardIndex].disabledImage = this.cardShadow;
			// initResources is called after the card's context, points, data and three images are
			// assigned.
			this.cards[cardIndex].initResources();
			this.cards[cardIndex].setX(getPosX() + this.cardPositions[cardIndex][0]);
			this.cards[cardIndex].setY(getPosY() + this.cardPositions[cardIndex][1]);
			this.cards[cardIndex].items = this.nodes;
			this.cards[cardIndex].menu = this.parentMenu;
			// The parent menu is told about each card only after the card is fully configured and
			// placed.
			this.parentMenu.refreshCards(this.cards[cardIndex]);
		}
		// The labels are loaded after the cards are built, and onDraw reads labels only by card
		// index, so the order of loading does not matter.
		this.labels[5] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel5, "SUBPAGE_IMG", true, getContext2());
		this.labels[4] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel4, "SUBPAGE_IMG", true, getContext2());
		this.labels[3] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel3, "SUBPAGE_IMG", true, getContext2());
		this.labels[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel2, "SUBPAGE_IMG", true, getContext2());
		this.labels[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel1, "SUBPAGE_IMG", true, getContext2());
		this.labels[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel0, "SUBPAGE_IMG", true, getContext2());
		this.labels[6] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel6, "SUBPAGE_IMG", true, getContext2());
		this.labels[7] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel7, "SUBPAGE_IMG", true, getContext2());
		this.labels[8] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel8, "SUBPAGE_IMG", true, getContext2());
		this.labels[9] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel9, "SUBPAGE_IMG", true, getContext2());
		this.labels[10] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel10, "SUBPAGE_IMG", true, getContext2());
		this.labels[11] = BitmapDrawer.getCachedBitmap(UiResourceNames.acupointPath
				+ UiResourceNames.acupointLabel11, "SUBPAGE_IMG", true, getContext2());
	}

	/**
	 * No per-frame logic runs here.
	 */
	@Override
	public void onUpdate() {
	}

	/**
	 * Nothing is released here.
	 */
	@Override
	public void onDestroy() {
	}
}
