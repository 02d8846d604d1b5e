/*
 * Shows a prize wheel page with up to eight reward icons in a ring, a rotating pointer, a spin
 * button and a scrolling list of prize records. onShow loads the bitmaps and sets fixed geometry.
 * Once rewards and pending records are supplied and needInit is set, onUpdate builds the slot
 * icons and the list a single time. A spin needs computeSpinTarget to set an absolute targetAngle
 * and spinning to be set; onUpdate then advances angle every third frame until it reaches the
 * target, and reloads the list. onDraw renders this shared state, and onTap sends the spin
 * request, closes the page or opens a detail page for a tapped slot.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.net.EmptyRequestA;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuPrizeZhuanpan extends SubViewInterface {
	private Bitmap backgroundBitmap;
	private Bitmap npcBitmap;
	private Bitmap pointerBitmap;
	private Bitmap bannerBitmap;
	private com.ralrimex.tools.SpriteItem spinButton;
	private com.ralrimex.tools.SpriteItem[] slotButtons;
	private Vector rewards;
	private SyRectF clipRect, closeRect;
	private Vector turnList, pendingRewards;
	/**
	 * spinning hides the spin button and blocks new spin requests while onUpdate animates.
	 * needInit is cleared by the first onUpdate that sees it, so set it only after setRewards and
	 * setPendingRewards.
	 */
	public boolean spinning, needInit;
	private com.ralrimex.tools.ScrollController scroller;
	private int scrollSpeed = 30;
	/**
	 * A freeCount above zero shows the free-spin label; otherwise the gold cost and paidCount are
	 * shown.
	 */
	public int paidCount, freeCount;
	/**
	 * Slot positions relative to the page origin, clockwise from the top in 45 degree steps around
	 * a hub near (157, 175), so index i lines up with the goTo * 45 angle used by
	 * computeSpinTarget.
	 */
	int[][] slotOffsets = {
			// x, y
			{ 157, 55 }, { 237, 99 }, { 266, 175 }, { 235, 250 },
			{ 157, 288 }, { 79, 251 }, { 44, 175 }, { 79, 99 }, };
	private boolean spinDone;
	int tick = 0;
	/**
	 * Degrees added to angle per animation tick; it stays between 15 and 90 in multiples of 15.
	 */
	int spinAccel = 15;
	Matrix m;
	/**
	 * Pointer rotation in degrees; it keeps growing past 360 during a spin and is reduced modulo
	 * 360 only when a new target is computed.
	 */
	int angle;
	int targetAngle = 0;
	int spinCounter = 0;

	// 用待显示的开奖记录刷新列表，并更新列表的滚动范围
	private void refreshTurns() {
		if (turnList != null) {
			turnList.clear();
		}
		// Requires onShow to have created turnList and pendingRewards to have been set.
		int len = pendingRewards.size();
		for (int i = 0; i < len; i++) {
			turnList.add((com.ralrimex.game.model.ItemRecord) pendingRewards.get(i));
			MiscUtil.logInfo(this.getClass(), ">>>>turnsDraw "
					+ ((com.ralrimex.game.model.ItemRecord) turnList.get(i)).playerName);
		}
		// Four rows fit in the clip area and each extra row adds 40 pixels of scroll, so six
		// records give a range of 80.
		if (turnList.size() <= 4) {
			scroller.setMoveRange(0);
		} else {
			scroller.setMoveRange(40 * (turnList.size() - 4));
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The NPC is drawn before the background, so the background covers any overlap.
		BitmapDrawer.drawAligned(canvas, paint, npcBitmap, getPosX() + 310, getPosY() - 50, 20);
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getPosX(), getPosY(), 20);

		for (int i = 0; i < slotButtons.length; i++) {
			if (slotButtons[i] != null) {
				slotButtons[i].draw(canvas, paint);
			}
		}

		// 转盘内容
		{
			m.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			m.setTranslate(getPosX() + 110, getPosY() + 83);
			// Rotates about a point inside the pointer bitmap, centred horizontally, before the
			// translation places it on the page.
			m.preRotate(angle, pointerBitmap.getWidth() / 2, 115.5f);
			canvas.drawBitmap(pointerBitmap, m, paint);

			// Clears the anti-alias and filter flags so they do not carry into the draws below.
			paint.reset();
		}

		// 带按钮的按钮形象
		if (!spinning) {
			spinButton.draw(canvas, paint);

			if (freeCount > 0) {
				TextRenderer.drawOutlinedText(paint, canvas, "免费" + freeCount + "次", getPosX() + 150,
						getPosY() + 230, Typeface.DEFAULT, 18, 0xFFFFF006,
						0xFF000000, 20);
			} else {
				TextRenderer.drawOutlinedText(paint, canvas, "10黄金", getPosX() + 153, getPosY() + 143,
						Typeface.DEFAULT, 18, 0xFFFFF006, 0xFF000000, 20);
				TextRenderer.drawOutlinedText(paint, canvas, "付费" + paidCount + "次", getPosX() + 150,
						getPosY() + 230, Typeface.DEFAULT, 18, 0xFFFFF006,
						0xFF000000, 20);
			}
		}

		// 装饰在右侧的箭头
		int m = 0;
		// The local int m shadows the Matrix field for the rest of the method; on every fourth
		// frame it is 2, nudging the top arrow up and the bottom arrow down by 2 pixels.
		if (GameView.getInstance().getFrameCount() % 4 == 0) {
			m = 2;
		}
		// Top half of the arrow bitmap; the bottom half is drawn after the list.
		BitmapDrawer.drawClipped(canvas, paint, bannerBitmap, getPosX() + 435, 185 - m, 0, 0,
				bannerBitmap.getWidth(), bannerBitmap.getHeight() >> 1, 0x11);

		// 开奖记录列表
		canvas.save();
		canvas.clipRect(clipRect.getRect());
		{
			// Rows are drawn newest first: i = 0 takes the last element, and each row sits 38
			// pixels below the previous one, shifted by the scroll offset.
			for (int i = 0; i < turnList.size(); i++) {
				com.ralrimex.game.model.ItemRecord data = (com.ralrimex.game.model.ItemRecord) turnList
						.get(turnList.size() - i - 1);
				TextRenderer.drawGravityText(paint, canvas, data.playerName, getPosX() + 370, getPosY() + 155
						+ scroller.getOffsetY() + i * 38, Typeface.DEFAULT, 16,
						0xFFFFEA00, 20);
				// The label follows the name, offset by the name's measured width.
				int off = TextRenderer.measureTextWidth(paint, data.playerName, 16);
				TextRenderer.drawGravityText(paint, canvas, "幸运的获得:", getPosX() + 370 + off, getPosY() + 155
						+ scroller.getOffsetY() + i * 38, Typeface.DEFAULT, 16,
						0xFFFFFFFF, 20);
				TextRenderer.drawGravityText(paint, canvas, data.prizeName, getPosX() + 380, getPosY() + 172
						+ scroller.getOffsetY() + i * 38, Typeface.DEFAULT, 16,
						0xFF00F6FF, 20);
			}
		}
		canvas.restore();

		// 装饰在右侧的箭头
		BitmapDrawer.drawClipped(canvas, paint, bannerBitmap, getPosX() + 435, getPosY() + 313
				+ m, 0, bannerBitmap.getHeight() >> 1,
				bannerBitmap.getWidth(), bannerBitmap.getHeight() >> 1, 0x11);
	}

	public void setRewards(Vector rewards) {
		this.rewards = rewards;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	public void setPendingRewards(Vector pendingRewards) {
		this.pendingRewards = pendingRewards;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// A spin request is only sent when no spin is running; the wheel does not start turning
		// here.
		if (!spinning && spinButton.onTap(e.getX(), e.getY())) {
			// 发送抽奖请求
			GameView.getInstance().sendRequest(
					new EmptyRequestA((short) 2120));
		}
		// The close check is not exclusive, so the tap still reaches the slot checks after
		// closePage.
		if (closeRect.contains(e.getX(), e.getY())) {
			GameView.getInstance().closePage(this);
		}

		for (int i = 0; i < slotButtons.length; i++) {
			if (slotButtons[i] != null && slotButtons[i].onTap(e.getX(), e.getY())) {
				// Index i matches rewards because onUpdate built slotButtons in the order of
				// rewards.
				com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) rewards
						.get(i);
				if (data instanceof com.ralrimex.game.model.RoleTemplate) {
					MenuPropExplain mPropExplain = new MenuPropExplain();
					mPropExplain
							.setItem((com.ralrimex.game.model.RoleTemplate) data);
					GameView.getInstance().addPage(mPropExplain);
					// Returning here keeps the scroller from receiving this tap.
					return false;
				} else if (data instanceof com.ralrimex.game.model.GameItem) {
					MenuStuffExplain mStuffExplain = new MenuStuffExplain();
					mStuffExplain
							.setItem((com.ralrimex.game.model.GameItem) data);
					GameView.getInstance().addPage(mStuffExplain);
					return false;
				}

				// Only the first hit slot is handled; a reward of any other type falls through to
				// the scroller.
				break;
			}
		}

		if (scroller != null) {
			scroller.onTouchDown(e);
		}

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
	}

	// 计算转到第goTo格时的目标角度
	public int computeSpinTarget(int goTo) {
		// Reducing angle below 360 makes the distance count from the pointer's visible position.
		angle = angle % 360;

		// Slot 0 gets five full turns; any other slot gets four turns plus goTo * 45 degrees.
		if (goTo == 0) {
			targetAngle = 1800 - angle;
		} else {
			targetAngle = 1440 + goTo * 45 - angle;
		}

		MiscUtil.logInfo(this.getClass(), ">>>>>>count " + angle);
		spinCounter = 0; // 初始化计数器
		MiscUtil.logInfo(this.getClass(), ">>>>>>initCount " + angle);
		MiscUtil.logInfo(this.getClass(), ">>>>>>maxCount " + targetAngle);
		// Adding angle back turns the distance into an absolute target of 1800 or 1440 + goTo * 45
		// whatever the start; with angle 100 and goTo 2, 1430 + 100 gives 1530, which is 90
		// degrees.
		targetAngle += angle; // 最大计数

		return targetAngle;
	}

	@Override
	public void onShow() {
		// UI
		// 背景
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder46
				+ UiResourceNames.menuprizeBack, "SUBPAGE_IMG", true,
				getContext2());
		// (800 - width) >> 1 centres the page on an 800 by 480 layout, then shifts it 100 pixels
		// right.
		setX((800 - backgroundBitmap.getWidth() >> 1) + 100);
		setY((480 - backgroundBitmap.getHeight() >> 1));
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());

		{
			m = new Matrix();

			pointerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder46
					+ UiResourceNames.menuprizeZhuan, "SUBPAGE_IMG", true,
					getContext2());

			npcBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + "NPC-44",
					"SUBPAGE_IMG", true, getContext2());
		}

		spinButton = new com.ralrimex.tools.SpriteItem();
		spinButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder46
				+ UiResourceNames.menuprizeButtonStart, "SUBPAGE_IMG", true,
				getContext2()));
		// These positions read getPosX and getPosY, so setX and setY must run first.
		spinButton.setBaseX(getPosX() + 143);
		spinButton.setBaseY(getPosY() + 163);

		bannerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherArrow2, "SUBPAGE_IMG", true,
				getContext2());

		turnList = new Vector();

		slotButtons = new com.ralrimex.tools.SpriteItem[8];

		closeRect = new SyRectF(getPosX() + 516, getPosY() + 102, getPosX() + 561, getPosY() + 146);

		clipRect = new SyRectF(getPosX() + 355, getPosY() + 150, getPosX() + 515, getPosY() + 308);

		scroller = new com.ralrimex.tools.ScrollController();
		scroller.setFlingSpeed((float) scrollSpeed);
		// The scroller is bounded by the same rectangle the list is clipped to.
		scroller.setContentArea(clipRect);

		MiscUtil.logInfo(this.getClass(), "<<><<<<><>><>>>><><<><>><><><");
	}

	@Override
	public void onUpdate() {
		if (needInit) {
			needInit = false;

			// 初始化slotbutton
			{
				// rewards must hold at most eight entries, the length of slotButtons and
				// slotOffsets.
				for (int i = 0; i < rewards.size(); i++) {
					slotButtons[i] = new com.ralrimex.tools.SpriteItem();
					com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) rewards
							.get(i);
					if (data instanceof com.ralrimex.game.model.RoleTemplate) {
						if (((com.ralrimex.game.model.RoleTemplate) data).icon != null) {
							MiscUtil.logInfo(this.getClass(), ">>>>>>><<<<<<00");
						} else {
							MiscUtil.logInfo(this.getClass(), ">>>>>>><<<<<<01");
						}

						slotButtons[i]
								.setBitmap(((com.ralrimex.game.model.RoleTemplate) data).icon);
					} else if (data instanceof com.ralrimex.game.model.GameItem) {
						slotButtons[i]
								.setBitmap(((com.ralrimex.game.model.GameItem) data).icon);
					}
					slotButtons[i].setBaseX(getPosX() + slotOffsets[i][0]);
					slotButtons[i].setBaseY(getPosY() + slotOffsets[i][1]);
				}
			}

			refreshTurns();
		}

		// 处理转盘效果
		if (spinning && GameView.getInstance().getFrameCount() % 3 == 0) {
			MiscUtil.logInfo(this.getClass(), ">>>>>>count1 " + angle);
			MiscUtil.logInfo(this.getClass(), ">>>>>>maxCount1 " + targetAngle);
			// More than one turn left: advance, then speed up by 15 until the step reaches 90.
			if (targetAngle - angle > 360) { // 加速
				angle += spinAccel;
				if (spinAccel < 90) {
					spinAccel += 15;
				}
			} else if (targetAngle - angle > 0) { // 减速
				if (spinAccel > 15) {
					spinAccel -= 15;
				}
				angle += spinAccel;
			} else { // 完成一次转动
				// spinDone lets the block below reload the record list once, in this same update.
				spinning = false;
				spinDone = true;
			}
		}

		if (spinDone) {
			spinDone = false;

			refreshTurns();
		}

		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
	}

}
