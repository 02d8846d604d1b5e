/*
 * Draws a vertical list of MenuNode items inside a clipped rectangle and lets it be scrolled by
 * drag and fling. Items are stacked one below another, and a ScrollController supplies the
 * vertical offset: onScroll and onFling feed it gestures, and onUpdate advances it each frame.
 * setBounds must be called before onShow, because onShow hands the bounds to the new scroller and
 * onDraw, onTouchDown and onTap all read them. onTouchDown recomputes how far the list may scroll,
 * and onTap records the item that the tap hovers as selectedItem.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewBase;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MListView2 extends ViewBase {

	private ScrollController scroller;

	private SyRectF bounds;

	public Vector items = new Vector();
	private int scrollX;
	private int scrollY;
	private Context context;
	/**
	 * 摩擦力
	 */
	private int flingFriction = 20;

	/**
	 * 项目的总高度
	 */
	private int contentHeight;

	/**
	 * Last item hovered by a tap inside the bounds; it keeps its old value when a tap hits no
	 * item.
	 */
	public MenuNode selectedItem;

	public void setScrollX(int scrollX) {
		this.scrollX = scrollX;
	}

	@Override
	public void onAttach(Context context) {
		this.context = context;

	}

	@Override
	public void onDraw(Canvas canvas) {
		// 用来剪裁当前列表所占的空间，避免项目超出此列表的范围
		canvas.save();
		canvas.clipRect(bounds.getRect());

		for (int i = 0; i < items.size(); i++) {
			MenuNode item = (MenuNode) items.get(i);

			// Row i is placed at scrollY plus the scroller's current offset plus i times its own
			// height, so each frame re-places every item from the live scroll offset.
			item.setPosition(scrollX, scrollY + scroller.getOffsetY() + item.height * i);
			item.draw(canvas, paint);
		}

		canvas.restore();
	}

	public void addItem(MenuNode item) {
		if (item != null) {
			items.add(item);
			// Uses the newest item's height times the item count, so the total is right only when
			// all items share one height, e.g. 5 items of 60 gives 300.
			contentHeight = items.size() * item.height;
		}
	}

	public void setBounds(SyRectF bounds) {
		this.bounds = bounds;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanX, float distanY) {
		scroller.onFling(e1, e2, distanX, distanY);
		return false;
	}

	public void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}

	@Override
	public boolean onTouchDown(MotionEvent motion) {

		// Scroll range is content height minus visible height, e.g. 300 - 200 = 100; a list
		// shorter than the bounds gets 0, so it cannot scroll.
		int maxOffset = (int) (contentHeight - bounds.getRect().height());
		if (maxOffset > 0) {
			scroller.setMoveRange(maxOffset);
		} else {
			scroller.setMoveRange(0);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent motion) {
		if (bounds.contains(motion.getX(), motion.getY())) {
			for (int i = 0; i < items.size(); i++) {
				MenuNode item = (MenuNode) items.get(i);

				// Clearing hovered first means only this tap can set it; if several items report
				// hovered, the last one in list order wins.
				item.hovered = false;
				// 设置按钮的悬停状态
				item.onTouch(motion);

				if (item.hovered) {
					selectedItem = item;
				}
			}
		}

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		scroller.onScroll(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		// A fresh controller is built on every show, so any scroll position from an earlier
		// showing is lost; gesture and update calls need onShow to have run first.
		scroller = new ScrollController();
		scroller.setFlingSpeed((float) flingFriction);
		scroller.setContentArea(bounds);
	}

	@Override
	public void onUpdate() {
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
		items.clear();
		scroller.resetScroll();
	}

}
