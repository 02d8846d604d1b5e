/*
 * Shows a fixed translucent rounded panel with a wrapped message and confirm and cancel buttons.
 * When needsRefresh is set, onUpdate builds the message from the public counts using one of two
 * string resources. Confirm checks the player's combined bindGold and gold against goldCost, then
 * opens a recharge dialog or sends request 1392. The page closes after either outcome, and cancel
 * closes it as well.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CancelRequest3;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuGoldTreeGet extends SubViewInterface {
	private String[] lines;

	private SyRectF panelRect;
	private int panelWidth;
	private int panelHeight;
	private SpriteItem confirmButton, cancelButton;

	/**
	 * onUpdate reads all four counts and onTap reads goldCost; changes to the text appear only
	 * after needsRefresh is set.
	 */
	public int totalCount, remainingCount, goldCost, currentCount;
	public boolean needsRefresh;

	@Override
	public void onDraw(Canvas canvas) {

		paint.setAlpha(170);
		// Drawn with the paint's current colour at alpha 170 out of 255, then reset so the text
		// starts from default settings.
		canvas.drawRoundRect(panelRect.getRect(), 10.0f, 10.0f, paint);

		paint.reset();

		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				// Lines start at y+76 and are spaced 22 pixels apart.
				TextRenderer.drawGravityText(paint, canvas, lines[i],
						getPosX() + 55, getPosY() + 76 + 22 * i,
						Typeface.DEFAULT, 20, 0xffffffff, 20);
			}
		}

		confirmButton.draw(canvas, paint);
		cancelButton.draw(canvas, paint);

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;

	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		panelRect.contains(event.getX(), event.getY());
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		panelRect.contains(event.getX(), event.getY());
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onTap(MotionEvent event) {

		if (confirmButton.onTap(event.getX(), event.getY())) {
			// bindGold and gold are added before the comparison: 40 + 50 = 90 against a goldCost
			// of 100 opens the recharge dialog.
			if (GameData.getInstance().getPlayer().bindGold
					+ GameData.getInstance().getPlayer().gold < goldCost) {
				MenuRechargeDialog dialog = new MenuRechargeDialog();
				dialog.wrapText((String.format(getContext2().getResources()
						.getString(R.string.xxtx_menureward_nogold),
						goldCost,
						GameData.getInstance().getPlayer().bindGold
								+ GameData.getInstance().getPlayer().gold)));
				GameView.getInstance().addPage(dialog);
			} else {
				GameView.getInstance().sendRequest(
						new CancelRequest3((short) 1392));
			}
			// This page closes whichever branch ran.
			GameView.getInstance().closePage(this);

		} else if (cancelButton.onTap(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
		}

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public void onShow() {

		// The panel rectangle is 300 by 225 in absolute screen coordinates and does not depend on
		// the page position.
		panelRect = new SyRectF(250.0F, 115.0F, 550.0F, 340.0F);
		setInitialized(true);

		panelWidth = 200;
		panelHeight = 90;
		// The page position is fixed at 200, 90; the buttons are placed 70 and 235 to the right of
		// it and 195 below it.
		setY(panelWidth);
		setOffsetX(panelHeight);

		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.commonDir + UiResourceNames.confirmButtonImg,
				"SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(getPosX() + 70);
		confirmButton.setBaseY(getPosY() + 195);

		cancelButton = new SpriteItem();
		cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.commonDir + UiResourceNames.cancelButtonImg,
				"SUBPAGE_IMG", true, getContext2()));
		cancelButton.setBaseX(getPosX() + 235);
		cancelButton.setBaseY(getPosY() + 195);

	}

	@Override
	public void onUpdate() {
		if (needsRefresh) {
			needsRefresh = false;

			
			
			
			// With remainingCount > 0 the message string takes four values including
			// remainingCount; otherwise the other string takes three. Both wrap at 260 pixels with
			// size 18 text.
			if (remainingCount > 0) {
				lines = TextRenderer.wrapText(
						paint,
						String.format(getContext2().getString(
										R.string.xxtx_menureward_cishu1),
										goldCost, totalCount, remainingCount, currentCount),
						260, 18);
			} else {
				lines = TextRenderer.wrapText(
						paint,
						String.format(getContext2().getString(
										R.string.xxtx_menureward_cishu),
										goldCost, totalCount,  currentCount), 260, 18);
			}
		}

	}

	@Override
	public void onDestroy() {

	}

}
