/*
 * Draws one reward row: a button, a divider line and, for the held item, its icon, an optional
 * grade badge and a "name x count" caption. item may be a CardInfo, RoleTemplate, GameItem or
 * IconEntry, and each branch takes the icon, name and count from that type's own fields. A press
 * on the button opens the matching explain page through GameView.addPage. init loads its two
 * bitmaps with the stored context, so setContext must come first, and it fixes the card size at
 * 300 by 64.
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
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardReward extends ViewState {

	private Bitmap frameBitmap;
	private SpriteItem button;
	public Bitmap[] icons;
	public com.ralrimex.game.model.GameData item;
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		// The button is placed again on every draw, so it follows the card when the card's
		// position changes.
		button.setBaseX(getX() + 25);
		button.setBaseY(getY() + 7);
		button.draw(canvas, paint);

		BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX() + 15,
				getY() + 66, 20);

		Bitmap levelBitmap = null, iconBitmap = null;
		String level = null;
		int count = 0;
		if (item != null) {
			if (item instanceof CardInfo) {
				level = ((CardInfo) item).iconName;
				iconBitmap = ((CardInfo) item).icon;
				// Grades 0, 1 and 2 pick icons[0], icons[1] and icons[2], so icons needs at least
				// three entries; grade 3, 4 or any other value draws no badge. A CardInfo never
				// sets count, so it is shown as 1.
				switch (((CardInfo) item).grade) {
				case 0:
					levelBitmap = icons[0];
					break;
				case 1:
					levelBitmap = icons[1];
					break;
				case 2:
					levelBitmap = icons[2];
					break;
				case 3:
					break;
				case 4:
					break;
				}
			} else if (item instanceof RoleTemplate) {
				level = ((RoleTemplate) item).name;
				iconBitmap = ((RoleTemplate) item).icon;
				count = ((RoleTemplate) item).count;
			} else if (item instanceof GameItem) {
				iconBitmap = ((GameItem) item).icon;
				level = ((GameItem) item).name;
				count = ((GameItem) item).count;
				// Only a GameItem whose gradeType is 1 gets a badge, chosen by quality in the same
				// way as the card grade.
				if (((GameItem) item).gradeType == 1) {
					switch (((GameItem) item).quality) {
					case 0:
						levelBitmap = icons[0];
						break;
					case 1:
						levelBitmap = icons[1];
						break;
					case 2:
						levelBitmap = icons[2];
						break;
					case 3:
						break;
					case 4:
						break;
					}
				}
			} else if (item instanceof IconEntry) {
				iconBitmap = ((IconEntry) item).icon;
				level = ((IconEntry) item).name;
				count = ((IconEntry) item).count;
			}
			// A zero or negative count is shown as 1; for example, a RoleTemplate named N with
			// count 0 reads "N x 1".
			if (count <= 0) {
				count = 1;
			}
			if (levelBitmap != null) {
				BitmapDrawer.drawAligned(
						canvas,
						paint,
						levelBitmap,
						getX() + getWidth2() + 25,
						getY() + getHeight2() + 7,
						20);
			}
			BitmapDrawer.drawAligned(canvas, paint, iconBitmap,
					getX() + 28, getY() + 10, 20);
			// The caption starts at x+85, to the right of the icon drawn at x+28.
			TextRenderer.drawGravityText(paint, canvas, level + " x " + count,
					getX() + 85, getY() + 15, Typeface.DEFAULT, 20, Color.TRANSPARENT,
					20);
		}
	}

	/**
	 * Touch down and touch up are ignored here; the button is checked in onItemClick.
	 */
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	public boolean onItemClick(MotionEvent event) {
		// An item of a type outside the four branches opens no page.
		if (button.onPress(event.getX(), event.getY())) {
			if (item instanceof CardInfo) {
				MiscUtil.logInfo(getClass(), "----------1");
				MenuEquipExplain page = new MenuEquipExplain();
				page.setItem((CardInfo) item);
				GameView.getInstance().addPage(page);
			} else if (item instanceof RoleTemplate) {
				MiscUtil.logInfo(getClass(), "----------2");
				MenuPropExplain page = new MenuPropExplain();
				page.setItem((RoleTemplate) item);
				GameView.getInstance().addPage(page);
			} else if (item instanceof GameItem) {
				MiscUtil.logInfo(getClass(), "----------3");
				MenuStuffExplain page = new MenuStuffExplain();
				page.setItem((GameItem) item);
				GameView.getInstance().addPage(page);
			} else if (item instanceof IconEntry) {
				MiscUtil.logInfo(getClass(), "----------4");
				MenuMissionPropExplain page = new MenuMissionPropExplain();
				page.setItem((IconEntry) item);
				GameView.getInstance().addPage(page);
			}
		}
		// Returns false whether or not a page was opened.
		return false;
	}

	public void onTouchMove(MotionEvent event) {

	}

	public void init() {
		button = new SpriteItem();
		// Both bitmaps come from the cache group "SUBPAGE_IMG" and use the context given to
		// setContext.
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));

		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherLine, "SUBPAGE_IMG", true, context);

		this.setOffsetX(300);
		this.setOffsetY(64);
	}

	public void update() {

	}

}
