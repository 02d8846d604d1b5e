/*
 * Shows one gem slot in the equipment operation menu and lets the player inspect the gem or drag
 * it out. draw paints the slot button, a tier frame for category 1 stones, the stone icon and a
 * small caption. onRelease opens an item explain page. onClick works only while the menu's
 * equipMode3 is set; it starts a cursor drag and records this card as the stone to remove.
 * equipMenu must be set before loadResources, which takes the slot bitmap from it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardStone extends ViewState {
	public GameItem stone;
	public SpriteItem button;
	/**
	 * Frames for stone tiers 0, 1 and 2. Other tiers draw no frame.
	 */
	public Bitmap[] levelIcons;
	public Bitmap image;
	public boolean pressed;
	public MenuEquipOperation equipMenu;

	public void draw(Canvas canvas, Paint paint) {
		button.setBaseX(getX());
		button.setBaseY(getY());
		button.setOffsetX(getWidth2());
		button.setOffsetY(getHeight2());
		button.draw(canvas, paint);
		if (stone != null) {
			// A card marked pressed by onClick draws its stone at alpha 100.
			if (pressed) {
				paint.setAlpha(100);
			}
			Bitmap b1 = stone.icon;
			Bitmap b2 = null;
			if (stone.category == 1) {
				switch (stone.tier) {
				case 0:
					b2 = levelIcons[0];
					break;
				case 1:
					b2 = levelIcons[1];
					break;
				case 2:
					b2 = levelIcons[2];
					break;
				}
			}
			if (b2 != null) {
				BitmapDrawer.drawAligned(canvas, paint, b2, getX() + getWidth2(),
						getY() + getHeight2(),
						20);
			}
			BitmapDrawer.drawAligned(canvas, paint, b1, getX() + getWidth2()
					+ 3, getY() + getHeight2() + 3, 20);
			if (stone.count != 0) {
				// Stones with ids 40 to 108 show the first two characters of their name. Other
				// stones show their amount.
				if (stone.id > 39 && stone.id < 109) {
					TextRenderer.drawOutlinedText(paint, canvas,
							stone.name.substring(0, 2), getX() + getWidth2()
									+ b1.getWidth() + 3, getY() + getHeight2()
									+ b1.getHeight() + 3, null, 14, Color.RED,
							Color.WHITE, 40);
				} else {
					TextRenderer.drawOutlinedText(paint, canvas, stone.amount
							+ "", getX() + getWidth2() + b1.getWidth() + 3,
							getY() + getHeight2() + b1.getHeight() + 3, null,
							0, Color.RED, Color.WHITE, 40);
				}
			}
		}
	}

	public boolean onPress(MotionEvent e) {
		// Any new press clears the pressed look that onClick set.
		pressed = false;
		return false;
	}

	public boolean onRelease(MotionEvent event) {
		if (stone != null && button.onTap(event.getX(), event.getY())) {
			MenuStuffExplain menu = new MenuStuffExplain();
			menu.setItem(stone);
			GameView.getInstance().addPage(menu);
		}
		return false;
	}

	public void onClick(MotionEvent event) {
		if (this.equipMenu.equipMode3 != null && stone != null) {
			if (button.onTap(event.getX(), event.getY())) {
				pressed = true;
				GameView.getInstance().getCursor().dragItem = stone;
				GameView.getInstance().getCursor().cursorBitmap = stone.icon;
				// Tags the drag with this type code, alongside the stone and its icon.
				GameView.getInstance().getCursor().dragType = 196608;
				equipMenu.stoneToRemove = this;
			}
		}
	}

	public void loadResources() {
		image = equipMenu.openSlotImage;
		button = new SpriteItem();
		button.setBitmap(image);
		setOffsetX(image.getWidth());
		setOffsetY(image.getHeight());
	}

	public void release() {

	}

}
