/*
 * Row of a guild-battle list that draws one of three layouts, chosen by mode, over a shared
 * background bitmap. init copies the needed values out of fightData (modes 0 and 2) or entry (mode
 * 1) into private fields, and draw prints them at fixed column offsets. Only mode 2 has a
 * challenge button. It is grayed while the player has challenges left and no lock, and a tap in
 * the opposite state sends request 1682 with fightData's player id. context, mode and the data
 * object must be set before init.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.net.RewardRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮派战斗列表
 *
 * 
 */
public class CardGangFight extends ViewState {

	private Context context;
	private Bitmap background;

	/**
	 * 0 is a player row with eight columns, 1 is a guild row with six columns, and 2 is a player
	 * row with a challenge button; any other value draws only the background.
	 */
	public int mode;

	/**
	 * Zero-based: the first column shows index + 1, so index 0 prints 1.
	 */
	public int index;
	public Player fightData;
	public GuildEntry entry;

	private String cardName;
	private int cost;
	private int score;
	private int count;
	private String subtitle;
	private String info;
	private int contribution;
	private int rank;

	/**
	 * Created only when mode is 2 and used only under that mode.
	 */
	private SpriteItem button;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);

		switch (mode) {
		case 0: {
			// Mode 0 columns, in order: row number, playerName, level, power, emptyTextA,
			// menpaiName, attackCount and dieCount, each at its fixed x offset.
			TextRenderer.drawGravityText(paint, canvas, (index + 1) + "", getX() + 42, getY() + 30, Typeface.DEFAULT,
					20, Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, cardName, getX() + 152, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, score + "", getX() + 263, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, count + "", getX() + 350, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, subtitle, getX() + 442, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, info, getX() + 530, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, contribution + "", getX() + 615, getY() + 30, Typeface.DEFAULT,
					20, Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, rank + "", getX() + 690, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			break;
		}
		case 1: {
			// Mode 1 columns: row number, then the guild's name, level, power, sectId and huiji,
			// as mapped in init.
			TextRenderer.drawGravityText(paint, canvas, (index + 1) + "", getX() + 65, getY() + 30, Typeface.DEFAULT,
					20, Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, subtitle, getX() + 189, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, score + "", getX() + 314, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, count + "", getX() + 427, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, contribution + "", getX() + 565, getY() + 30, Typeface.DEFAULT,
					20, Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, rank + "", getX() + 675, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			break;
		}
		case 2: {
			// Mode 2 shows name, teamNum, level, power, emptyTextA and menpaiName; the last column
			// holds the challenge button.
			TextRenderer.drawGravityText(paint, canvas, cardName, getX() + 65, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, cost + "", getX() + 182, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, score + "", getX() + 269, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, count + "", getX() + 350, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, subtitle, getX() + 460, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);
			TextRenderer.drawGravityText(paint, canvas, info, getX() + 580, getY() + 30, Typeface.DEFAULT, 20,
					Color.TRANSPARENT, 33);

			Paint buttonPaint = paint;
			// Grayed when challengeTimes > 0 and challengeLock == 0; onTouchUp accepts taps in
			// exactly the complementary case, so the gray state and the tap rule agree.
			if (GameData.getInstance().getPlayer().challengeTimes > 0
					&& GameData.getInstance().getPlayer().challengeLock == 0) {
				buttonPaint = BitmapDrawer.getGrayPaint();
			}
			// Repositioned on every draw so that the hit area checked in onTouchUp follows the
			// row's current position.
			button.setBaseX(getX() + 653);
			button.setBaseY(getY() + 7);
			button.draw(canvas, buttonPaint);
			buttonPaint.reset();
			break;
		}
		}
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
		// Checks mode first because button exists only in mode 2.
		if (mode == 2) {
			if (button.onTap(ev.getX(), ev.getY())
					&& (GameData.getInstance().getPlayer().challengeTimes <= 0 || GameData.getInstance().getPlayer().challengeLock != 0)) {
				MiscUtil.logInfo(this.getClass(), "挑战");
				// The request carries only the opponent's playerId, taken from fightData.
				GameView.getInstance().sendRequest(new RewardRequest((short) 1682, fightData.playerId));
			}
		}
		return false;
	}

	public void onTouchCancel(MotionEvent ev) {

	}

	public void init() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBottomDital,
				"SUBPAGE_IMG", true, context);
		// The row's size comes from the background bitmap, so every mode takes up the same area.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());

		switch (mode) {
		case 0:
			// When the data object is null, the fields keep their defaults: strings stay null and
			// numbers stay 0.
			if (fightData != null) {
				cardName = fightData.playerName;
				score = fightData.level;
				count = fightData.power;
				subtitle = fightData.emptyTextA;
				info = fightData.menpaiName;
				contribution = fightData.attackCount;
				rank = fightData.dieCount;
			}
			break;
		case 1:
			if (entry != null) {
				subtitle = entry.name;
				score = entry.level;
				count = entry.power;
				contribution = entry.sectId;
				rank = entry.huiji;
			}
			break;
		case 2:
			button = new SpriteItem();
			button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18
					+ UiResourceNames.menugangbuildButtonAttack, "SUBPAGE_IMG", true, context));
			if (fightData != null) {
				cardName = fightData.playerName;
				cost = fightData.teamNum;
				score = fightData.level;
				count = fightData.power;
				subtitle = fightData.emptyTextA;
				info = fightData.menpaiName;
			}
			break;
		}
	}

	public void release() {
	}

}
