/*
 * Shows a three-choice panel for one CharacterTemplate and sends the chosen option in a request.
 * onShow loads the images, centres the panel in an 800 by 480 area and builds three tap areas from
 * its position. onTap sends a request carrying the player id, prestige.id and 0, 1 or 2, then
 * closes the page. onShow must run before onTap, and prestige must be set by then.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.net.LongIntPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;

public class MenuPrestige extends SubViewInterface {

	/**
	 * Must be set before a touch reaches onTouchMove, which reads its id.
	 */
	public CharacterTemplate prestige;

	private Bitmap bgImg;
	private Bitmap subImg;
	private Bitmap badgeImg;

	/**
	 * Screen-space rectangles built in onShow from the centred panel origin. The three areas do
	 * not overlap, so the order of the tests in onTap never changes which option is chosen.
	 */
	private SyRectF option0Area;
	private SyRectF option1Area;
	private SyRectF option2Area;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, super.paint, bgImg, getX(), getY(), 20);
		BitmapDrawer.drawAligned(canvas, super.paint, subImg, (getX() + 17), (getY() + 65), 20);
		// The badge sits 10 pixels left of the horizontal centre: with a 500-pixel background and
		// a 100-pixel badge it lands at x + 250 - 50 - 10 = x + 190.
		BitmapDrawer.drawAligned(canvas, super.paint, badgeImg, ((getX() + (bgImg.getWidth() >> 1)) - ((badgeImg.getWidth()) >> 1) - 10), (getY() + 8), 20);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// 点中的区域决定请求中的选项值
		if (option1Area.contains(e.getX(), e.getY())) {

			// The option value is the only field that differs between the three requests. The page
			// closes right after sending, so one tap sends at most one request.
			GameView.getInstance().sendRequest(new LongIntPairRequest((short) 0x156, GameData.getInstance().getPlayer().playerId, prestige.id, 1));
			GameView.getInstance().closePage(this);

		} else if (option0Area.contains(e.getX(), e.getY())) {
			
			GameView.getInstance().sendRequest(new LongIntPairRequest((short) 0x156, GameData.getInstance().getPlayer().playerId, prestige.id, 0));
			GameView.getInstance().closePage(this);
			
		} else if (option2Area.contains(e.getX(), e.getY())) {

			GameView.getInstance().sendRequest(new LongIntPairRequest((short) 0x156, GameData.getInstance().getPlayer().playerId, prestige.id, 2));
			GameView.getInstance().closePage(this);
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		bgImg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32 + UiResourceNames.menucopy2Background, "SUBPAGE_IMG", true, super.getContext2());
		// A 500 by 360 background lands at x 150, y 60.
		setX((800 - bgImg.getWidth()) >> 1);
		setY((480 - bgImg.getHeight()) >> 1);
		setWidth(bgImg.getWidth());
		setHeight(bgImg.getHeight());

		badgeImg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherFontZheng, "SUBPAGE_IMG", true, super.getContext2());
		subImg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackgroundZheng, "SUBPAGE_IMG", true, super.getContext2());
		
		// The areas are offsets from the panel origin, so they must be created after setX and
		// setY.
		option0Area = new SyRectF(getX() + 103, getY() + 90, getX() + 210, getY() + 300);
		option1Area = new SyRectF(getX() + 293, getY() + 90, getX() + 397, getY() + 300);
		option2Area = new SyRectF(getX() + 220, getY() + 210, getX() + 282, getY() + 335);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}
}
