/*
 * Shows the panel that appears after a lost fight: a scrollable block of advice text plus four
 * buttons that open other menu pages. onShow loads the bitmaps and centres the panel on an 800x480
 * layout. It splits one string resource into paragraphs, lays each out as rich text and builds the
 * scroller and buttons, so it must run before onDraw or onUpdate touch those fields. Scroll and
 * fling gestures feed the ScrollController, onUpdate advances it each tick, and onDraw reads its
 * offset. Each button is gated by GameData progress: below its threshold it is drawn gray and a
 * tap shows a toast instead of opening the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuFightLoseInfo extends SubViewInterface {

	// 面板
	private Bitmap panelBitmap;
	// 提示
	private Bitmap hintBitmap;
	// 按钮
	private SpriteItem skillButton;
	private SpriteItem acupointButton;
	private SpriteItem equipButton;
	private SpriteItem equipSecondButton;
	// 装饰
	private Bitmap ornamentBitmap;

	/**
	 * Paragraphs of the info string; lines holds the laid-out form of each at the same index.
	 */
	private String[] infoTexts;

	GridData lines[];

	/**
	 * Distance from the panel top to the first paragraph; lineHeight is the row pitch used both to
	 * sum contentHeight and to place rows when drawing.
	 */
	private int linesTop = 90;

	private int lineHeight = 20;

	private int contentHeight;

	private SyRectF listBounds;

	private SyRectF clipRect;

	private ScrollController scroller;

	/**
	 * Passed to the scroller as its fling speed in onShow.
	 */
	private int scrollStep = 35;

	@Override
	public void onDraw(Canvas canvas) {
		// 首先绘制面板
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getX(), getY(), 20);

		// 绘制文字区域的背景
		paint.setColor(0xffffffff);
		canvas.drawRect(listBounds.getRect(), paint);

		paint.reset();

		// 提示
		BitmapDrawer.drawAligned(canvas, paint, hintBitmap, getX()
				+ (panelBitmap.getWidth() >> 1) - (hintBitmap.getWidth() >> 1)
				- 10, getY() + 8, 20);

		// 装饰
		int iyOfs = 0;
		// Makes the ornament bob: on every fourth frame the top half moves up 2 px and the bottom
		// half moves down 2 px.
		if (GameView.getInstance().getFrameCount() % 4 == 0) {
			iyOfs = 2;
		}
		// Draws the upper half of the ornament image, source rows 0 to height/2.
		BitmapDrawer.drawClipped(canvas, paint, ornamentBitmap, getX()
				+ (panelBitmap.getWidth() >> 1), 105 - iyOfs, 0, 0, ornamentBitmap.getWidth(), ornamentBitmap.getHeight() >> 1, 17);

		// 文字
		canvas.save();
		canvas.clipRect(clipRect.getRect());
		int offsetY = 0;

		for (int i = 0; i < lines.length; i++) {
			int palette[] = GameColors.paletteGreen;
			// A paragraph whose top lies above the panel top, or below y 415, is skipped, but
			// offsetY still advances so later paragraphs keep their place; a 3-row paragraph adds
			// 3*20 = 60.
			if (getY() + linesTop + offsetY + scroller.getOffsetY() < (int) getY()) {
				
				offsetY += lineHeight * lines[i].getRowCount();
				continue;
			}
			if (getY() + linesTop + offsetY + scroller.getOffsetY() > (int) 415) {
				offsetY += lineHeight * lines[i].getRowCount();
				continue;
			}
			// Text starts 20 px in from the panel edge and is shifted by the scroll offset; it
			// uses the green palette, 16 px default font and GameData's face map.
			TextRenderer.drawLayout(
					paint,
					canvas,
					lines[i],
					getX() + 20,
					getY() + linesTop + offsetY + scroller.getOffsetY(),
					lineHeight,
					palette,
					
					Typeface.DEFAULT,16,
					GameData.getInstance().getFaceMap(),
					0);
			offsetY += lineHeight * lines[i].getRowCount();
		}
		canvas.restore();

		// Lower half of the ornament image, source rows from height/2 down, placed relative to the
		// panel top.
		BitmapDrawer.drawClipped(canvas, paint, ornamentBitmap, getX()
				+ (panelBitmap.getWidth() >> 1), getY() + 239 + iyOfs, 0,
				ornamentBitmap.getHeight() >> 1, ornamentBitmap.getWidth(),
				ornamentBitmap.getHeight() >> 1, 17);

		// 按钮
		// 战绩未达到要求
		if (GameData.getInstance().acupointState == 0
				&& GameData.getInstance().guideIndex < 210) {
			// The gray paint replaces the field until the reset below. The conditions here match
			// the ones onTap checks, so a gray button is the one that answers with a toast.
			paint = BitmapDrawer.getGrayPaint();
		}
		acupointButton.draw(canvas, paint);
		paint.reset();
		// 战绩未达到要求
		if (GameData.getInstance().guideIndex < 51) {
			paint = BitmapDrawer.getGrayPaint();
		}
		skillButton.draw(canvas, paint);
		paint.reset();
		// 战绩未达到要求
		if (GameData.getInstance().guideIndex < 130) {
			paint = BitmapDrawer.getGrayPaint();
		}
		equipButton.draw(canvas, paint);
		paint.reset();
		// 战绩未达到要求
		if (GameData.getInstance().guideIndex < 140) {
			paint = BitmapDrawer.getGrayPaint();
		}
		equipSecondButton.draw(canvas, paint);
		paint.reset();

		// Called last so the base layer draws over the panel and buttons.
		super.draw(canvas, paint);
	}

	/** triggered when a fling gesture occurs on the touch screen. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	/** Notified when a tap occurs with the down MotionEvent. */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);

		return false;
	}

	/** Notified when a tap occurs with the long MotionEvent. */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/** Notified when a scroll occurs. */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);

		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// The else-if chain handles only the first button whose bounds contain the tap. A locked
		// button shows the shared limit message formatted with that button's mission name.
		if (skillButton.onTap(e.getX(), e.getY())) {
			if (GameData.getInstance().guideIndex < 51) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2().getString(
								R.string.xxtx_limit_mission_info),
								getContext2().getString(R.string.xxtx_mission_info5)),
						Toast.LENGTH_SHORT).show();
			} else {
				GameView.getInstance().addPage(new MenuSkillNew());
			}
		} else if (acupointButton.onTap(e.getX(), e.getY())) {
			if (GameData.getInstance().acupointState == 0
					&& GameData.getInstance().guideIndex < 210) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2().getString(
								R.string.xxtx_limit_mission_info),
								getContext2().getString(R.string.xxtx_mission_info8)),
						Toast.LENGTH_SHORT).show();
			} else {
				GameView.getInstance().addPage(new MenuAcupoint());
			}
		} else if (equipButton.onTap(e.getX(), e.getY())) {
			if (GameData.getInstance().guideIndex < 130) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2().getString(
								R.string.xxtx_limit_mission_info),
								getContext2().getString(R.string.xxtx_mission_info12)),
						Toast.LENGTH_SHORT).show();
			} else {
				// Both equip buttons open MenuEquipOperation; they differ only in threshold (130
				// against 140) and toast text.
				MenuEquipOperation gifts2 = new MenuEquipOperation();
				GameView.getInstance().addPage(gifts2);
			}
		} else if (equipSecondButton.onTap(e.getX(), e.getY())) {
			if (GameData.getInstance().guideIndex < 140) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2().getString(
								R.string.xxtx_limit_mission_info),
								getContext2().getString(R.string.xxtx_mission_info13)),
						Toast.LENGTH_SHORT).show();
			} else {
				MenuEquipOperation gifts2 = new MenuEquipOperation();
				GameView.getInstance().addPage(gifts2);
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageDir
				+ UiResourceNames.fightLosePanelImage, "SUBPAGE_IMG", true, getContext2());

		hintBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageDir
				+ UiResourceNames.fightLoseHintImage, "SUBPAGE_IMG", true, getContext2());

		setInitialized(true);
		// Centres the panel, e.g. a 600x400 panel gives x = (800-600)>>1 = 100 and y = 40; every
		// later coordinate is relative to these.
		setX((800 - panelBitmap.getWidth()) >> 1);
		setY((480 - panelBitmap.getHeight()) >> 1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());

		// 装饰
		ornamentBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageDir
				+ UiResourceNames.ornamentImage, "SUBPAGE_IMG", true, getContext2());

		// Each "^"-separated piece becomes one paragraph, wrapped to 480 px at font size 16.
		infoTexts = TextRenderer.splitString(
				getContext2().getString(R.string.xxtx_menufight_lose_info), "^");

		lines = new GridData[infoTexts.length];
		for (int i = 0; i < infoTexts.length; i++) {
			lines[i] = TextRenderer.layoutRichText(new Paint(), infoTexts[i],
					480, 16);
			// Total text height in pixels, rows times 20, which decides the scroll range below.
			contentHeight += lineHeight * lines[i].getRowCount();
		}

		// White background box drawn behind the text, 482x291 px from panel offset (16, 63).
		listBounds = new SyRectF(getX() + 16, getY() + 63, getX() + 498,
				getY() + 354);
		// Text clip area, inset 20 px left and right, from 75 px below the top to 165 px above the
		// bottom; the scroller also uses it as its touch area.
		clipRect = new SyRectF(getX() + 20, getY() + 75, getX()
				+ panelBitmap.getWidth() - 20, getY() + panelBitmap.getHeight()
				- 165);
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollStep);
		scroller.setContentArea(clipRect);
		scroller.setMoveRange(0);
		// 250 px less than the panel height is treated as the visible text height. With a 400 px
		// panel and 200 px of text, the range is 200 - 400 + 250 = 50; text that fits gives range
		// 0, so it does not scroll.
		if (contentHeight > panelBitmap.getHeight() - 250) {
			scroller.setMoveRange(contentHeight - panelBitmap.getHeight() + 250);
		} else {
			scroller.setMoveRange(0);
		}

		// The four buttons sit in one row 245 px below the panel top, 120 px apart.
		skillButton = new SpriteItem();
		skillButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonDir
				+ UiResourceNames.skillButtonImage, "SUBPAGE_IMG", true, getContext2()));
		skillButton.setBaseX(getX() + 25);
		skillButton.setBaseY(getY() + 245);
		acupointButton = new SpriteItem();
		acupointButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonDir
				+ UiResourceNames.acupointButtonImage, "SUBPAGE_IMG", true, getContext2()));
		acupointButton.setBaseX(getX() + 145);
		acupointButton.setBaseY(getY() + 245);
		equipButton = new SpriteItem();
		equipButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonDir
				+ UiResourceNames.equipButtonImage, "SUBPAGE_IMG", true, getContext2()));
		equipButton.setBaseX(getX() + 265);
		equipButton.setBaseY(getY() + 245);
		equipSecondButton = new SpriteItem();
		equipSecondButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonDir
				+ UiResourceNames.equipSecondButtonImage, "SUBPAGE_IMG", true, getContext2()));
		equipSecondButton.setBaseX(getX() + 385);
		equipSecondButton.setBaseY(getY() + 245);
		// Sets up the base view with the close button images at panel offset (456, 7).
		super.init(true, false, UiResourceNames.frameDir + UiResourceNames.closeButtonImage,
				UiResourceNames.frameDir + UiResourceNames.closeButtonPressedImage, 456, 7);
	}

	@Override
	public void onUpdate() {
		// Advances the scroll offset once per tick; onDraw reads it for the text position.
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {

	}
}
