/*
 * Shows the player's gang details, a donation progress bar and an editable notice, and sends
 * network requests from its buttons. onShow loads and slices the bitmaps, centres the panel,
 * places the buttons and areas, and asks for gang data with a ListRequest. Except for noticeText,
 * the public fields that onDraw reads are never assigned in this class, so they keep Java defaults
 * until set from outside. onUpdate rewraps the notice and captures input text, and onDestroy sends
 * any non-blank captured text.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ListRequest;
import com.ralrimex.net.RangeRequest;
import com.ralrimex.net.ResumeRequest;
import com.ralrimex.net.SearchRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 实现功用描述：帮派信息
 */
public class MenuGangInfo extends SubViewInterface {

	/**
	 * Set from outside to ask onUpdate to rewrap noticeText once; onUpdate clears it right away.
	 */
	public boolean needsReload;

	/**
	 * A value of 1 shows buildText under the stats. Any value above 0 lets a tap on the notice
	 * area open text input.
	 */
	public int status;

	/**
	 * A one-based level that picks a cell of progressSprite, so values 1 to 5 select its five
	 * cells. For example, with a 200 pixel tall sprite each cell is 40 high, and selectedIndex 3
	 * reads source y 80.
	 */
	public int selectedIndex;

    public String gangName;

    public int donateTarget;

    public int funds;

    public int memberCount;

    public int memberMax;

    public int contribution;

    public int rank;

    public int donatedAmount;

    public String noticeText;

    /**
     * Wrapped notice lines, 335 pixels wide at size 16, drawn 18 pixels apart starting at offset
     * 297. It stays null until onUpdate wraps some text.
     */
    private String[] noticeLines;

    /**
     * Loaded from string resources; it is drawn before the absolute amount when funds is negative.
     */
    private String fundLabel;

	private Bitmap backgroundImage;

	private Bitmap titleImage;

	private Bitmap statIcon;

	private String buildText;

	private Bitmap donateTitleImage;

	private Bitmap progressBarImage;

	/**
	 * A strip of eight equal row cells. rowWidth and rowHeight hold the size of one cell.
	 */
	private Bitmap rowSprite;

	private Bitmap progressSprite;

	private SpriteItem donateButton;

	private SpriteItem leaveButton;

	private SpriteItem rankButton;

	private int rowWidth;

	private int rowHeight;

	private int progressWidth;

	private int progressHeight;

	private SyRectF infoArea;

	/**
	 * Reused on every draw to clip the progress bar to the donated share.
	 */
	private SyRectF progressClip;

