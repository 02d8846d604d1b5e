/*
 * Draws a fixed gang-war panel centred on an 800 by 480 area and reacts to taps on its two
 * buttons. onShow must run before onDraw. It loads every bitmap, centres the panel, and builds the
 * button sprites and shaded rectangles from that centred position. It also wraps the tip text and
 * fills a sample GuildEntry. onDraw then paints the background, tinted areas, ranking list, frame
 * cells, gang slots, lanterns and buttons in that order, so later items cover earlier ones.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 实现功用描述：工会战
 */
public class MenuGangFightNew extends SubViewInterface {

	/**
	 * Panel backdrop. In onShow its width and height set the panel size and centred position, and
	 * onDraw centres the title on its width.
	 */
	private Bitmap backgroundImage;

	private Bitmap titleImage;

	private Bitmap rowImage;

	private String[] rankNames;

	/**
	 * The single entry shown on every numbered row of the list. onShow fills it with a name and a
	 * contribution of 110100.
	 */
	private GuildEntry memberData;

	private SpriteItem rewardButton;

	private SpriteItem warButton;

	/**
	 * The shaded rectangles are built once in onShow, in absolute screen coordinates taken from
	 * the centred position.
	 */
	private SyRectF rankArea;

	private SyRectF listArea;

	private SyRectF headerArea;

	private SyRectF headerArea2;

	private Bitmap slotImage;

	private Bitmap bannerImage;

	private Bitmap lanternImage;

	private Bitmap lanternHighlight;

	/**
	 * Copies of the lantern and its highlight rotated 180 degrees in onShow, drawn for the
	 * right-hand lanterns.
	 */
	private Bitmap flippedLantern;

	private Bitmap flippedHighlight;

	/**
	 * A strip of seven equal cells stacked vertically. frameWidth and frameHeight hold the size of
	 * one cell.
	 */
	private Bitmap frameImage;

	private int frameWidth;

