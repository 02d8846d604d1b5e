/*
 * Draws one row of a ranking list whose columns depend on the owning MenuRanking's tabIndex, and
 * opens a MenuRankingOption for the row's player when the row is tapped. Each draw reads
 * menu.tabIndex and rankData afresh, so both must be set, and loadResources must have run, before
 * the first draw. setContext has to come before loadResources, which builds the sprite and reads
 * the two money format strings from the context's resources.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 排行榜排列人物项
 */
public class CardRanking extends ViewState {
	private SpriteItem sprite;
	private Bitmap background;
	private Context context;
	/** 在榜单中的序号，从 0 开始 */
	public int position;
	/** 单个排行榜人物项 */
	public Player rankData;
	/** 所属排行榜菜单 */
	public MenuRanking menu;
	/**
	 * Resource format used for money sums from 1000 to 9999, filled with the sum divided by 1000.
	 */
	private String thousandFormat;
	/**
	 * Resource format used for money sums of 10000 and above, filled with the sum divided by
	 * 10000.
	 */
	private String tenThousandFormat;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Moves the sprite to the current view position each frame, then writes the row's columns at
	 * fixed x offsets from getX(). The first column is position + 1, so position 0 shows as rank
	 * 1. Tabs 1 and 4 insert an extra number column at x + 340 and push the later columns right.
	 * Tabs 2 and 3 append a column at x + 650. Any other tabIndex draws only the background.
	 */
	public void draw(Canvas canvas, Paint paint) {
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		sprite.draw(canvas, paint);

		switch (menu.tabIndex) {
		case 0:
			TextRenderer.drawGravityText(paint, canvas, "" + (position + 1),
					getX() + 50, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.playerName,
					getX() + 155, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.level + "",
					getX() + 250, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.menpaiName,
					getX() + 352, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.emptyTextA,
					getX() + 455, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.friendModeName,
					getX() + 550, getY() + 30, null, 20, 0, 33);
			break;
		case 1:
			TextRenderer.drawGravityText(paint, canvas, "" + (position + 1),
					getX() + 50, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.playerName,
					getX() + 155, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.level + "",
					getX() + 250, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.prestige + "",
					getX() + 340, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.menpaiName,
					getX() + 465, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.emptyTextA,
					getX() + 555, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.friendModeName,
					getX() + 650, getY() + 30, null, 20, 0, 33);
			break;
		case 2:
			TextRenderer.drawGravityText(paint, canvas, "" + (position + 1),
					getX() + 50, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.playerName,
					getX() + 155, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.level + "",
					getX() + 250, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.menpaiName,
					getX() + 352, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.emptyTextA,
					getX() + 455, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.friendModeName,
					getX() + 550, getY() + 30, null, 20, 0, 33);
			// The money column shows money + bonusMoney in three bands: 1 to 999 as the plain sum,
			// 1000 to 9999 through thousandFormat, and 10000 up through tenThousandFormat. A sum
			// of 0 or less matches no branch and leaves the column blank. For example, 25000 takes
			// the last branch and passes 25000 / 10000 to the format.
			if ((rankData.money + rankData.bonusMoney) < 1000
					&& (rankData.money + rankData.bonusMoney) > 0) {
				TextRenderer.drawGravityText(paint, canvas,
						(rankData.money + rankData.bonusMoney) + "", getX() + 650,
						getY() + 30, null, 20, 0, 33);
			} else if ((rankData.money + rankData.bonusMoney) < 10000
					&& (rankData.money + rankData.bonusMoney) >= 1000) {
				TextRenderer.drawGravityText(paint, canvas, String.format(
						thousandFormat, (rankData.money + rankData.bonusMoney) / 1000),
						getX() + 650, getY() + 30, null, 20, 0, 33);
			} else if ((rankData.money + rankData.bonusMoney) >= 10000) {
				TextRenderer.drawGravityText(paint, canvas, String.format(
						tenThousandFormat, (rankData.money + rankData.bonusMoney) / 10000),
						getX() + 650, getY() + 30, null, 20, 0, 33);
			}

			break;
		case 3:
			TextRenderer.drawGravityText(paint, canvas, "" + (position + 1),
					getX() + 50, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.playerName,
					getX() + 155, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.level + "",
					getX() + 250, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.menpaiName,
					getX() + 352, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.emptyTextA,
					getX() + 455, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.friendModeName,
					getX() + 550, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.prestige + "",
					getX() + 650, getY() + 30, null, 20, 0, 33);
			break;
		case 4:
			TextRenderer.drawGravityText(paint, canvas, "" + (position + 1),
					getX() + 50, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.playerName,
					getX() + 155, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.level + "",
					getX() + 250, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.flowerCount + "",
					getX() + 340, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.menpaiName,
					getX() + 465, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.emptyTextA,
					getX() + 555, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, rankData.friendModeName,
					getX() + 650, getY() + 30, null, 20, 0, 33);
			break;

		default:
			break;
		}
	}

	/**
	 * Only touch-up reacts to taps; down and move return false without acting.
	 */
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	/**
	 * A tap inside the sprite's active area opens a MenuRankingOption that targets this row's
	 * player. The method returns false even after opening.
	 */
	public boolean onTouchUp(MotionEvent event) {
		if (sprite.onTap(event.getX(), event.getY())) {
			// 点击相应的排行榜人物
			MenuRankingOption menuRankingOption = new MenuRankingOption();
			menuRankingOption.target = rankData;
			GameView.getInstance().addPage(menuRankingOption);
		}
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
		// Moves the left edge of the active bounds 60 units right, so taps on the leftmost part of
		// the row, around the rank number, do not open the option menu.
		sprite.getActiveBounds().left = sprite.getActiveBounds().left + 60;
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		// The row's offsets take the background's width and height, so the bitmap must load before
		// these calls.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		// Needs the context from setContext, since both format strings come from its resources.
		thousandFormat = context.getResources().getString(
				R.string.xxtx_menu_rank_money1);
		tenThousandFormat = context.getResources().getString(
				R.string.xxtx_menu_rank_money2);
	}

	public void release() {
	}

}
