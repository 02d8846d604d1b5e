/*
 * One row of the guild list. draw paints the guild's name, level, power, leader, money and member
 * count from entry over the background, plus a join button. The button is grayed when entry.flag
 * or the player's defaultIndexD is positive. In the opposite case, a tap makes onTouchUp send
 * request 1080. entry and context must be set before init, and init must run before draw, because
 * both methods read entry and draw uses the sprites that init creates.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.net.SlotRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮派列表
 * 
 * 
 */
public class CardGangList extends ViewState {

	private Context context;

	private SpriteItem nameButton;
	private SpriteItem joinButton;

	/**
	 * Zero-based row index; the request sends index + 1.
	 */
	public int index;
	public GuildEntry entry;

	private Bitmap background;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The background is drawn through nameButton, whose bitmap is the background itself.
	 */
	public void draw(Canvas canvas, Paint paint) {
		nameButton.setBaseX(getX());
		nameButton.setBaseY(getY());
		nameButton.draw(canvas, paint);

		TextRenderer.drawGravityText(paint, canvas, entry.name, getX() + 65, getY() + 30, Typeface.DEFAULT, 20,
				Color.TRANSPARENT, 33);
		TextRenderer.drawGravityText(paint, canvas, entry.level + "", getX() + 182, getY() + 30, Typeface.DEFAULT, 20,
				Color.TRANSPARENT, 33);
		TextRenderer.drawGravityText(paint, canvas, entry.power + "", getX() + 264, getY() + 30, Typeface.DEFAULT, 20,
				Color.TRANSPARENT, 33);
		TextRenderer.drawGravityText(paint, canvas, entry.leaderName, getX() + 367, getY() + 30, Typeface.DEFAULT, 20,
				Color.TRANSPARENT, 33);
		TextRenderer.drawGravityText(paint, canvas, entry.money + "", getX() + 475, getY() + 30, Typeface.DEFAULT, 20,
				Color.TRANSPARENT, 33);
		TextRenderer.drawGravityText(paint, canvas, entry.count + "", getX() + 590, getY() + 30, Typeface.DEFAULT, 20,
				Color.TRANSPARENT, 33);

		Paint buttonPaint = paint;

		// This is the same condition that blocks the tap in onTouchUp, so a gray button never
		// sends a request.
		if (entry.flag > 0 || GameData.getInstance().getPlayer().defaultIndexD > 0) {
			buttonPaint = BitmapDrawer.getGrayPaint();
		}
		joinButton.setBaseX(getX() + 653);
		joinButton.setBaseY(getY() + 7);
		joinButton.draw(canvas, buttonPaint);
		buttonPaint.reset();
	}

	public boolean onTouchDown(MotionEvent ev) {
		return false;
	}

	public void onTouchLongPress(MotionEvent ev) {

	}

	public boolean onTouchMove(MotionEvent ev) {
		return false;
	}

	public boolean onTouchUp(MotionEvent ev) {
		if (joinButton.onTap(ev.getX(), ev.getY()) && entry.flag <= 0
				&& GameData.getInstance().getPlayer().defaultIndexD <= 0) {
			GameView.getInstance().sendRequest(
					new SlotRequest((short) 1080, GameData.getInstance().getPlayer().playerId, entry.guildId, -1, (index + 1)));
		}
		return false;
	}

	public void onTouchCancel(MotionEvent ev) {

	}

	public void init() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBottomDital,
				"SUBPAGE_IMG", true, context);

		nameButton = new SpriteItem();
		nameButton.setBitmap(background);
		// Moves the left edge of the sprite's active bounds 60 px to the right, shrinking the
		// tappable part of the background sprite.
		nameButton.getActiveBounds().left += 60;
		nameButton.setBaseX(getX());
		nameButton.setBaseY(getY());

		// The row's size equals the background bitmap's size.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());

		joinButton = new SpriteItem();
		joinButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder17
				+ UiResourceNames.menugangButtonShengqing1, "SUBPAGE_IMG", true, context));
		// Logs the two values that decide whether the join button is active.
		MiscUtil.logInfo(getClass(), "----flag " + entry.flag);
		MiscUtil.logInfo(getClass(), "----gangId " + GameData.getInstance().getPlayer().defaultIndexD);

	}

	public void release() {

	}

}
