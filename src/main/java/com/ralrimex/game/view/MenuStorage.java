package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.RoleInfoRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

/**
 * Storage sub-menu: a scrollable grid of 200 {@link CardStorage} slots,
 * five per row and 25 per page. Cards past the player's unlocked count are
 * locked; the others show the item stored in their slot.
 */
public class MenuStorage extends SubViewInterface {
	/** Set once the button below the grid has been pressed. */
	private boolean exchanging;

	/** Background panel. */
	private Bitmap background;
	public Bitmap topBitmap;
	public Bitmap sideBitmap;
	/** Arrow image; its upper half is drawn above the grid, its lower half below. */
	public Bitmap bottomBitmap;
	private Bitmap headerBitmap;

	/** Fixed 200-slot grid of storage cards. */
	private CardStorage[] cards;
	/** Hole images shared by all cards. */
	Bitmap[] cardFrames;
	/** Live viewport over the card area. */
	private SyRectF cardArea;
	/** Vibrator used while a card is dragged. */
	private Vibrator vibrator;
	/** Pager driving the scrollable card area. */
	private PagedScroller scroller;
	SubViewInterface parentView;
	/** Button below the grid that sends request 518. */
	private SpriteItem exchangeButton;

	/** Passed to each card's {@link CardStorage#moveCode}. */
	private int cardStyle = 0x00080000;

	/** Passed to the scroller's {@code setVelocity}. */
	private int scrollStart = 80;
	private float cardAreaLeft = 35;
	private float cardAreaTop = 89;
	private float cardAreaRight = 335;
	private float cardAreaBottom = 392;

