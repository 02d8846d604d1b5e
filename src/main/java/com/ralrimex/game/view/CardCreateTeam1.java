/*
 * Draws one "create team" row: a background bar, an icon frame, an optional badge, a rating bar,
 * two rows of label and value text, and a create button. Every part is placed relative to getX()
 * plus getWidth2(). Pressing the button sends request 1878 with slot and cardId unless hidden is
 * set. setContext must be called before loadResources, and loadResources before draw or
 * handleTouch, because it loads the bitmaps, creates the button and sizes the row from the
 * background.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.IntLongIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * ClassName: CardCreateTeam1<br>
 * Function: 创建队伍那一条.<br>
 */
public class CardCreateTeam1 extends ViewState {

	public Bitmap badge;

	private String infoLine1;
	private String infoLine2;
	private String infoLine3;

	public int level;
	/**
	 * Sent with cardId in request 1878 when the button is pressed.
	 */
	public int slot;

	public long cardId;

	// 队长名称
	public String captainName = "队长姓名";

	/**
	 * Drawn as plain text after the second label; it starts at 10 until a caller changes it.
	 */
	public int count = 10;

	// 背景图片
	private Bitmap background;

	// 队伍图标的边框
	private Bitmap frame;

	// 队伍五个星星评级
	private Bitmap ratingBar;

	// 按钮
	private SpriteItem button;

	// 上下文对象
	private Context context;

	/**
	 * When true the button is not drawn and a press sends nothing.
	 */
	boolean hidden;

	/**
	 * Creates a new instance of CardCreateTeam1.
	 * 
	 */
	public CardCreateTeam1() {
		super();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {

		// The horizontal base for every element; each x below is an offset from it.
		int cursorX = getX() + getWidth2();

		BitmapDrawer.drawAligned(canvas, paint, background, cursorX, getY(),
				20);

		BitmapDrawer.drawAligned(canvas, paint, frame, cursorX + 17,
				getY() + 9, 20);

		if (badge != null) {
			BitmapDrawer.drawAligned(canvas, paint, badge, cursorX + 23,
					getY() + 15, 20);
		}

		BitmapDrawer.drawAligned(canvas, paint, ratingBar, cursorX + 137,
				getY() + 66, 36);

		// 第一排的文字
		TextRenderer.drawGravityText(paint, canvas, infoLine1, cursorX + 77,
				getY() + 29, Typeface.DEFAULT, 0, 0xFF00CCFF,
				36);
		// A null captainName skips the white name text, and the labels around it are still drawn.
		if (captainName != null) {
			TextRenderer.drawGravityText(paint, canvas, captainName,
					cursorX + 127, getY() + 29, Typeface.DEFAULT, 0,
					Color.WHITE, 36);
		}
		TextRenderer.drawGravityText(paint, canvas, infoLine2, cursorX + 228,
				getY() + 29, Typeface.DEFAULT, 0, 0xFF00CCFF,
				36);

		TextRenderer.drawGravityText(paint, canvas, "" + count, cursorX + 278,
				getY() + 29, Typeface.DEFAULT, 0, Color.WHITE,
				36);

		// 第二排的文字
		TextRenderer.drawGravityText(paint, canvas, infoLine3, cursorX + 77,
				getY() + 59, Typeface.DEFAULT, 0, 0xFF00CCFF,
				36);

		// The x is the rating bar's left edge plus half its width. For example, a 100-px bar drawn
		// at cursorX+137 puts the text at cursorX+187.
		TextRenderer.drawGravityText(paint, canvas, level + "/5", cursorX + 137
				+ (ratingBar.getWidth() >> 1), getY() + 59, Typeface.DEFAULT, 0,
				Color.WHITE, 33);

		// The button's base is updated on every draw, so its hit area follows the row when it
		// moves.
		if (!hidden) {
			button.setBaseX(cursorX + 300);
			button.setBaseY(getY() + 18);
			button.draw(canvas, paint);
		}

	}

	public boolean handleTouch(MotionEvent event) {
		// The press is tested even while hidden; only the request is held back.
		if (button.onPress(event.getX(), event.getY())) {
			if (!hidden) {
				// 创建队伍
				GameView.getInstance().sendRequest(
						new IntLongIntRequest((short) 1878, slot,
								cardId, 0));
			}
		}
		// Returns false in every case, whether or not a request was sent.
		return false;
	}

	public void loadResources() {

		background = BitmapDrawer
				.getCachedBitmap(UiResourceNames.TEAM_DIR
						+ UiResourceNames.TEAM_BAR_BG,
						"SUBPAGE_IMG", true, context);

		frame = BitmapDrawer.getCachedBitmap(UiResourceNames.ICON_DIR
				+ UiResourceNames.ICON_FRAME, "SUBPAGE_IMG", true,
				context);

		ratingBar = BitmapDrawer.getCachedBitmap(UiResourceNames.TEAM_DIR
				+ UiResourceNames.TEAM_RATING,
				"SUBPAGE_IMG", true, context);

		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.TEAM_DIR
				+ UiResourceNames.TEAM_CREATE_BUTTON,
				"SUBPAGE_IMG", true, context));

		infoLine1 = context
				.getString(R.string.xxtx_menucreateteam_info1);
		infoLine2 = context
				.getString(R.string.xxtx_menucreateteam_info2);
		infoLine3 = context
				.getString(R.string.xxtx_menucreateteam_info3);

		// The offsets take the background's width and height, so the background bitmap must have
		// loaded by this point.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
	}

}
