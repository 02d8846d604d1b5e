/*
 * Shows the learnable skills as a scrollable column of CardSkill1 cards inside a centered panel
 * and marks the one in the battle settings as installed. onShow loads the bitmaps, centers the
 * panel, creates the card list, list area and scroll controller, then calls loadSkills to fill the
 * cards; the draw and gesture methods use the fields onShow creates. Each frame, onUpdate advances
 * the scroll offset and onDraw lays the cards out from that offset, clipped to a five-row window.
 * Gesture callbacks pass events to the scroll controller and, when they land inside the list area,
 * to every card.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 技能装备菜单，管理技能列表显示和装备选择
 */
public class MenuSkill extends SubViewInterface {
	private Bitmap backgroundImage;
	private Bitmap footerImage;
	private Vector skillItems;
	/**
	 * Passed to the scroll controller as its fling speed in onShow.
	 */
	private int scrollStep = 30;
	private Bitmap titleImage;
	private Bitmap iconImage;
	private SyRectF listArea;
	private ScrollController scrollBar;
	/**
	 * Holds the value state had when onShow began, before loadSkills resets state to 3.
	 */
	public int savedMode;
	public String skillName, secondaryName;
	/**
	 * Only state 1 draws the footer text row in onDraw, and loadSkills sets it back to 3, so
	 * another caller must set 1 for that row to appear.
	 */
	public int state = 3;
	public boolean hasActiveSkill;
	/**
	 * Taken from the first card after loadSkills; it stays 0 while the list is empty, which
	 * shrinks the list window to (0 + 6) * 5 = 30 pixels.
	 */
	private int itemHeight = 0;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getPosX(),
				getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, iconImage, getPosX()
				+ (backgroundImage.getWidth() >> 1), getPosY() + 7, 17);
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX()
				+ (backgroundImage.getWidth() >> 1) + 1, getPosY() + 7 + 42,
				17);
		// Rebuilt every frame because onShow creates listArea while itemHeight is still 0; after
		// loadSkills the window is five rows of itemHeight plus 6, so 60-pixel cards give 330
		// pixels.
		listArea.set(getPosX() + 34, getPosY() + 51 + 7, getPosX() + 358,
				getPosY() + 51 + 7 + (itemHeight + 6) * 5);
		canvas.save();
		canvas.clipRect(listArea.getRect());
		for (int i = 0; i < skillItems.size(); i++) {
			CardSkill1 item = (CardSkill1) skillItems.get(i);
			item.setX(getPosX() + 34);
			// Rows are spaced by each card's own height plus 6 and shifted by the scroll offset,
			// so card i sits at list top + offset + (h + 6) * i; cards outside the window are
			// still drawn but clipped away.
			item.setY(scrollBar.getOffsetY() + getPosY() + 51 + 7 + (item.getOffsetY() + 6)* i);
			item.draw(canvas, paint);
		}
		canvas.restore();
		// The arrows drop 2 pixels on every fourth frame, which gives a small bounce.
		int bounce = 0;
		if (GameView.getInstance().getFrameCount() % 4 == 0) {
			bounce = 2;
		}
		// The top half of the arrow strip goes above the list and the bottom half below it, both
		// centered at x + 192.
		BitmapDrawer.drawClipped(canvas, paint, footerImage, getPosX() + 192, getPosY() + 45 - 5 + bounce, 0, 0, footerImage.getWidth(), footerImage.getHeight() >> 1, 17);
		BitmapDrawer.drawClipped(canvas, paint,
				footerImage, getPosX() + 192, getPosY() + 365 + 47 + bounce,
				0,
				footerImage.getHeight() >> 1,
				footerImage.getWidth(),
				footerImage.getHeight() >> 1,
				17);
		switch (state) {
		case 1:
			TextRenderer.drawGravityText(paint, canvas, skillName, getPosX()
					+ 35, getPosY() + 365 + 75, Typeface.DEFAULT, 0, 0xFFFFFFFF,
					36);
			// Shows gold and bindGold added together as one number.
			TextRenderer.drawGravityText(paint, canvas, ""
					+ (GameData.getInstance().getPlayer().gold + GameData
							.getInstance().getPlayer().bindGold), getPosX() + 125,
					getPosY() + 365 + 75, Typeface.DEFAULT, 0, 0xFFFF0000, 36);
			TextRenderer.drawGravityText(paint, canvas, secondaryName,
					getPosX() + 200, getPosY() + 365 + 75, Typeface.DEFAULT, 0,
					0xFFFFFFFF, 36);
			TextRenderer.drawGravityText(paint, canvas, ""
					+ GameData.getInstance().getPlayer().secondaryAmount, getPosX() + 290,
					getPosY() + 365 + 75, Typeface.DEFAULT, 0, 0xFFFF0000, 36);
			break;
		}
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX,
			float vY) {
		scrollBar.onFling(e1, e2, vX, vY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Presses go to every card, not only the one under the finger, but only when the touch is
		// inside the list window.
		int itemCount = skillItems.size(); 
		if (listArea.contains(event.getX(), event.getY())) {
			for (int i = 0; i < itemCount; i++) {
				CardSkill1 item = (CardSkill1) skillItems.get(i);
				item.onPress(event);
			}
		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX,
			float dY) {
		scrollBar.onScroll(e1, e2, dX, dY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		int itemCount = skillItems.size(); 
		if (listArea.contains(event.getX(), event.getY())) {
			for (int i = 0; i < itemCount; i++) {
				CardSkill1 item = (CardSkill1) skillItems.get(i);
				item.onRelease(event);
			}
		}
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		int itemCount = skillItems.size(); 
		if (listArea.contains(event.getX(), event.getY())) {
			for (int i = 0; i < itemCount; i++) {
				CardSkill1 item = (CardSkill1) skillItems.get(i);
				item.onClick(event);
			}
		}
		if (scrollBar != null) {
			scrollBar.onTouchDown(event);
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		int itemCount = skillItems.size(); 
		if (listArea.contains(event.getX(), event.getY())) {
			for (int i = 0; i < itemCount; i++) {
				CardSkill1 item = (CardSkill1) skillItems.get(i);
				item.onSelect(event);
			}
		}
	}

	/**
	 * Rebuilds the cards from the skill list and skips entries with valueType 1 or learnable
	 * false. slotIndex keeps the index into the skill list, not into skillItems. hasActiveSkill
	 * is only ever set to true here and is never cleared.
	 */
	public void loadSkills(boolean doAnimation) {
		Vector skillEntries = GameData.getInstance().getSkillList();
		skillItems.clear();
		state = 3;
		for (int i = 0; i < skillEntries.size(); i++) {
			ItemIcon entry = (ItemIcon) skillEntries.get(i);
			// Entries whose valueType is 1, or that are not learnable, get no card.
			if (entry.valueType == 1 ||  entry.learnable != true) {
				continue;
			}
			CardSkill1 item = new CardSkill1();
			item.index = i;
			// The card whose skill id matches the skill in the battle settings is marked
			// installed.
			if (GameData.getInstance().getBattleSettings().skill != null
					&& GameData.getInstance().getBattleSettings().skill.id == entry.id) {
				hasActiveSkill = true;
				item.installed = true;
			}
			item.skillData = entry;
			item.skillMenu = this;
			item.setContext(getContext2());
			item.loadResources();
			skillItems.add(item);
			scrollBar.resetScroll();
		}
		if (skillItems.size() > 0) {
			itemHeight = ((CardSkill1) skillItems.firstElement()).getOffsetY();
		}
		// Five rows fit without scrolling; beyond that the range covers the hidden rows plus 20,
		// e.g. 8 cards of height 60 give 66 * 3 + 20 = 218.
		if (skillItems.size() > 5) {
			scrollBar.setMoveRange((itemHeight + 6) * (skillItems.size() - 5) + 20);
		} else {
			scrollBar.setMoveRange(0);
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		// Cancels the pressed state of every card, wherever the finger is.
		int itemCount = skillItems.size(); 
		for (int i = 0; i < itemCount; i++) {
			CardSkill1 item = (CardSkill1) skillItems.get(i);
			item.onCancel(event);
		}
	}

	@Override
	public void onShow() {
		GameData.getInstance().skillMenuNotice = false;
		savedMode = state;
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.SUBPAGE_DIR
				+ UiResourceNames.SKILL_PANEL_BG, "SUBPAGE_IMG", true, getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.TITLE_DIR
				+ UiResourceNames.SKILL_TITLE, "SUBPAGE_IMG", true, getContext2());
		iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.TITLE_DIR
				+ UiResourceNames.SKILL_ICON, "SUBPAGE_IMG", true, getContext2());
		footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.SUBPAGE_DIR
				+ UiResourceNames.SCROLL_ARROWS, "SUBPAGE_IMG", true, getContext2());
		// Subtraction binds tighter than the shift, so this is (800 - width) / 2, centering the
		// panel on an 800 by 480 screen; a 400-wide panel lands at x = 200.
		setX(800 - backgroundImage.getWidth() >> 1);
		setY(480 - backgroundImage.getHeight() >> 1);
		setWidth(backgroundImage.getWidth());
		setHeight(backgroundImage.getHeight());
		// The card list and scroll controller are only created here, so draw and gesture callbacks
		// need onShow to have run first.
		skillItems = new Vector();
		listArea = new SyRectF(getPosX() + 34, getPosY() + 51 + 7, getPosX()
				+ 358, getPosY() + 51 + 7 + (itemHeight + 6) * 5);
		scrollBar = new ScrollController();
		scrollBar.setFlingSpeed(scrollStep);
		scrollBar.setContentArea(listArea);
		// Must come after the scroll controller is created, since loadSkills resets it and sets
		// its range.
		loadSkills(true);
		skillName = getContext2().getString(R.string.xxtx_MenuSkill10);
		secondaryName = getContext2().getString(R.string.xxtx_MenuSkill11);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>> "
				+ GameData.getInstance().guideIndex);
		super.init(true, false, UiResourceNames.BUTTON_DIR + UiResourceNames.CLOSE_BUTTON,
				UiResourceNames.BUTTON_DIR + UiResourceNames.CLOSE_BUTTON_PRESSED, 319, 7);
	}

	@Override
	public void onUpdate() {
		// Advances the scroll position once per frame, before onDraw reads getOffsetY.
		scrollBar.updateOffset();
		for (int i = 0; i < skillItems.size(); i++) {
			CardSkill1 item = (CardSkill1) skillItems.get(i);
			item.release();
		}
	}

	@Override
	public void onDestroy() {
	}
}
