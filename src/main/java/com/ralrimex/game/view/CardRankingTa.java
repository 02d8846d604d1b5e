/*
 * Draws one fixed-layout ranking row for a player: rank (position + 1), name, level, menpaiName,
 * emptyTextA, towerCount and rankSilver at set x offsets. Unlike the other ranking rows, it starts
 * no action on touch. loadResources must run before draw, which moves the sprite to the current
 * view position each frame.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 排行榜中显示特定的玩家
 */
public class CardRankingTa extends ViewState {
	private SpriteItem sprite;
	private Context context;
	/** 单个排行榜人物项 */
	public Player rankData;
	/** 在榜单中的序号，从 0 开始 */
	public int position;
	/** 本身背景 */
	private Bitmap background;

	public void setContext(Context c) {
		this.context = c;
	}

	/**
	 * Reads rankData fields on every draw, so rankData must be set before the row is first drawn.
	 */
	public void draw(Canvas canvas, Paint paint) {
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		sprite.draw(canvas, paint);
			
		TextRenderer.drawGravityText(paint, canvas, "" + (position + 1),
				getX() + 50, getY() + 30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, rankData.playerName, getX() + 155,
				getY() + 30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, rankData.level+ "", getX() + 250,
				getY() + 30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, rankData.menpaiName, getX() + 352,
				getY() + 30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, rankData.emptyTextA, getX() + 455,
				getY() + 30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, rankData.towerCount + "", getX() + 550,
				getY() + 30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, rankData.rankSilver + "", getX() + 650,
				getY() + 30, null, 20, 0, 33);
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		// Runs the sprite's hit test but discards the result, so a tap here opens nothing and the
		// method returns false.
		sprite.onTap(event.getX(), event.getY());
		return false;
	}

	public void onTouchCancel(MotionEvent event) {
	}

	public void onTouchRelease(MotionEvent event) {
	}

	public void loadResources() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
				+ UiResourceNames.rankItemBg, "SUBPAGE_IMG",
				true, context);
		sprite = new SpriteItem();
		sprite.setBitmap(background);
		// Narrows the active bounds by 60 on the left, the same as the row in CardRanking.
		sprite.getActiveBounds().left = sprite.getActiveBounds().left + 60;
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		// The offsets follow the background bitmap's width and height.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
	}

}
