/*
 * Shows a small guild management panel built from a top and a bottom background slice, with one
 * quit button and a base-class back button. Touch down only updates the quit button's hover state;
 * a tap on it opens a GameDialog whose result listener is a QuitGangCallback built with this page,
 * then closes the page named MenuGang and this page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

/**
 * 
 * 帮会管理介面
 * 
 */
public class MenuGangOption extends SubViewInterface {
	private SpriteItem quitButton;
	private Bitmap topBitmap;
	private Bitmap bottomBitmap;
	private int topHeight;
	private int bottomHeight;

	@Override
	public void onShow() {
		topBitmap = BitmapDrawer.getCachedBitmap(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder30)).append(
				UiResourceNames.otherBackgroundClip1).toString(),
				"SUBPAGE_IMG", true, getContext2());
		bottomBitmap = BitmapDrawer.getCachedBitmap(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder30)).append(
				UiResourceNames.otherBackgroundClip3).toString(),
				"SUBPAGE_IMG", true, getContext2());
		topHeight = topBitmap.getHeight();
		bottomHeight = bottomBitmap.getHeight();
		setInitialized(true);
		// The panel's right edge stops 200 pixels short of the right of an 800-pixel layout; a
		// 300-pixel slice gives x = 300. Its height is the two slice heights added.
		setX(800-topBitmap.getWidth()-200);
		setY(100);
		setWidth(topBitmap.getWidth());
		setHeight(topHeight + bottomHeight);
		quitButton = new SpriteItem();
		quitButton.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder30)).append(
				UiResourceNames.otherButtonQuit).toString(), "SUBPAGE_IMG", true,
				getContext2()));
		quitButton.setBaseX(getX() + 70);
		// Placed 70 pixels in from the left and 5 pixels above the seam between the two slices.
		quitButton.setBaseY(getY() + topHeight - 5);
		// Passes the same two back-button paths as the guild list page, with the top slice width
		// minus 40 and -10 as the base-class values.
		super
				.init(true, false, new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder25)).append(
						UiResourceNames.menuroleButtonBack1).toString(),
						new StringBuilder(
								String.valueOf(UiResourceNames.otherFolder25))
								.append(UiResourceNames.menuroleButtonBack2)
								.toString(), topBitmap.getWidth() - 40, -10);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onDraw(Canvas canvas) {
		// 绘制套背景图
		BitmapDrawer.drawAligned(canvas, paint, topBitmap, getX(), getY(),
				20);
		// The bottom slice starts exactly topHeight below the top one, so the two join into one
		// background.
		BitmapDrawer.drawAligned(canvas, paint, bottomBitmap, getX(), getY()
				+ topHeight, 20);
		quitButton.draw(canvas, paint);
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Only the quit button's hover state changes on touch down; the quit action waits for
		// onTap.
		quitButton.onHover(e.getX(), e.getY());
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onTap(MotionEvent e) {
		if (quitButton.onTap(e.getX(), e.getY())) {
			// 退出帮会
			MiscUtil.logInfo(getClass(), "--------退出帮会");
			// The dialog is added before the MenuGang page and this page are closed; GameDialog(1,
			// 2) gets the quit message and the callback.
			showQuitDialog(getContext2().getResources().getString(R.string.xxtx_gang_quit1));
			GameView.getInstance().closePageByName(
					"MenuGang");
			GameView.getInstance().closePage(this);
		}
		// onOutsideTouch runs on every tap, including the one that pressed quit.
		super.onOutsideTouch(e, this);
		return false;
	}
	/**
	 * 显示 退出帮会对话框
	 * 
	 * @param message 对话框显示的文字
	 */
	private void showQuitDialog(String message) {
		GameDialog quitInfoDialog = new GameDialog(1,2);
		quitInfoDialog.setMessage(message);
		quitInfoDialog
				.setResultListener(new QuitGangCallback(this));
		GameView.getInstance().addPage(quitInfoDialog);
	}
}
