/*
 * Draws one row of an exam ranking table and opens a ranking options page for that player when the
 * row is tapped. The row is a background image with seven text columns at fixed x offsets on one
 * baseline. setContext must come before init, and init before draw, because init loads the
 * background and creates the sprite.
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
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardExamRanking extends ViewState {

	private Context context;

	private Bitmap background;

	public Player rank;
	public int index;

	private SpriteItem sprite;

	public void setContext(final Context context) {
		this.context = context;
	}

	public void draw(final Canvas canvas, final Paint paint) {
		this.sprite.setBaseX(this.getX());
		this.sprite.setBaseY(this.getY());
		this.sprite.draw(canvas, paint);

		// index is zero-based; for example, index 0 is shown as "1".
		TextRenderer.drawGravityText(paint, canvas, index + 1 + "", this
				.getX()
				+ 50, this.getY() + 30, null, 20, 0,
				33);

		// Each column sits at a fixed distance from the row's left edge, all on the baseline y +
		// 30.
		TextRenderer.drawGravityText(paint, canvas, rank.playerName, this
				.getX()
				+ 155, this.getY() + 30, null, 20, 0, 33);

		TextRenderer.drawGravityText(paint, canvas, rank.levelValue + "", this.getX()
				+ 250, this.getY() + 30, null, 20, 0, 33);

		TextRenderer.drawGravityText(paint, canvas, rank.emptyTextA, this
				.getX()
				+ 352, this.getY() + 30, null, 20, 0, 33);

		TextRenderer.drawGravityText(paint, canvas, rank.menpaiName, this
				.getX()
				+ 455, this.getY() + 30, null, 20, 0, 33);

		TextRenderer.drawGravityText(paint, canvas, rank.pairCount + "", this
				.getX()
				+ 550, this.getY() + 30, null, 20, 0, 33);

		TextRenderer.drawGravityText(paint, canvas, rank.answerTime, this
				.getX()
				+ 650, this.getY() + 30, null, 20, 0, 33);
	}

	public boolean onTouchDown(final MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(final MotionEvent event) {
		return false;
	}

	public boolean onTap(final MotionEvent event) {
		// A tap inside the sprite's active bounds opens MenuRankingOption with this row's player
		// as target. The method returns false either way.
		if (this.sprite.onTap(event.getX(), event.getY())) {
			MenuRankingOption menu = new MenuRankingOption();
			menu.target = this.rank;
			GameView.getInstance().addPage(menu);
		}

		return false;
	}

	public void onTouchUp(final MotionEvent event) {
	}

	public void onTouchCancel(final MotionEvent event) {
	}

	public void init() {
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherBottomDital, "SUBPAGE_IMG", true, context);

		this.sprite = new SpriteItem();
		this.sprite.setBitmap(this.background);
		// Moves the tap area's left edge 60 px to the right, so taps on the leftmost strip of the
		// row do not open the menu.
		this.sprite.getActiveBounds().left += 60;
		this.sprite.setBaseX(this.getX());
		this.sprite.setBaseY(this.getY());
		// The row takes the background's size.
		this.setOffsetX(this.background.getWidth());
		this.setOffsetY(this.background.getHeight());
	}

	public void recycle() {

	}

}
