/*
 * Draws one ranking row with an action button at its right end, choosing the columns by style 1 to
 * 5, and handles taps on either the row or the button. A row tap opens a MenuRankingOption for
 * rankData. A button tap sends a request carrying the player's id, but only while
 * rankData.actionState is 0; otherwise the button is drawn gray. setContext must precede
 * loadResources, which builds both sprites and reads the money formats, and loadResources must run
 * before draw.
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
import com.ralrimex.net.PlayerIdRequestA;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 排行榜中显示特定的玩家 ，带有操作按钮
 * 
 */
public class CardRankingZhu extends ViewState {
	private SpriteItem sprite;
	/**
	 * Button sprite; its base position is set only in draw, at x + 655 and y + 5 relative to the
	 * row.
	 */
	private SpriteItem moneyButton;
	private Context context;
	/** 单个排行榜人物项 */
	public Player rankData;
	/** 在榜单中的序号，从 0 开始 */
	public int position;
	/** 排行榜类型，决定显示的列 */
	public int style;
	/** 本身背景 */
	private Bitmap background;
	private String thousandFormat;
	private String tenThousandFormat;
	
	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		sprite.draw(canvas, paint);
		
		moneyButton.setBaseX(getX() + 655);
		moneyButton.setBaseY(getY() + 5);
		// Picks the gray paint when actionState is not 0 and the given paint otherwise; the chosen
		// paint then draws the button and every text column below, so the row text uses the same
		// paint as the button.
		Paint use = null;
		if(rankData != null && rankData.actionState != 0){
			use = BitmapDrawer.getGrayPaint();
		}else{
			use = paint;
		}
		moneyButton.draw(canvas, use);
		// reset() clears whichever paint was chosen, including the caller's paint when actionState
		// is 0, before any column text is drawn with it.
		use.reset();
		
		// Each style starts with rank (position + 1), name and level and ends with actionText, at
		// x + 565 for style 1 and x + 605 for the others. Styles 2 to 5 place the leading columns
		// closer together than style 1 and add one column: fightPower, money, score or points. Any
		// other style draws only the background and button.
		switch (style) {
		case 1:
			TextRenderer.drawGravityText(use, canvas, "" + (position + 1), getX()
					+ 50, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.playerName, getX() + 155,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.level+ "", getX() + 250,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.menpaiName, getX() + 352,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.emptyTextA, getX() + 452,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.actionText, getX() + 565,
					getY() + 30, null, 20, 0, 33);
			
			break;
		case 2:
			TextRenderer.drawGravityText(use, canvas, "" + (position + 1), getX()
					+ 40, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.playerName, getX() + 140,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.level+ "", getX() + 230,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.fightPower + "", getX() + 310,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.menpaiName, getX() + 420,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.emptyTextA, getX() + 515,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.actionText, getX() + 605,
					getY() + 30, null, 20, 0, 33);
			
			
			break;
		case 3:
			TextRenderer.drawGravityText(use, canvas, "" + (position + 1), getX()
					+ 40, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.playerName, getX() + 140,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.level+ "", getX() + 230,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.menpaiName, getX() + 320,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.emptyTextA, getX() + 415,
					getY() + 30, null, 20, 0, 33);
			// Uses the same money bands as the plain ranking row: 1 to 999 plain, 1000 to 9999
			// through thousandFormat with the sum divided by 1000, and 10000 up through
			// tenThousandFormat with the sum divided by 10000. A sum of 0 or less leaves the
			// column empty. A sum of 3500 passes 3500 / 1000 to thousandFormat.
			if ((rankData.money + rankData.bonusMoney) < 1000
					&& (rankData.money + rankData.bonusMoney) > 0) {
				TextRenderer.drawGravityText(use, canvas,
						(rankData.money + rankData.bonusMoney) + "", getX() + 505,
						getY() + 30, null, 20, 0, 33);
			} else if ((rankData.money + rankData.bonusMoney) < 10000
					&& (rankData.money + rankData.bonusMoney) >= 1000) {
				TextRenderer.drawGravityText(use, canvas, String.format(
						thousandFormat, (rankData.money + rankData.bonusMoney) / 1000),
						getX() + 505, getY() + 30, null, 20, 0, 33);
			} else if ((rankData.money + rankData.bonusMoney) >= 10000) {
				TextRenderer.drawGravityText(use, canvas, String.format(
						tenThousandFormat, (rankData.money + rankData.bonusMoney) / 10000),
						getX() + 505, getY() + 30, null, 20, 0, 33);
			}
			TextRenderer.drawGravityText(use, canvas, rankData.actionText, getX() + 605,
					getY() + 30, null, 20, 0, 33);
			break;
		case 4:
			TextRenderer.drawGravityText(use, canvas, "" + (position + 1), getX()
					+ 40, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.playerName, getX() + 140,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.level + "", getX() + 230,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.menpaiName, getX() + 320,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.emptyTextA, getX() + 415,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.score + "", getX() + 510,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.actionText, getX() + 605,
					getY() + 30, null, 20, 0, 33);
			
			break;
		case 5:
			TextRenderer.drawGravityText(use, canvas, "" + (position + 1), getX()
					+ 40, getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.playerName, getX() + 140,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.level + "", getX() + 230,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.points + "", getX() + 320,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.menpaiName, getX() + 415,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.emptyTextA, getX() + 510,
					getY() + 30, null, 20, 0, 33);
			TextRenderer.drawGravityText(use, canvas, rankData.actionText, getX() + 605,
					getY() + 30, null, 20, 0, 33);
			
			break;

		default:
			break;
		}
		
		
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		// The row is tested before the button, so a tap inside both hit areas opens the option
		// menu and sends no request.
		if (sprite.onTap(event.getX(), event.getY())) {
			// 点击相应的排行榜人物
			MenuRankingOption menuRankingOption = new MenuRankingOption();
			menuRankingOption.target = rankData;
			GameView.getInstance().addPage(menuRankingOption);
		}else if(moneyButton.onTap(event.getX(), event.getY())){
			// A button tap while actionState is nonzero, the case drawn in gray, is ignored.
			if(rankData.actionState == 0){
				GameView.getInstance().sendRequest(new PlayerIdRequestA((short)1942,rankData.playerId));
			}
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
		// Cuts 190 units from the left of the row's hit area, so row taps register only to the
		// right of that edge.
		sprite.getActiveBounds().left = sprite.getActiveBounds().left + 190;
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		moneyButton = new SpriteItem();
		// The button image comes from the button path, not the sub-page path used for the
		// background.
		moneyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonPath
				+ UiResourceNames.rankButtonImg, "SUBPAGE_IMG",
				true, context));
		
		thousandFormat = context.getResources().getString(
				R.string.xxtx_menu_rank_money1);
		tenThousandFormat = context.getResources().getString(
				R.string.xxtx_menu_rank_money2);
		
	}

	public void release() {
		
	}

}
