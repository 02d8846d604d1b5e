/*
 * Popup that lists the player's selected bag items as CardBattleProp rows in a clipped, scrollable
 * panel during a battle. onShow loads three bitmaps, centres the panel on an 800 by 480 area, and
 * builds one row for each bag entry whose selected flag is true. It also sizes the clip rectangle
 * to five rows and sets the scroller's range from the row count. battle must be set before onShow,
 * because each row receives it. Drawing places each row from the scroller's offset, and each
 * gesture callback is forwarded to every row.
 */
package com.ralrimex.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuBattleProp extends SubViewInterface {
	
	/**
	 * Panel background; its size sets the popup's position, width and height.
	 */
	private Bitmap backgroundBitmap;
	
	private Bitmap titleBitmap;
	
	private Bitmap frameBitmap;

	public Battle battle;

	/**
	 * Rows in bag order, each a CardBattleProp, rebuilt on every onShow.
	 */
	private Vector propList;

	private ScrollController scroller;

	private SyRectF clipRect;
	
	/**
	 * Passed to the scroller as its fling speed.
	 */
	private int scrollStep = 30;
	
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(),
				20);

		// The frame and title are both placed at the panel's horizontal midpoint, with the title 1
		// px to the right and lower down.
		BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX()
				+ (backgroundBitmap.getWidth() >> 1), getY() + 7,
				17);

		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX()
				+ 1 + (backgroundBitmap.getWidth() >> 1), getY() + 49,
				17);

		canvas.save();

		// Clip content area to keep scrolling items inside the panel.
		canvas.clipRect(clipRect.getRect());

		for (int i = 0; i < propList.size(); i++) {
			CardBattleProp prop;

			prop = (CardBattleProp) propList.get(i);
			prop.setX(getX() + 34);
			// Rows stack with a 6 px gap: with a row height of 60, row 2 sits 58 + 66 × 2 = 190 px
			// below the panel top, plus the scroll offset.
			prop.setY(scroller.getOffsetY() + getY() + 58 + (prop
					.getOffsetY() + 6) * i);
			prop.draw(canvas, paint);
		}
		canvas.restore();
		// Called after restore, so whatever the base class draws is not clipped to the list area.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent first, MotionEvent second, float deltaX,
			float deltaY) {
		scroller.onScroll(first, second, deltaX, deltaY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Every row receives the event and decides for itself whether it was hit.
		for (int i = 0, size = propList.size(); i < size; i++) {

			CardBattleProp item = (CardBattleProp) propList.get(i);
			item.onTouchDown(event);

		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent first, MotionEvent second, float deltaX,
			float deltaY) {
		scroller.onFling(first, second, deltaX, deltaY);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		// A long press reaches the rows as onTouchMove.
		for (int i = 0, size = propList.size(); i < size; i++) {
			CardBattleProp item = (CardBattleProp) propList.get(i);
			item.onTouchMove(event);
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		for (int i = 0, size = propList.size(); i < size; i++) {
			CardBattleProp item = (CardBattleProp) propList.get(i);
			item.onTouchUp(event);
		}
		// The shared cursor is reset on every release, whether or not a row was hit.
		GameView.getInstance().getCursor().reset();
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// A tap reaches the rows as onTouchClick before the base class checks for a touch outside
		// the panel.
		for (int i = 0, size = propList.size(); i < size; i++) {
			CardBattleProp item = (CardBattleProp) propList.get(i);
			item.onTouchClick(event);
		}
		
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		// A show-press reaches the rows as onTouchCancel.
		for (int i = 0, size = propList.size(); i < size; i++) {
			CardBattleProp item = (CardBattleProp) propList.get(i);
			item.onTouchCancel(event);
		}
	}

	@Override
	public void onShow() {
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground, "SUBPAGE_IMG", true, this
				.getContext2());
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19
				+ UiResourceNames.menukongfuBottomPrefix, "SUBPAGE_IMG", true, this
				.getContext2());
		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleFontProp, "SUBPAGE_IMG", true, this
				.getContext2());
		
		// Subtraction binds before the shift, so this is (800 − width) / 2: a width of 500 gives x
		// 150.
		setX(800 - backgroundBitmap.getWidth() >> 1);
		setY(480 - backgroundBitmap.getHeight() >> 1);
		this.setWidth(backgroundBitmap.getWidth());
		this.setHeight(backgroundBitmap.getHeight());
		
		propList=new Vector();
		CardBattleProp prop;
		Vector vector = GameData.getInstance().getBagItemList();
		for (int i = 0; i < vector.size(); i++) {
			RoleTemplate r = (RoleTemplate) vector.get(i);
			// Only bag entries marked as selected get a row.
			if (r.selected == true) {
				prop = new CardBattleProp();
				prop.prop = r;
				prop.battle = battle;
				prop.explainMenu=this;
				prop.setContext(this.getContext2());
				prop.init();
				propList.add(prop);
			}

		}
		
		// Build clipping area and scroller for the inner prop list.
		int itemHeight=0;
		// With no rows itemHeight stays 0, so the clip area is just five 6 px gaps tall.
		if(propList.size()>0)
		itemHeight = ((CardBattleProp) (propList.firstElement()))
				.getOffsetY();
		// The clip spans 324 px from x + 34 and five rows down: a row height of 60 gives 330 px.
		clipRect = new SyRectF(getX() + 34,
				getY() + 58, getX() + 358,
				getY() + 58 + (itemHeight + 6) * 5);
		scroller = new ScrollController();	
		scroller.setFlingSpeed(scrollStep);
		scroller.setContentArea(clipRect);
		// The scroll range covers the rows beyond the first five plus 20 px: 8 rows of height 60
		// give 20 + 66 × 3 = 218.
		scroller.setMoveRange(20 + (itemHeight + 6)
				* (propList.size() - 5));
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, 319, 7);
	}

	@Override
	public void onUpdate() {
		// The scroll offset is advanced before the rows update, so the next draw uses the new
		// position.
		scroller.updateOffset();
		  for (int i = 0; i < propList.size(); i++) {

			  CardBattleProp item = (CardBattleProp) propList.get(i);
			  item.update();

		  }
	}

	@Override
	public void onDestroy() {
		// Closing the popup clears isPropMenuOpen and asks the battle to refresh its buttons.
		battle.isPropMenuOpen = false;
		battle.needsButtonRefresh = true;
	}

}