	private int frameHeight;

	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = this.paint;
		BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getPosX(), getPosY(), 20);

		BitmapDrawer.drawAligned(canvas, paint, titleImage,
				getPosX() + (backgroundImage.getWidth() >> 1),
				getPosY() + 4, 17);

		// 名次区域矩形
		paint.setColor(-2117528);
		paint.setAlpha(100);
		// All four areas share the one translucent fill colour set just above.
		canvas.drawRect(rankArea.getRect(), paint);
		canvas.drawRect(listArea.getRect(), paint);
		canvas.drawRect(headerArea.getRect(), paint);
		canvas.drawRect(headerArea2.getRect(), paint);
		// Clears the colour and the alpha of 100 so they do not carry into the text and bitmaps
		// drawn next with the same Paint.
		paint.reset();

		// Example: three wrapped lines land at y offsets 63, 83 and 103, inside the shaded rank
		// area that ends at 105.
		for (int i = 0; i < rankNames.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, rankNames[i], getPosX() + 40,
					getPosY() + 63 + i * 20, Typeface.DEFAULT, 16, 0, 20);
		}

		// 顶部标签
		TextRenderer.drawGravityText(paint, canvas, "排名", getPosX() + 45, getPosY() + 113,
				Typeface.DEFAULT, 0, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, "名称", getPosX() + 145, getPosY() + 113,
				Typeface.DEFAULT, 0, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, "资金", getPosX() + 250, getPosY() + 113,
				Typeface.DEFAULT, 0, 0, 20);

		// Draws ten row backgrounds 27 pixels apart, starting at offset 135. Only indices 0 to 8
		// get a rank number (i + 1, so 1 to 9), a name and a contribution, so the tenth row stays
		// blank. For index 8 the text sits at offset 142 + 8 * 27 = 358.
		for (int i = 0; i < 10; i++) {
			BitmapDrawer.drawAligned(canvas, paint, rowImage, getPosX() + 22,
					getPosY() + 135 + i * 27, 20);
			if (i < 9) {
				TextRenderer.drawGravityText(paint, canvas, (i + 1) + "",
						getPosX() + 58, getPosY() + 142 + i * 27, Typeface.DEFAULT, 16,
						0, 17);
				TextRenderer.drawGravityText(paint, canvas, memberData.name,
						getPosX() + 164, getPosY() + 142 + i * 27, Typeface.DEFAULT, 16,
						0, 17);
				TextRenderer.drawGravityText(
						paint,
						canvas,
						memberData.contribution + "",
						getPosX() + 265,
						getPosY() + 142 + i * 27,
						Typeface.DEFAULT,
						16,
						0,
						17);
			}
		}

		// The source rectangle starts at y 0, so this shows the first cell of the frame strip.
		BitmapDrawer.drawClipped(canvas, paint, frameImage, getPosX() + 510,
				getPosY() + 65, 0, 0, frameWidth, frameHeight, 20);
		// A source y of frameHeight selects the second cell. For example, a 140 pixel tall strip
		// gives 20 pixel cells, and this reads rows 20 to 39.
		BitmapDrawer.drawClipped(canvas, paint, frameImage, getPosX() + 510,
				getPosY() + 145, 0, frameHeight, frameWidth, frameHeight,
				20);

		TextRenderer.drawGravityText(paint, canvas, "帮派:海天盛宴", getPosX() + 335,
				getPosY() + 93, Typeface.DEFAULT, 16, 0,
				20);

		TextRenderer.drawGravityText(paint, canvas, "帮主:海天", getPosX() + 335,
				getPosY() + 117, Typeface.DEFAULT, 16, 0,
				20);

		TextRenderer.drawGravityText(paint, canvas, "我的帮派累计资金:100000",
				getPosX() + 35, getPosY() + 395, Typeface.DEFAULT, 16, 0,
				20);

		TextRenderer.drawGravityText(paint, canvas, "下次帮派资金排名倒计时:10小时50分钟",
				getPosX() + 35, getPosY() + 415, Typeface.DEFAULT, 16, 0,
				20);

		TextRenderer.drawGravityText(paint, canvas, "每周六晚21:00进行帮派战", getPosX()
				+ 335, getPosY() + 415, Typeface.DEFAULT, 16, 0,
				20);

		// 帮派槽槽
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 335, getPosY() + 175,
				20);
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 335, getPosY() + 225,
				20);
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 335, getPosY() + 310,
				20);
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 335, getPosY() + 360,
				20);

		// The right column repeats the left column's four slots at x offset 635, with the same y
		// offsets 175, 225, 310 and 360.
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 635, getPosY() + 175,
				20);
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 635, getPosY() + 225,
				20);
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 635, getPosY() + 310,
				20);
		BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 635, getPosY() + 360,
				20);

		// Each slot label sits 65 pixels right of and 15 pixels below the top-left offset of its
		// slot.
		TextRenderer.drawGravityText(paint, canvas, "海天1", getPosX() + 400, getPosY() + 190,
				Typeface.DEFAULT, 0, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, "海天2", getPosX() + 400, getPosY() + 240,
				Typeface.DEFAULT, 0, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, "海天3", getPosX() + 400, getPosY() + 325,
				Typeface.DEFAULT, 0, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, "帮派4", getPosX() + 400, getPosY() + 375,
				Typeface.DEFAULT, 0, 0, 17);

		TextRenderer.drawGravityText(paint, canvas, "帮派5", getPosX() + 700, getPosY() + 190,
				Typeface.DEFAULT, 0, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, "帮天盛宴", getPosX() + 700, getPosY() + 240,
				Typeface.DEFAULT, 0, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, "帮派盛宴", getPosX() + 700, getPosY() + 325,
				Typeface.DEFAULT, 0, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, "盛宴", getPosX() + 700, getPosY() + 375,
				Typeface.DEFAULT, 0, 0, 17);

		BitmapDrawer.drawAligned(canvas, paint, bannerImage, getPosX() + 505,
				getPosY() + 260, 20);

		BitmapDrawer.drawAligned(canvas, paint, lanternImage, getPosX() + 465,
				getPosY() + 196, 20);
		BitmapDrawer.drawAligned(canvas, paint, lanternImage, getPosX() + 465,
				getPosY() + 326, 20);

		BitmapDrawer.drawAligned(canvas, paint, lanternHighlight, getPosX() + 485,
				getPosY() + 216, 20);

		// The rotated copies face the left-hand lanterns from the right side, at the same two
		// heights plus one highlight.
		BitmapDrawer.drawAligned(canvas, paint, flippedLantern, getPosX() + 615,
				getPosY() + 195, 20);

		BitmapDrawer.drawAligned(canvas, paint, flippedLantern, getPosX() + 615,
				getPosY() + 325, 20);
		BitmapDrawer.drawAligned(canvas, paint, flippedHighlight, getPosX() + 596,
				getPosY() + 215, 20);

		// 绘制帮派战和领奖按钮
		rewardButton.draw(canvas, paint);
		warButton.draw(canvas, paint);
		// The base class draws last, so its output lands on top of everything this panel painted.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2,
			float v, float v2) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent motionEvent) {
		// Only forwards the press to the base class; there is no local handling.
		super.onPress(motionEvent);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
			float v, float v2) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent motionEvent) {

		super.onRelease(motionEvent, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent motionEvent) {
		// The buttons are tested in order and only the first hit is logged. The base outside-touch
		// handling runs after either branch and also when neither button is hit.
		if (rewardButton.onTap(motionEvent.getX(), motionEvent.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
		} else if (warButton.onTap(motionEvent.getX(), motionEvent.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>2");
		}
		super.onOutsideTouch(motionEvent, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public void onShow() {
		backgroundImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.panelDir + UiResourceNames.gangFightBackground,
				"SUBPAGE_IMG", true, getContext2());
		// 把横竖坐标居中
		setX((800 - backgroundImage.getWidth()) >> 1);
		// Centring example: a 760 by 440 background gives x 20 and y 20. The shift halves the
		// margin and drops any odd pixel.
		setY((480 - backgroundImage.getHeight()) >> 1);
		// 把横竖尺寸设置好
		setWidth(backgroundImage.getWidth());
		setHeight(backgroundImage.getHeight());
		setInitialized(true);

		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangFightTitle, "SUBPAGE_IMG",
				true, getContext2());

		rowImage = BitmapDrawer.getCachedBitmap(UiResourceNames.panelDir
				+ UiResourceNames.rankRowImage, "SUBPAGE_IMG",
				true, getContext2());

		slotImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangSlot, "SUBPAGE_IMG",
				true, getContext2());

		bannerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangBanner, "SUBPAGE_IMG",
				true, getContext2());

		lanternImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangLantern, "SUBPAGE_IMG",
				true, getContext2());

		lanternHighlight = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangLanternHighlight, "SUBPAGE_IMG",
				true, getContext2());

		// 旋转之后的图片
		Matrix matrix = new Matrix();
		// A 180 degree rotation turns the image upside down and mirrors it left to right.
		// createBitmap applies it with filtering to whole-image copies.
		matrix.postRotate(180);

		flippedLantern = Bitmap.createBitmap(lanternImage, 0, 0,
				lanternImage.getWidth(), lanternImage.getHeight(), matrix, true);

		flippedHighlight = Bitmap.createBitmap(lanternHighlight, 0, 0,
				lanternHighlight.getWidth(), lanternHighlight.getHeight(),
				matrix, true);

		frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangFrame, "SUBPAGE_IMG",
				true, getContext2());

		frameWidth = frameImage.getWidth();

		// Integer division into seven cells; any leftover rows below the last full cell are never
		// drawn.
		frameHeight = frameImage.getHeight() / 7;

		rewardButton = new SpriteItem();
		rewardButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangRewardButton, "SUBPAGE_IMG",
				true, getContext2()));
		// Button positions use getPosX and getPosY, so they must be set after setX and setY above.
		rewardButton.setBaseX(getPosX() + 677);
		rewardButton.setBaseY(getPosY() + 97);

		warButton = new SpriteItem();
		warButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangWarButton, "SUBPAGE_IMG",
				true, getContext2()));
		warButton.setBaseX(getPosX() + 509);
		warButton.setBaseY(getPosY() + 360);
		rankArea = new SyRectF(getPosX() + 30, getPosY() + 60, getPosX() + 325, getPosY() + 105);
		listArea = new SyRectF(getPosX() + 30, getPosY() + 110, getPosX() + 325, getPosY() + 435);
		headerArea = new SyRectF(getPosX() + 335, getPosY() + 60, getPosX() + 770, getPosY() + 90);
		headerArea2 = new SyRectF(getPosX() + 335, getPosY() + 140, getPosX() + 770, getPosY() + 170);

		String gangTip = "每周一至每周五累计新增帮派资金前8名的帮派可以参加周六的帮派战!";

		// Wraps with a fresh Paint rather than the shared field, at width 280 and size 16,
		// matching the size onDraw uses for these lines.
		rankNames = TextRenderer.wrapText(new Paint(), gangTip, 280, 16);
		memberData = new GuildEntry();
		memberData.name = "海天";
		memberData.contribution = 110100;

		super.init(true, false, UiResourceNames.closeButtonDir + UiResourceNames.closeButtonNormal,
				UiResourceNames.closeButtonDir + UiResourceNames.closeButtonPressed,
				746,
				7);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

}
