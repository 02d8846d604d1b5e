/*
 * Shows a centred guide menu of nine icons split across two pages: icons 0 to 7 in two rows on the
 * first page, and icon 8 alone on the second. The constructor fixes the icon order, and onShow
 * loads the images, centres the menu and lays out the grid. It must run before drawing or touch
 * handling. onTap flips isSecondPage when the arrow for the current page is tapped. onDraw and
 * onTouchUp both read that flag, so only visible icons are drawn and only those open their guide
 * page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuBaoDian extends SubViewInterface {

	private Bitmap background;
	private SpriteItem expandButton;
	private SpriteItem collapseButton;
	/**
	 * The index of each button matches its menuKeys entry and its case in onTouchUp.
	 */
	private SpriteItem[] menuButtons;
	private byte selectedIndex;
	private String[] menuKeys;
	/**
	 * When false, icons 0 to 7 and the right arrow are shown; when true, icon 8 and the left arrow
	 * are shown.
	 */
	private boolean isSecondPage;

	public MenuBaoDian() {
		menuKeys = new String[] { UiResourceNames.guideAcupointIcon,
				UiResourceNames.guideProduceIcon,
				UiResourceNames.guideIntensifyIcon,
				UiResourceNames.guideChallengeIcon,
				UiResourceNames.guideCopyIcon,
				UiResourceNames.guideTreasureIcon,
				UiResourceNames.guideTeamIcon, UiResourceNames.guideFightIcon,
				UiResourceNames.guideConvoyIcon };
		isSecondPage = false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, this.paint, background, getPosX(),
				getPosY(), 20);
		// On every third frame, the arrow is drawn 5 px lower, which makes it bob.
		int dis = GameView.getInstance().getFrameCount() % 3 == 0 ? 5 : 0;
		if (this.isSecondPage) {
			for (int i = 0; i < this.menuButtons.length; i++) {
				if (i > 7) {
					this.menuButtons[i].draw(canvas, paint);
				}
			}
			this.collapseButton.setBaseY(dis + getPosY() + 170);
			collapseButton.draw(canvas, paint);
		} else {
			for (int i = 0; i < this.menuButtons.length; i++) {
				if (i < 8) {
					this.menuButtons[i].draw(canvas, paint);
				}
			}
			this.expandButton.setBaseY(dis + getPosY() + 170);
			expandButton.draw(canvas, paint);
		}
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// All nine buttons get the hover test, including those on the hidden page.
		for (int i = 0; i < this.menuButtons.length; i++) {
			this.menuButtons[i].onHover(event.getX(), event.getY());
		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// The loop does not break after a hit. Icon 8 shares icon 0's position, so a release there
		// matches both, and the page check lets only the visible one open its guide.
		for (int i = 0; i < this.menuButtons.length; i++) {
			if (this.menuButtons[i].onTap(event.getX(), event.getY())) {
				this.selectedIndex = (byte) i;
				switch (this.selectedIndex) {
				case 0:
					if (!isSecondPage)
						GameView.getInstance().addPage(new MenuGuideAcupoint());
					break;
				case 1:
					if (!isSecondPage)
						GameView.getInstance().addPage(new MenuGuideProduce());
					break;
				case 2:
					if (!isSecondPage)
						GameView.getInstance()
								.addPage(new MenuGuideIntenfity());
					break;
				case 3:
					if (!isSecondPage)
						GameView.getInstance().addPage(
								new MenuGuideChallenge());
					break;
				case 4:
					if (!isSecondPage)
						GameView.getInstance().addPage(new MenuGuideCopy());
					break;
				case 5:
					if (!isSecondPage)
						GameView.getInstance().addPage(new MenuGuideTreasure());
					break;
				case 6:
					if (!isSecondPage)
						GameView.getInstance().addPage(new MenuGuideTeam());
					break;
				case 7:
					if (!isSecondPage)
						GameView.getInstance().addPage(new MenuGuideFight());
					break;
				case 8:
					if (isSecondPage)
						GameView.getInstance().addPage(new MenuGuideConvoy());
					break;
				}
			}
		}
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// The arrow shown on the current page switches to the other page
		if (this.collapseButton.onHover(event.getX(), event.getY())
				&& isSecondPage) {
			this.isSecondPage = isSecondPage ? false : true;
		} else if (this.expandButton.onHover(event.getX(), event.getY())
				&& !isSecondPage) {
			this.isSecondPage = isSecondPage ? false : true;
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.baoDianBackgroundImage,
				"SUBPAGE_IMG", true, this.getContext2());
		// Halving the leftover space centres the menu; for example, a 600 px wide background gives
		// x = 100.
		this.setX((800 - this.background.getWidth()) >> 1);
		this.setY((480 - this.background.getHeight()) >> 1);
		this.setWidth(this.background.getWidth());
		this.setHeight(this.background.getHeight());
		this.setInitialized(true);
		this.menuButtons = new SpriteItem[9];
		for (int i = 0; i < this.menuButtons.length; i++) {
			this.menuButtons[i] = new SpriteItem();
			this.menuButtons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.guideIconDir + this.menuKeys[i],
					"SUBPAGE_IMG", true, this.getContext2()));
			// Icons sit 105 px apart starting at +35. For example, i = 6 is column 2 at x +245 on
			// the lower row (+215), and i = 8 returns to column 0 on the upper row (+74).
			if (i < 4) {
				this.menuButtons[i].setBaseX(getPosX() + 35 + i * 105);
				this.menuButtons[i].setBaseY(getPosY() + 74);
			} else if (i < 8) {
				this.menuButtons[i].setBaseX(getPosX() + 35 + (i - 4) * 105);
				this.menuButtons[i].setBaseY(getPosY() + 215);
			} else {
				this.menuButtons[i].setBaseX(getPosX() + 35 + (i - 8) * 105);
				this.menuButtons[i].setBaseY(getPosY() + 74);
			}
		}
		collapseButton = new SpriteItem();
		collapseButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.commonImageDir
						+ UiResourceNames.prevPageArrowImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		// The left arrow sits at +30 and the right arrow at +415, both at +170; onDraw resets
		// their y every frame.
		collapseButton.setBaseX(getPosX() + 30);
		collapseButton.setBaseY(getPosY() + 170);
		expandButton = new SpriteItem();
		expandButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.nextPageArrowImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		expandButton.setBaseX(getPosX() + 415);
		expandButton.setBaseY(getPosY() + 170);
		// Passes the close button's normal and pressed images, placed 60 px in from the
		// background's right edge and 25 px down.
		super.init(true, false, UiResourceNames.closeButtonDir
				+ UiResourceNames.closeButtonImage,
				UiResourceNames.closeButtonDir
						+ UiResourceNames.closeButtonPressedImage,
				background.getWidth() - 60, 25);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}

}