	/** Effect animations shared by all cards. */
	private AnimatedSprite qijiAnimation;
	private AnimatedSprite skillAnimation;
	private AnimatedSprite jiujiAnimation;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);
		// cardArea is updated in place rather than replaced, because every card and the scroller
		// hold this same object as their bounds.
		cardArea.set(getPosX() + cardAreaLeft, getPosY() + cardAreaTop, getPosX() + cardAreaRight, getPosY()
				+ cardAreaBottom);

		int offsetY = 0;
		// Every fourth frame the top arrow rises 2 px and the bottom arrow drops 2 px, giving a
		// small bob.
		if (GameView.getInstance().getFrameCount() % 4 == 0) {
			offsetY = 2;
		}
		// Draw top decoration
		BitmapDrawer.drawClipped(canvas, paint, bottomBitmap, getPosX() + (background.getWidth() >> 1), 80 - offsetY, 0,
				0, bottomBitmap.getWidth(), bottomBitmap.getHeight() >> 1, 17);
		// Draw item grid
		canvas.save();
		// Clipping hides cards scrolled outside the viewport. Save and restore keep the clip off
		// the decoration and button drawn afterwards.
		canvas.clipRect(cardArea.getRect());
		for (int i = 0; i < cards.length; i++) {
			// Each card gets the current offset and scroll position just before drawing, so its
			// position follows the pager every frame.
			cards[i].setWidth(getOffsetX());
			cards[i].setHeight(scroller.getScrollY());
			cards[i].drawCard(canvas, paint);
		}
		canvas.restore();
		// Draw bottom decoration
		BitmapDrawer.drawClipped(canvas, paint, bottomBitmap, getPosX() + (background.getWidth() >> 1), getPosY() + 400
				+ offsetY, 0, bottomBitmap.getHeight() >> 1, bottomBitmap.getWidth(), bottomBitmap.getHeight() >> 1,
				17);
		// Draw exchange button
		exchangeButton.setOffsetX(getOffsetX());
		exchangeButton.setOffsetY(getOffsetY());
		exchangeButton.draw(canvas, paint);
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Shows a dialog with the given message, hooking the result callback to
	 * {@link MenuStorageSlotCallback}.
	 */
	public void showMessageDialog(String message) {
		GameDialog pd = new GameDialog(1, 2);
		pd.setMessage(message);
		pd.setResultListener(new MenuStorageSlotCallback(this));
		GameView.getInstance().addPage(pd);
	}

	@Override
	public boolean onTouchDown(MotionEvent me) {
		if (scroller != null) {
			scroller.hitTest(me);
		}
		super.onPress(me);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
		if (scroller != null) {
			scroller.onScroll(me1, me2, distanceX, distanceY);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent me) {
		// Release goes to the cards only for taps inside the grid. When the scroller consumes the
		// touch-up, the tap stops there; otherwise vibration is cancelled and the tap reaches the
		// base view.
		if (cardArea.contains(me.getX(), me.getY())) {
			for (int i = 0; i < cards.length; i++) {
				cards[i].handleRelease(me);
			}
		}
		if (scroller != null && scroller.onTouchUp(me)) {
			return true;
		} else {
			vibrator.cancel();
			super.onRelease(me, this);
		}
		return false;
	}

	/**
	 * Passes the touch to every card when it lands in the grid, and sends
	 * request 518 with the player's role id when the button is pressed.
	 */
	@Override
	public boolean onTap(MotionEvent event) {
		if (cardArea.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cards.length; i++) {
				cards[i].showExplain(event);
			}
		}
		if (exchangeButton.onTap(event.getX(), event.getY())) {
			exchanging = true;
			GameView.getInstance().sendRequest(
					new RoleInfoRequest2((short) 518, GameData.getInstance().getPlayer().playerId));
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	/**
	 * Forwards the move event to every card and vibrates briefly while one
	 * of them is being dragged.
	 */
	@Override
	public void onLongPress(MotionEvent event) {
		if (cardArea.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cards.length; i++) {
				cards[i].onPress(event);
				if (cards[i].dragging) {
					// Vibrates 50 ms for each dragging card on every move event inside the grid,
					// so a long drag vibrates continuously.
					vibrator.vibrate(50);
				}
			}
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	/**
	 * Shows a dialog with the string resource {@code msgId}, hooking the
	 * result callback to {@link MenuStorageCallback}.
	 */
	public void showMessageResDialog(int msgId) {
		GameDialog pd = new GameDialog(5, 0);
		pd.setMessage(getContext2().getString(msgId));
		pd.setResultListener(new MenuStorageCallback(this));
		GameView.getInstance().addPage(pd);
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		return super.onTouchMove(event);
	}

	/**
	 * Loads the images and lays out the 200 storage cards. Cards past the
	 * player's unlocked count are locked; the others are linked to the item
	 * stored in their slot.
	 */
	@Override
	public void onShow() {
		qijiAnimation = new AnimatedSprite("assets/ani/qiji.ani", "ani/", GameView.getInstance().getContext());
		skillAnimation = new AnimatedSprite("assets/ani/8jtx.ani", "ani/", GameView.getInstance().getContext());
		jiujiAnimation = new AnimatedSprite("assets/ani/jiuji.ani", "ani/", GameView.getInstance().getContext());

		cardArea = new SyRectF();
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground, "SUBPAGE_IMG", true, getContext2());
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22
				+ UiResourceNames.menupackageTrashcan, "SUBPAGE_IMG", true, getContext2());
		topBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, getContext2());
		sideBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonSuo, "SUBPAGE_IMG", true, getContext2());
		bottomBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherArrow2, "SUBPAGE_IMG", true, getContext2());

		setSubViewKeys(new String[] { "MenuPackage", "MenuStorage" });

		// Subtraction binds tighter than the shift, so this is (800 - width) / 2, which centres
		// the panel. A 370-wide background gives x 215.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		exchangeButton = new SpriteItem();
		exchangeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22
				+ UiResourceNames.menupackageButtonZl1, "SUBPAGE_IMG", true, getContext2()));
		exchangeButton.setBaseX(getPosX() + (getWidth() >> 1));
		exchangeButton.setBaseY(getPosY() + 425);
		exchangeButton.setAlign(1);

		cardArea.set(getPosX() + cardAreaLeft, getPosY() + cardAreaTop, getPosX() + cardAreaRight, getPosY()
				+ cardAreaBottom);
		cardFrames = new Bitmap[3];
		cardFrames[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole1,
				"SUBPAGE_IMG", true, getContext2());
		cardFrames[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole2,
				"SUBPAGE_IMG", true, getContext2());
		cardFrames[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole3,
				"SUBPAGE_IMG", true, getContext2());

		cards = new CardStorage[200];

		int x = 0;
		int y = 0;
		int row = 0;
		int column = 0;
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new CardStorage();
			cards[i].setContext(getContext2());
			cards[i].stepId = i;
			// targetSlot is 1-based: card i stands for slot i + 1, and that value is compared with
			// unlockedCount and with the items' storage positions.
			cards[i].targetSlot = i + 1;
			cards[i].levelIcons = cardFrames;
			cards[i].effectNormal = qijiAnimation;
			cards[i].effectEpic = skillAnimation;
			cards[i].effectRare = jiujiAnimation;
			cards[i].bounds = cardArea;
			cards[i].moveCode = cardStyle;
			cards[i].menu = this;
			cards[i].initLayout();

			// Rows wrap every five cards, and the i > 4 guard keeps card 0 on row 0. For example,
			// i = 7 lands on row 1, column 2, at posX + 35 + 2 × (5 + cellWidth).
			if (i > 4 && i % 5 == 0) {
				row++;
				column = 0;
			}
			x = getPosX() + (int) cardAreaLeft + (5 + cards[i].getOffsetX()) * column;
			y = getPosY() + (int) cardAreaTop + (5 + cards[i].getOffsetY()) * row;
			cards[i].setX(x);
			cards[i].setY(y);
			column++;
			// Locked cards skip item linking.
			if (cards[i].targetSlot > GameData.getInstance().getPlayer().unlockedCount) {
				cards[i].buyMode = true;
				continue;
			}
			if (GameData.getInstance().getStorageList().size() > 0) {
				// Slots match on storagePos. No break
				// follows a match, so the last matching entry in the list wins. Entries of other
				// types are never linked.
				for (int j = 0; j < GameData.getInstance().getStorageList().size(); j++) {
					com.ralrimex.game.model.GameData item = (com.ralrimex.game.model.GameData) GameData.getInstance().getStorageList().get(j);
					if (item instanceof CardInfo) {
						CardInfo c = (CardInfo) item;
						if (cards[i].targetSlot == c.storagePos) {
							cards[i].selectedItem = item;
						}
					} else if (item instanceof RoleTemplate) {
						RoleTemplate r = (RoleTemplate) item;
						if (cards[i].targetSlot == r.storagePos) {
							cards[i].selectedItem = item;
						}
					} else if (item instanceof GameItem) {
						GameItem g = (GameItem) item;
						if (cards[i].targetSlot == g.storagePos) {
							cards[i].selectedItem = item;
						}
					} else if (item instanceof IconEntry) {
						IconEntry en = (IconEntry) item;
						if (cards[i].targetSlot == en.storagePos) {
							cards[i].selectedItem = item;
						}
					}
				}
			}
		}
		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 319, 7);
		scroller = new PagedScroller(false, true);
		scroller.setBounds(cardArea);
		// 200 cards at 25 per page gives 8 pages. Each page is five rows of cellHeight plus 5 px
		// spacing.
		scroller.setPageCount(cards.length / 25);
		scroller.setPageHeight((5 + cards[0].getOffsetY()) * 5);
		scroller.setVelocity(scrollStart);
		// "vibrator" is the value of Context.VIBRATOR_SERVICE.
		vibrator = (Vibrator) getContext2().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Advances the scroller, every card and the three card animations by
	 * one frame.
	 */
	@Override
	public void onUpdate() {
		// Runs as the per-frame tick. The shared animations advance once here, not once per card.
		if (scroller != null) {
			scroller.computeScroll();
		}
		for (int i = 0; i < cards.length; i++) {
			cards[i].update();
		}
		if (qijiAnimation != null) {
			qijiAnimation.advance(0);
		}
		if (jiujiAnimation != null) {
			jiujiAnimation.advance(0);
		}
		if (skillAnimation != null) {
			skillAnimation.advance(0);
		}
	}

	@Override
	public void onDestroy() {
		if (qijiAnimation != null)
			qijiAnimation.dispose();
		if (jiujiAnimation != null)
			jiujiAnimation.dispose();
		if (skillAnimation != null)
			skillAnimation.dispose();
	}

	/**
	 * Clears the locked state of every card whose {@code targetSlot} is
	 * within {@code GameData.getInstance().getPlayer().unlockedCount}.
	 */
	public void unlockCards() {
		// Only clears the locked state; items stay unlinked until linkCardItems runs. Cards are
		// not locked again here if the count drops.
		for (int i = 0; i < cards.length; i++) {
			if (cards[i].targetSlot <= GameData.getInstance().getPlayer().unlockedCount) {
				cards[i].buyMode = false;
			}
		}
	}

	/**
	 * Re-links every card to the item stored in its slot, leaving the
	 * layout untouched. Does nothing while the list is empty.
	 */
	public void linkCardItems() {
		int size = GameData.getInstance().getStorageList().size();
		// An empty list returns before anything is cleared, so the cards keep their previous
		// links.
		if (size <= 0) {
			return;
		}
		for (int i = 0; i < cards.length; i++) {
			// Cleared first so that a card whose item has left the list ends up empty. Unlike
			// onShow, this also links locked cards.
			cards[i].selectedItem = null;
			for (int j = 0; j < size; j++) {
				com.ralrimex.game.model.GameData item = (com.ralrimex.game.model.GameData) GameData.getInstance().getStorageList().get(j);
				if (item instanceof CardInfo) {
					CardInfo c = (CardInfo) item;
					if (cards[i].targetSlot == c.storagePos) {
						cards[i].selectedItem = item;
					}
				} else if (item instanceof RoleTemplate) {
					RoleTemplate r = (RoleTemplate) item;
					if (cards[i].targetSlot == r.storagePos) {
						cards[i].selectedItem = item;
						MiscUtil.logInfo(getClass(), "posID " + cards[i].targetSlot + " i " + i);
					}
				} else if (item instanceof GameItem) {
					GameItem g = (GameItem) item;
					if (cards[i].targetSlot == g.storagePos) {
						cards[i].selectedItem = item;
					}
				} else if (item instanceof IconEntry) {
					IconEntry en = (IconEntry) item;
					if (cards[i].targetSlot == en.storagePos) {
						cards[i].selectedItem = item;
					}
				}

			}
		}
	}
}
