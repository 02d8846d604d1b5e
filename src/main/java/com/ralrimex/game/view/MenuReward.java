/*
 * Reward popup that lists the positive reward amounts as text lines and shows reward cards in a
 * clipped list that scrolls vertically. onShow builds the lines, the list area, the scroller and
 * the shared frame bitmaps given to each card. Touches inside the list area are passed to every
 * card, and scroll and fling gestures drive the ScrollController, whose offset onDraw reads.
 * onDestroy may continue the tutorial when the popup closes.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 显示奖励物品的页面
 */
public class MenuReward extends SubViewInterface {

	private Bitmap background;

	private SpriteItem closeButton;

	private SyRectF listBounds;

	private ScrollController scroller;

	private Vector cards;

	private Vector rewardLines;

	/**
	 * Fling speed handed to the scroller in onShow.
	 */
	private int scrollSpeed = 30;

    /**
     * Callers set these before onShow, and only values above zero become text lines.
     */
    public int exp, money, qi, reputation,voucher;
	
	/**
	 * Three frame bitmaps, one array that every card shares.
	 */
	public Bitmap[] cardFrames;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		for (int i = 0; i < rewardLines.size(); i++) {
			int deltaY = 0;
            int offsetY = i;
            // the first two lines go in the left column, the rest in the right one
            if (i > 1) {
                // The third line onward moves 150 px right and starts again at row 0. With five
                // lines, i = 2 shares the first row and i = 4 lands at row 2, 60 px lower.
                deltaY = 150;
                offsetY = i - 2;
            }
            TextRenderer.drawGravityText(paint, canvas, (String) rewardLines.get(i),
            		getX() + 34 + deltaY, offsetY * 30 + getY() + 108, null, 0, 0, 36);
		}
		canvas.save();
		// Clipping to listBounds hides cards that have scrolled out of the list area. restore
		// below removes the clip before the close button is drawn.
		canvas.clipRect(listBounds.getRect());
		for (int i = 0; i < cards.size(); i++) {
			CardReward card = (CardReward) cards.get(i);
			card.setX(getX() + 34);
			// Each card is placed again on every frame. Its y is the scroll offset plus its index
			// times (card offset y + 6), so scrolling moves the whole column.
			card.setY(scroller.getOffsetY() + getY() + 150 + i*(card.getOffsetY() + 6));
			card.draw(canvas, paint);
		}
		canvas.restore();
		closeButton.draw(canvas, paint);
		
		super.draw(canvas, paint);
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Scroll and fling only feed the scroller, and the cards move on the next draw.
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		int size = cards.size();
		// Cards get the touch only when it falls inside the visible list area, so a card scrolled
		// out of view and hidden by the clip cannot be hit.
		if (listBounds.contains(event.getX(), event.getY())) {
			for (int i = 0; i < size; i++) {
				CardReward card = (CardReward) cards.get(i);
				card.onTouchDown(event);
			}
		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		int size = cards.size();
		if (listBounds.contains(event.getX(), event.getY())) {
			for (int i = 0; i < size; i++) {
				CardReward card = (CardReward) cards.get(i);
				card.onTouchUp(event);
			}
		}
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		int size = cards.size();
		if (listBounds.contains(event.getX(), event.getY())) {
			for (int i = 0; i < size; i++) {
				CardReward card = (CardReward) cards.get(i);
				card.onItemClick(event);
			}
		}
		// Every tap is also passed to onOutsideTouch, including one on the close button.
		if (closeButton.onTap(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		int size = cards.size();
		for (int i = 0; i < size; i++) {
			CardReward card = (CardReward) cards.get(i);
			// A show-press is passed to every card as a touch-move, without the list-area check.
			card.onTouchMove(event);
		}
	}

	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground,
				"SUBPAGE_IMG", true, getContext2());
		setY(800 - background.getWidth() >> 1);
		setOffsetX(480 - background.getHeight() >> 1);
		setOffsetY(background.getWidth());
		setWidth(background.getHeight());

		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherButtonQueding, "SUBPAGE_IMG",
				true, getContext2()));
		closeButton.setBaseX(getX() + 140);
		closeButton.setBaseY(getY() + 422);
		
		rewardLines = new Vector();
		// Lines are added in a fixed order: exp, silver, qi, reputation, voucher. A zero or
		// negative amount is skipped, which moves later lines up into its slot and column.
		if (exp > 0) {
			String lineText = String.format(getContext2().getString(R.string.xxtx_menureward_exp), exp);
			rewardLines.add(lineText);
		}
		if (money > 0) {
			String lineText = String.format(getContext2().getString(R.string.xxtx_menureward_yinliang), money);
			rewardLines.add(lineText);
		}
		if (qi > 0) {
			String lineText = String.format(getContext2().getString(R.string.xxtx_menureward_qihai), qi);
			rewardLines.add(lineText);
		}
		if (reputation > 0) {
			String lineText = String.format(getContext2().getString(R.string.xxtx_menureward_shengwang), reputation);
			rewardLines.add(lineText);
		}
		if (voucher > 0) {
			String lineText = String.format(getContext2().getString(R.string.xxtx_menureward_dianquan), voucher);
			rewardLines.add(lineText);
		}
		// The list area starts 34 px right and 150 px down from the page origin and ends 358 px
		// right and 420 px down.
		this.listBounds = new SyRectF(getX() + 34, getY() + 150, getX() + 358,
				getY() + 140 + 280);
		scroller = new ScrollController();
		scroller.setFlingSpeed((float) scrollSpeed);
		scroller.setContentArea(listBounds);
		// Up to four cards fit without scrolling. Each extra card adds 70 px of scroll range on
		// top of a 20 px margin, so six cards give 20 + 70 * 2 = 160.
		if (cards.size() > 4) {
			scroller.setMoveRange(20 + 70 * (cards.size() - 4));
		} else {
			scroller.setMoveRange(0);
		}
		cardFrames = new Bitmap[3];
		cardFrames[0] = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherHole1, "SUBPAGE_IMG",
				true, getContext2());
		cardFrames[1] = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherHole2, "SUBPAGE_IMG",
				true, getContext2());
		cardFrames[2] = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherHole3, "SUBPAGE_IMG",
				true, getContext2());
		// Each card gets the same array reference, not its own copy.
		for (int i = 0; i < cards.size(); i++) {
			CardReward card = (CardReward) cards.get(i);
			card.icons = cardFrames;
		}
		super.init(true, false, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2, 319, 7);
	}

	@Override
	public void onUpdate() {
		// The scroll offset is advanced before the cards update, so onDraw works from the current
		// offset.
		this.scroller.updateOffset();
		for (int i = 0; i < cards.size(); i++) {
			CardReward card = (CardReward) cards.get(i);
			card.update();
		}
	}

	@Override
	public void onDestroy() {
		// At tutorial step 18, closing this popup shows that step's guide.
		if (GameData.getInstance().guideIndex == 18) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
	}
}