    /**
     * Notice text captured from input. onDestroy sends it when it is non-blank and then nulls it.
     */
    private String pendingText;

	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = this.paint;
		BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getPosX(), getPosY(),
				20);
		// 绘制标题
		BitmapDrawer.drawAligned(canvas, paint, titleImage,
				getPosX() + (backgroundImage.getWidth() >> 1),
				getPosY() + 4, 17);

		// 绘制捐献内容描述
		BitmapDrawer.drawAligned(canvas, paint, donateTitleImage, getPosX() + 135,
				getPosY() + 121, 20);
		// 绘制当前等级的工会标志
		BitmapDrawer.drawClipped(canvas, paint, progressSprite, getPosX() + 120,
				getPosY() + 87, 0, (selectedIndex - 1) * progressHeight,
				progressWidth, progressHeight, 20);

		// 绘制排行榜
		for (int i = 0; i < 7; i++) {
			// Draws row cells 0 to 6 of the sprite 35 pixels apart from offset 60, each taken from
			// its own slice.
			BitmapDrawer.drawClipped(canvas, paint, rowSprite, getPosX() + 20, getPosY()
					+ 60 + i * 35, 0, i * rowHeight, rowWidth, rowHeight,
					20);
		}
		// The eighth cell, index 7, sits alone at offset 430, where the rank number is also drawn.
		BitmapDrawer.drawClipped(canvas, paint, rowSprite, getPosX() + 20, getPosY() + 430,
				0, rowHeight * 7, rowWidth, rowHeight, 20);

		// The name is drawn only once it is set, since it starts null.
		if (gangName != null) {
			TextRenderer.drawGravityText(paint, canvas, gangName, getPosX() + 115,
					getPosY() + 59, Typeface.DEFAULT, 16, 0xff66ffff,
					20);
		}

		BitmapDrawer.drawAligned(canvas, paint, statIcon, getPosX() + 110, getPosY() + 163,
				20);
		// Negative funds show the label followed by the absolute value, four pixels higher than a
		// plain number. For example, -50 draws as the label, a space and 50.
		if (funds < 0) {
			TextRenderer.drawGravityText(paint, canvas, fundLabel + " "
					+ (-funds), getPosX() + 121, getPosY() + 163, Typeface.DEFAULT, 16,
					0, 20);
		} else {
			TextRenderer.drawGravityText(paint, canvas, funds + "", getPosX() + 121,
					getPosY() + 167, Typeface.DEFAULT, 16, 0,
					20);
		}

		BitmapDrawer.drawAligned(canvas, paint, statIcon, getPosX() + 110, getPosY() + 201,
				20);
		// Drawn as current over maximum, e.g. 12/30.
		TextRenderer.drawGravityText(paint, canvas, memberCount + "/"
				+ memberMax, getPosX() + 121, getPosY() + 205, Typeface.DEFAULT, 16,
                0, 20);

		BitmapDrawer.drawAligned(canvas, paint, statIcon, getPosX() + 110, getPosY() + 236,
				20);
		TextRenderer.drawGravityText(paint, canvas, contribution + "",
				getPosX() + 121, getPosY() + 241, Typeface.DEFAULT, 16, 0,
				20);
		TextRenderer.drawGravityText(paint, canvas, rank + "", getPosX() + 135,
				getPosY() + 433, Typeface.DEFAULT, 16, 0xff66ffff,
				20);

		if (status == 1) {
			TextRenderer.drawGravityText(paint, canvas, buildText, getPosX() + 96,
					getPosY() + 267, Typeface.DEFAULT, 14, 0,
					20);
		}

		int donatedWidth;

		// Requiring donateTarget above zero avoids integer division by zero; otherwise the width
		// is 0. Example: 30 donated of 120 on a 200 pixel bar gives 30 * 200 / 120 = 50 pixels.
		if (donateTarget > 0) {
			donatedWidth = ((donatedAmount * progressBarImage.getWidth()) / donateTarget);
		} else {
			donatedWidth = 0;
		}

		// The clip starts at the bar's left edge and spans donatedWidth, so only that share of the
		// full bar image shows.
		progressClip.set(getPosX() + 135, getPosY() + 121, getPosX() + 135 + donatedWidth, getPosY()
				+ 121 + progressBarImage.getHeight());

		// save and restore bracket the clip so that later drawing is not limited to the bar's
		// area.
		canvas.save();
		canvas.clipRect(progressClip.getRect());

		BitmapDrawer.drawAligned(canvas, paint, progressBarImage, getPosX() + 135,
				getPosY() + 121, 20);

		canvas.restore();

		// The label is centred horizontally on the bar, just below its bottom edge.
		TextRenderer.drawGravityText(paint, canvas, donatedAmount + "/"
				+ donateTarget, getPosX() + 135 + (progressBarImage.getWidth() >> 1),
				getPosY() + 121 + progressBarImage.getHeight(), Typeface.DEFAULT, 16,
                0, 17);

		// 四边形
		paint.setColor(-2117528);
		paint.setAlpha(100);
		canvas.drawRect(infoArea.getRect(), paint);
		// Clears the translucent fill so the notice text drawn next uses default paint settings.
		paint.reset();

		// noticeLines stays null until onUpdate wraps some text, so the notice is skipped before
		// that.
		if (noticeLines != null) {
			for (int i = 0; i < noticeLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, noticeLines[i],
						getPosX() + 22, getPosY() + 297 + i * 18, Typeface.DEFAULT, 16,
						0, 20);
			}
		}

		// The buttons are drawn after the notice so they paint over it.
		warButtonDraw(canvas);

		super.draw(canvas, paint);
	}

	private void warButtonDraw(Canvas canvas) {
		rankButton.draw(canvas, paint);
		donateButton.draw(canvas, paint);
		leaveButton.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2,
			float v, float v2) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent motionEvent) {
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

		// The buttons are tested in order and only the first hit acts. Donate sends a
		// ResumeRequest, rank sends a RangeRequest with both extra arguments -1, and the third
		// button adds a MenuGangList page.
		if (donateButton.onTap(motionEvent.getX(), motionEvent.getY())) {

			GameView.getInstance().sendRequest(
					new ResumeRequest((short) 1656));

			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
		} else if (rankButton.onTap(motionEvent.getX(), motionEvent.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>2");

			GameView.getInstance().sendRequest(
                    new RangeRequest((short) 1622, -1, -1));
		} else if (leaveButton.onTap(motionEvent.getX(), motionEvent.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>3");

			GameView.getInstance().addPage(new MenuGangList());
		}
		// This check runs independently of the buttons. With status above 0 it empties
		// pendingText, so onDestroy sends nothing unless onUpdate later captures new input.
		if (infoArea.contains(motionEvent.getX(), motionEvent.getY())) {
            if (status > 0) {
                pendingText = "";
                GameView.getInstance().getInputManager().setPendingText((String) null);
                GameView.getInstance().showInput(pendingText, 50, 0);
            }
		}
		// Runs on every tap, whether or not a button or the notice area was hit.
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

		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.panelDir
                + UiResourceNames.gangInfoBackground, "SUBPAGE_IMG",
                true, getContext2());

		// Asks for gang data as soon as the background is loaded, before the rest of the layout is
		// built.
		GameView.getInstance().sendRequest(new ListRequest((short) 1620));

		// 把横竖坐标居中
		setX((800 - backgroundImage.getWidth()) >> 1);
		// Centring example: a 360 by 460 background gives x 220 and y 10.
		setY((480 - backgroundImage.getHeight()) >> 1);
		// 把横竖尺寸设置好
		setWidth(backgroundImage.getWidth());
		setHeight(backgroundImage.getHeight());

		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangInfoTitle, "SUBPAGE_IMG",
                true, getContext2());

		statIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
                + UiResourceNames.statFrame, "SUBPAGE_IMG",
                true, getContext2());

		donateTitleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangDonateTitle, "SUBPAGE_IMG",
                true, getContext2());

		progressBarImage = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangProgressBar, "SUBPAGE_IMG",
                true, getContext2());

		rowSprite = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangRowSprite, "SUBPAGE_IMG",
                true, getContext2());

		rowWidth = rowSprite.getWidth();
		// Integer division into eight cells; onDraw uses all eight.
		rowHeight = rowSprite.getHeight() / 8;

		progressSprite = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangLevelIcons, "SUBPAGE_IMG",
                true, getContext2());
		progressWidth = progressSprite.getWidth();
		// Five level cells, matching selectedIndex values 1 to 5.
		progressHeight = progressSprite.getHeight() / 5;

		donateButton = new SpriteItem();
		donateButton.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.buttonDir + UiResourceNames.donateButtonImage,
                "SUBPAGE_IMG", true, getContext2()));
		// Button positions depend on getPosX and getPosY, so they come after setX and setY.
		donateButton.setBaseX(getPosX() + 270);
		donateButton.setBaseY(getPosY() + 83);

		rankButton = new SpriteItem();
		rankButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangRankButton, "SUBPAGE_IMG",
                true, getContext2()));
		rankButton.setBaseX(getPosX() + 270);
		rankButton.setBaseY(getPosY() + 171);

		leaveButton = new SpriteItem();
		leaveButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
                + UiResourceNames.gangListButton, "SUBPAGE_IMG",
                true, getContext2()));
		leaveButton.setBaseX(getPosX() + 270);
		leaveButton.setBaseY(getPosY() + 218);

		infoArea = new SyRectF();
        // The notice area in absolute coordinates. onTap tests taps against it and onDraw shades
        // it.
        infoArea.set(getPosX() + 20, getPosY() + 295, getPosX() + 355, getPosY() + 419);
		// Left empty here; onDraw fills in its bounds on each frame.
		progressClip = new SyRectF();

		buildText = getContext2().getResources().getString(R.string.xxtx_gangbuild8);
        fundLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild12);

		super.init(true, false, UiResourceNames.closeButtonDir + UiResourceNames.closeButtonNormal,
				UiResourceNames.closeButtonDir + UiResourceNames.closeButtonPressed, 319,
				7);
	}

	@Override
	public void onUpdate() {
		// The flag is cleared before the rewrap, so each request is handled once.
		if (needsReload) {
			needsReload = false;
			noticeLines = TextRenderer.wrapText(paint, noticeText,
					335, 16);
		}

		// Polled on every update. Any non-blank input replaces both pendingText and noticeText and
		// rewraps the lines, and this repeats for as long as the input manager keeps returning
		// that text.
		if (GameView.getInstance().getInputManager().getText() != null
				&& !GameView.getInstance().getInputManager().getText().trim()
						.equals("")) {
			pendingText = GameView.getInstance().getInputManager().getText();
            noticeText = pendingText;
			noticeLines = TextRenderer.wrapText(paint, noticeText,
					335, 16);
		}
	}

    @Override
    public void onDestroy() {

        // Null or blank text sends nothing. After sending, pendingText is nulled so a second call
        // does not send again.
        if (pendingText != null && !pendingText.trim().equals("")) {

            GameView.getInstance().sendRequest(
                    new SearchRequest((short) 1666, pendingText));

            pendingText = null;
        }
    }
}
