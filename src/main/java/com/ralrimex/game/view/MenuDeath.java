/*
 * Shows a centered panel with four buttons in a 2 x 2 grid: three open the skill, acupoint and
 * equipment operation pages, and the third button opens nothing. Each button is gated by GameData
 * progress: guideIndex thresholds of 51, 130 and 140, while the acupoint button needs a nonzero
 * acupointState or a guideIndex of at least 210. onDraw grays each locked button, and onTap shows
 * a toast naming the requirement instead of opening the page. Both methods test the same
 * conditions, so a threshold must be changed in both places.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

import java.util.Vector;

/**
 * 死亡页
 */
public class MenuDeath extends SubViewInterface {
	private Bitmap background, titleImage;
	private SpriteItem acupointButton, thirdButton, equipButton,
			skillButton;

	/**
	 * Holds the buttons in drawing order; that order must match the switch indices in onDraw.
	 */
	private Vector buttons;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX()
				+ ((background.getWidth() - titleImage.getWidth() >> 1)), getY()
				+ 6, 20);

		// 未达到等级要求的按钮以灰色绘制
		for (int i = 0; i < buttons.size(); i++) {
			// Each button starts from the shared paint and switches to the gray paint only when it
			// is locked.
			Paint filter = paint;
			switch (i) {
			case 0: // 穴位
				// Acupoint is locked only while acupointState is 0 and guideIndex is below 210.
				if (GameData.getInstance().acupointState == 0
						&& GameData.getInstance().guideIndex < 210) {
					filter = BitmapDrawer.getGrayPaint();
				}
				break;
			case 1: // 武功新
				if (GameData.getInstance().guideIndex < 51) {
					filter = BitmapDrawer.getGrayPaint();
				}
				break;
			case 2:
				if (GameData.getInstance().guideIndex < 130) {
					filter = BitmapDrawer.getGrayPaint();
				}
				break;
			case 3:
				if (GameData.getInstance().guideIndex < 140) {
					filter = BitmapDrawer.getGrayPaint();
				}
				break;

			default:
				break;

			}
			((SpriteItem) buttons.get(i)).draw(canvas, filter);
			// Whichever paint was used is reset after each button, so the next button starts from
			// default paint settings.
			filter.reset();
		}

		// The base class draws last, on top of the buttons.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		super.onPress(ev);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		super.onRelease(ev, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent ev) {
		// A locked button returns false at once, so that tap never reaches onOutsideTouch.
		if (skillButton.onTap(ev.getX(), ev.getY())) {
			if (GameData.getInstance().guideIndex < 51) {
				// The shared limit message is formatted with the mission text for this button.
				Toast.makeText(
						getContext2(),
						String.format(getContext2()
								.getString(R.string.xxtx_limit_mission_info),
								getContext2().getString(
										R.string.xxtx_mission_info5)),
						Toast.LENGTH_SHORT).show();
				return false;
			}

			GameView.getInstance().addPage(new MenuSkillNew());
		} else if (acupointButton.onTap(ev.getX(), ev.getY())) {
			if (GameData.getInstance().acupointState == 0
					&& GameData.getInstance().guideIndex < 210) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2()
								.getString(R.string.xxtx_limit_mission_info),
								getContext2().getString(
										R.string.xxtx_mission_info8)),
						Toast.LENGTH_SHORT).show();
				return false;
			}

			GameView.getInstance().addPage(new MenuAcupoint());
		} else if (thirdButton.onTap(ev.getX(), ev.getY())) {
			// When unlocked, the third button opens no page, and the tap falls through to
			// onOutsideTouch.
			if ( GameData.getInstance().guideIndex < 130) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2()
								.getString(R.string.xxtx_limit_mission_info),
								getContext2().getString(
										R.string.xxtx_mission_info12)),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			
		} else if (equipButton.onTap(ev.getX(), ev.getY())) {
			if ( GameData.getInstance().guideIndex < 140) {
				Toast.makeText(
						getContext2(),
						String.format(getContext2()
								.getString(R.string.xxtx_limit_mission_info),
								getContext2().getString(
										R.string.xxtx_mission_info13)),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// The equipment page opens only once guideIndex reaches 140.
			MenuEquipOperation operation = new MenuEquipOperation();
			GameView.getInstance().addPage(operation);
		}

		// Reached by taps on unlocked buttons and by taps on empty space.
		super.onOutsideTouch(ev, this);

		return false;
	}

	@Override
	public void onLongPress(MotionEvent ev) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent ev) {
	}

	@Override
	public void onShow() {

		// The vector is recreated on each show, so buttons from an earlier show are dropped.
		buttons = new Vector();

		setInitialized(true);

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.panelDir
				+ UiResourceNames.deathPanel, "SUBPAGE_IMG", true,
				getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.deathDir
				+ UiResourceNames.deathTitle, "SUBPAGE_IMG", true,
				getContext2());

		// (800 - width) >> 1 centers the panel, since subtraction binds before the shift; e.g. a
		// 400 px panel sits at x = 200.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		// Grid columns sit at 45 and 187 px and rows at 55 and 162 px from the panel corner; all
		// four buttons are created after setX and setY.
		skillButton = new SpriteItem();
		skillButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.deathDir
				+ UiResourceNames.deathSkill, "SUBPAGE_IMG", true,
				getContext2()));
		skillButton.setBaseX(getX() + 45);
		skillButton.setBaseY(getY() + 55);

		
		acupointButton = new SpriteItem();
		acupointButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.deathDir + UiResourceNames.deathAcupoint,
						"SUBPAGE_IMG", true, getContext2()));
		acupointButton.setBaseX(getX() + 187);
		acupointButton.setBaseY(getY() + 55);

		
		thirdButton = new SpriteItem();
		thirdButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.deathDir
				+ UiResourceNames.deathThirdOption, "SUBPAGE_IMG", true,
				getContext2()));
		thirdButton.setBaseX(getX() + 45);
		thirdButton.setBaseY(getY() + 162);

		
		equipButton = new SpriteItem();
		equipButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.deathDir
				+ UiResourceNames.deathEquip, "SUBPAGE_IMG", true,
				getContext2()));
		equipButton.setBaseX(getX() + 187);
		equipButton.setBaseY(getY() + 162);

		// This order fixes the switch indices in onDraw: 0 is acupoint, 1 is skill, 2 is the third
		// button and 3 is equip.
		buttons.add(acupointButton);

		buttons.add(skillButton);

		buttons.add(thirdButton);
		buttons.add(equipButton);

		// Base-class setup runs after every bitmap and button exists, with the close button at
		// offsets 298 and 5.
		super.init(true, false, UiResourceNames.commonDir + UiResourceNames.closeButton,
				UiResourceNames.commonDir + UiResourceNames.closeButtonPressed,
				298,
				5);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}
}
