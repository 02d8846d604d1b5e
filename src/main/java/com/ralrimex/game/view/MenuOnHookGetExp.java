/*
 * Shows five tiers in a table, each with a label, a number from levelCounts, the gold label and a
 * number from rewardCounts, and sends the tapped tier to the server. rewardCounts and levelCounts
 * are public and filled from outside this class. onDraw reads indexes 0 to 4 of both, so each must
 * hold at least five values before the first draw. Tier 0 is open to everyone, while tiers 1 to 4
 * need a vipLevel of at least 2, 5, 8 and 10 respectively. Locked tiers are drawn grey and ignore
 * taps. An accepted tap sends request 1396 with the player id and the tier number 1 to 5, then
 * closes the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntFlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuOnHookGetExp extends SubViewInterface {
	private Bitmap background;
	private Bitmap frame;
	/**
	 * One button per tier, indexed like rewardCounts and levelCounts.
	 */
	private SpriteItem[] levelButtons;
	/**
	 * Area behind the five tier columns, filled translucent in onDraw.
	 */
	private SyRectF highlightRect;
	private String expLabel1;
	private String expLabel2;
	private String expLabel3;
	private String expLabel4;
	private String expLabel5;
	private String goldLabel;
	/**
	 * Filled from outside this class; onDraw needs at least five entries in each of these arrays.
	 */
	public int[] rewardCounts;
	public int[] levelCounts;

	@Override
	public void onShow() {
		String resPath = UiResourceNames.otherFolder46 + UiResourceNames.menuonhookBackground4;
		background = BitmapDrawer.getCachedBitmap(resPath, "SUBPAGE_IMG", true, getContext2());
		frame = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder46 + UiResourceNames.menuonhookFont,
				"SUBPAGE_IMG", true, getContext2());
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		// Five buttons 85 px apart at x offsets 44, 129, 214, 299 and 384, one under each column.
		levelButtons = new SpriteItem[5];
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new SpriteItem();
			levelButtons[i].setBitmap(
					BitmapDrawer.getCachedBitmap(
							UiResourceNames.otherFolder46 + UiResourceNames.menuonhookButtonGet,
							"SUBPAGE_IMG", true, getContext2()));
			levelButtons[i].setBaseX(getPosX() + 44 + i * 85);
			levelButtons[i].setBaseY(getPosY() + 145);
		}
		// Spans the table from x+38 to x+465 and from y+53 to y+135; the divider lines drawn in
		// onDraw fall inside it.
		highlightRect = new SyRectF(getPosX() + 38, getPosY() + 53,
				getPosX() + 465, getPosY() + 135);
		expLabel1 = getContext2().getString(R.string.xxtx_onhook_exp1);
		expLabel2 = getContext2().getString(R.string.xxtx_onhook_exp2);
		expLabel3 = getContext2().getString(R.string.xxtx_onhook_exp3);
		expLabel4 = getContext2().getString(R.string.xxtx_onhook_exp4);
		expLabel5 = getContext2().getString(R.string.xxtx_onhook_exp5);
		goldLabel = getContext2().getString(R.string.xxtx_onhook_gold);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, frame,
				getPosX() + (background.getWidth() >> 1) - (frame.getWidth() >> 1),
				getPosY() + 6, 20);
		// A translucent fill (alpha 100 of 255) goes behind the table. The reset that follows
		// drops the alpha so the lines and text draw opaque.
		paint.setColor(-13210);
		paint.setAlpha(100);
		canvas.drawRect(highlightRect.getRect(), paint);
		paint.reset();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1.0f);
		// Four white lines at x offsets 123, 208, 293 and 378 split the table into five 85 px
		// columns, whose text starts at 45, 130, 215, 300 and 385.
		for (int i = 0; i < 4; i++) {
			canvas.drawLine(getPosX() + 123 + i * 85, getPosY() + 53,
					getPosX() + 123 + i * 85, getPosY() + 135, paint);
		}
		paint.reset();
		// Each case draws one column: label, level count, gold label and reward count, then that
		// column's button.
		for (int i = 0; i < 5; i++) {
			switch (i) {
				case 0:
					TextRenderer.drawGravityText(paint, canvas, expLabel1,
							getPosX() + 45, getPosY() + 60, Typeface.DEFAULT, 18,
							0, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(levelCounts[0]),
							getPosX() + 85, getPosY() + 82, Typeface.DEFAULT, 16,
							0, 17);
					TextRenderer.drawGravityText(paint, canvas, goldLabel,
							getPosX() + 45, getPosY() + 100, Typeface.DEFAULT, 18,
							0, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(rewardCounts[0]),
							getPosX() + 85, getPosY() + 122, Typeface.DEFAULT, 16,
							0, 17);
					levelButtons[0].draw(canvas, paint);
					break;
				case 1:
					TextRenderer.drawGravityText(paint, canvas, expLabel2,
							getPosX() + 130, getPosY() + 60, Typeface.DEFAULT, 18,
							-10040269, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(levelCounts[1]),
							getPosX() + 170, getPosY() + 82, Typeface.DEFAULT, 16,
							-10040269, 17);
					TextRenderer.drawGravityText(paint, canvas, goldLabel,
							getPosX() + 130, getPosY() + 100, Typeface.DEFAULT, 18,
							-10040269, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(rewardCounts[1]),
							getPosX() + 170, getPosY() + 122, Typeface.DEFAULT, 16,
							-10040269, 17);
					// Below the tier's VIP threshold the button is drawn with the grey paint, and
					// paint.reset() afterwards clears its settings before the next column. Tiers 2
					// to 4 repeat this with thresholds 5, 8 and 10.
					if (GameData.getInstance().getPlayer().vipLevel < 2) {
						paint = BitmapDrawer.getGrayPaint();
					}
					levelButtons[1].draw(canvas, paint);
					paint.reset();
					break;
				case 2:
					TextRenderer.drawGravityText(paint, canvas, expLabel3,
							getPosX() + 215, getPosY() + 60, Typeface.DEFAULT, 18,
							-16750900, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(levelCounts[2]),
							getPosX() + 255, getPosY() + 82, Typeface.DEFAULT, 16,
							-16750900, 17);
					TextRenderer.drawGravityText(paint, canvas, goldLabel,
							getPosX() + 215, getPosY() + 100, Typeface.DEFAULT, 18,
							-16750900, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(rewardCounts[2]),
							getPosX() + 255, getPosY() + 122, Typeface.DEFAULT, 16,
							-16750900, 17);
					if (GameData.getInstance().getPlayer().vipLevel < 5) {
						paint = BitmapDrawer.getGrayPaint();
					}
					levelButtons[2].draw(canvas, paint);
					paint.reset();
					break;
				case 3:
					TextRenderer.drawGravityText(paint, canvas, expLabel4,
							getPosX() + 300, getPosY() + 60, Typeface.DEFAULT, 18,
							-10092340, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(levelCounts[3]),
							getPosX() + 340, getPosY() + 82, Typeface.DEFAULT, 16,
							-10092340, 17);
					TextRenderer.drawGravityText(paint, canvas, goldLabel,
							getPosX() + 300, getPosY() + 100, Typeface.DEFAULT, 18,
							-10092340, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(rewardCounts[3]),
							getPosX() + 340, getPosY() + 122, Typeface.DEFAULT, 16,
							-10092340, 17);
					if (GameData.getInstance().getPlayer().vipLevel < 8) {
						paint = BitmapDrawer.getGrayPaint();
					}
					levelButtons[3].draw(canvas, paint);
					paint.reset();
					break;
				case 4:
					TextRenderer.drawGravityText(paint, canvas, expLabel5,
							getPosX() + 385, getPosY() + 60, Typeface.DEFAULT, 18,
							Color.RED, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(levelCounts[4]),
							getPosX() + 425, getPosY() + 82, Typeface.DEFAULT, 16,
							Color.RED, 17);
					TextRenderer.drawGravityText(paint, canvas, goldLabel,
							getPosX() + 385, getPosY() + 100, Typeface.DEFAULT, 18,
							Color.RED, 20);
					TextRenderer.drawGravityText(paint, canvas,
							String.valueOf(rewardCounts[4]),
							getPosX() + 425, getPosY() + 122, Typeface.DEFAULT, 16,
							Color.RED, 17);
					if (GameData.getInstance().getPlayer().vipLevel < 10) {
						paint = BitmapDrawer.getGrayPaint();
					}
					levelButtons[4].draw(canvas, paint);
					paint.reset();
					break;
			}
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Presses and releases are ignored here; tier selection happens in onTap.
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Only the first button hit is handled, and tier i is sent with flag i + 1.
		for (int i = 0; i < levelButtons.length; i++) {
			if (levelButtons[i].onTap(event.getX(), event.getY())) {
				MiscUtil.logInfo(this.getClass(), ">>>>>>> i" + i);
				switch (i) {
					case 0:
						GameView.getInstance().sendRequest(
								new LongIntFlagRequest(
										(short) 1396,
										GameData.getInstance().getPlayer().playerId, 1));
						break;
					case 1:
						// A locked tier returns at once, sending nothing and leaving the page
						// open.
						if (GameData.getInstance().getPlayer().vipLevel < 2) {
							return false;
						}
						GameView.getInstance().sendRequest(
								new LongIntFlagRequest(
										(short) 1396,
										GameData.getInstance().getPlayer().playerId, 2));
						break;
					case 2:
						if (GameData.getInstance().getPlayer().vipLevel < 5) {
							return false;
						}
						GameView.getInstance().sendRequest(
								new LongIntFlagRequest(
										(short) 1396,
										GameData.getInstance().getPlayer().playerId, 3));
						break;
					case 3:
						if (GameData.getInstance().getPlayer().vipLevel < 8) {
							return false;
						}
						GameView.getInstance().sendRequest(
								new LongIntFlagRequest(
										(short) 1396,
										GameData.getInstance().getPlayer().playerId, 4));
						break;
					case 4:
						if (GameData.getInstance().getPlayer().vipLevel < 10) {
							return false;
						}
						GameView.getInstance().sendRequest(
								new LongIntFlagRequest(
										(short) 1396,
										GameData.getInstance().getPlayer().playerId, 5));
						break;
				}
				// Reached only after a request has been sent, so the page closes once per accepted
				// tap.
				GameView.getInstance().closePage(this);
				break;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}
}
