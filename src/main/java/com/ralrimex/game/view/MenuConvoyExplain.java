/*
 * Shows a modal panel that explains convoys, with a confirm button and a cancel button. onShow
 * sets up everything the page uses: a 400x275 rounded panel, the two sprite buttons, a title, a
 * description wrapped into lines, and a formatted headline laid out as a rich-text block. onDraw
 * paints the panel, then the title, the wrapped lines, the rich block and both buttons. onTouchUp
 * closes the page when either button is hit. When GameData's type is 1, the confirm button also
 * opens a message dialog. onShow must run before onDraw or any touch handler, because they read
 * its fields without null checks.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

// 护送说明
public class MenuConvoyExplain extends SubViewInterface {
	/**
	 * Confirm button. Its base point is set in onShow relative to the page position, so it must be
	 * placed after setX/setY.
	 */
	private SpriteItem leftButton;
	private SpriteItem rightButton;
	SyRectF area;
	private SyRectF panelRect;
	private String title;
	private String desc;
	String[] descLines;
	private String headline;
	GridData descBlock;
	/**
	 * Page origin, set to (200, 90) in onShow. The origin's x matches the panel's left edge, and
	 * its y sits 25 px above the panel's top edge.
	 */
	private int originX;
	private int originY;

	public MenuConvoyExplain() {

	}

	/**
	 * Builds a GameDialog that carries the message and a ConvoyExplainListener bound to this page,
	 * then adds it to GameView. onTouchUp calls this only after closing this page, so the dialog
	 * takes its place.
	 */
	private void showMessageDialog(String message) {
		GameDialog dlg = new GameDialog(5, 0);
		dlg.setMessage(message);
		dlg.setResultListener(new ConvoyExplainListener(this));
		GameView.getInstance().addPage(dlg);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Alpha 230 of 255 leaves the panel slightly see-through. The reset afterwards keeps the
		// alpha from carrying over into the text and button draws below.
		paint.setAlpha(230);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		paint.reset();

		TextRenderer.drawGravityText(paint, canvas, title, getPosX() + 150,
				getPosY() + 35, Typeface.DEFAULT, 27, Color.WHITE, 20);

		// Line i is drawn at posY + 76 + 22*i. With three wrapped lines they land at offsets 76,
		// 98 and 120.
		for (int i = 0; i < descLines.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, descLines[i],
					getPosX() + 20, getPosY() + 76 + 22 * i, Typeface.DEFAULT,
					20, Color.WHITE, 20);
		}
		// The rich block starts at 76 + 22*(n+1), one empty 22 px row below the last wrapped line.
		// For n = 3 that is offset 164.
		if (descBlock != null) {
			TextRenderer.drawLayout(paint, canvas, descBlock, getPosX()
					+ 20, getPosY() + 76 + 22 * (descLines.length + 1), 22,
					GameColors.paletteWhite, Typeface.DEFAULT, 20, null, 0);

		}

		// The page offsets are copied onto each button every frame, so the buttons are drawn
		// shifted together with the page.
		leftButton.setOffsetX(getOffsetX());
		leftButton.setOffsetY(getOffsetY());
		leftButton.draw(canvas, paint);

		rightButton.setOffsetX(getOffsetX());
		rightButton.setOffsetY(getOffsetY());
		rightButton.draw(canvas, paint);

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// 点击确定按钮
		if (leftButton.onTap(e.getX(), e.getY())) {
			MiscUtil.logInfo(getClass(), "-----------auto refresh");
			MiscUtil.logInfo(getClass(), "the type is "
					+ GameData.getInstance().type);
			// The page is closed before the type check. For type 1, the early return below skips
			// super.onRelease.
			GameView.getInstance().closePage(this);
			if (GameData.getInstance().type == 1) {
				showMessageDialog(getContext2().getString(
						R.string.xxtx_convoy27));
				return false;
			}
		} else if (rightButton.onTap(e.getX(), e.getY())) {
			// 点击取消按钮
			GameView.getInstance().closePage(this);
		}

		// Reached on cancel, on a miss of both buttons, and on confirm when type is not 1.
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {

		// Only taps outside panelRect go to the base class's outside-touch handling. Taps inside
		// the panel are left to onTouchUp.
		if (!panelRect.contains(e.getX(), e.getY())) {
			super.onOutsideTouch(e, this);

		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		// The panel spans (200,115) to (600,390), that is 400 wide and 275 high.
		panelRect = new SyRectF(200, 115, 400 + 200, 275 + 115);
		setModal(true);
		originX = 200;
		originY = 90;
		setX(originX);
		setY(originY);

		leftButton = new SpriteItem();
		leftButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonQueding,
						"SUBPAGE_IMG", true, getContext2()));
		leftButton.setBaseX(getPosX() + 60);
		leftButton.setBaseY(getPosY() + 245);
		rightButton = new SpriteItem();
		rightButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonQuxiao,
						"SUBPAGE_IMG", true, getContext2()));
		rightButton.setBaseX(getPosX() + 270);
		rightButton.setBaseY(getPosY() + 245);

		title = getContext2().getResources().getString(R.string.xxtx_convoy16);
		desc = getContext2().getResources().getString(R.string.xxtx_convoy17);
		// Text is drawn from posX + 20 and wrapped to 360 px at size 20, which leaves a 20 px
		// margin on each side of the 400 px panel.
		descLines = TextRenderer.wrapText(paint, desc, 360, 20);

		headline = getContext2().getResources().getString(R.string.xxtx_convoy18);
		// The headline resource is used as a format string, and its placeholder is filled with a
		// second resource string.
		headline = String.format(
				headline,
				getContext2().getResources().getString(R.string.xxtx_convoy24));
		MiscUtil.logInfo(getClass(), headline);
		descBlock = TextRenderer.layoutRichText(paint, headline, 360, 20);

		area = new SyRectF();

		// The bounds cover the whole 800x480 layout, not just the panel. onTap uses panelRect to
		// tell inside taps from outside taps.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

}
