/*
 * Menu node that draws one frame of a sprite sheet, centred, along with a cached background
 * sprite. The frame index picks a horizontal band: for a sheet 350 high each frame is 50 high, and
 * index 2 draws from row 100.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;

public class MenuSpriteItem extends MenuNode {
	private Bitmap sheet;
	private int frameIndex;
	private int frameWidth;
	private int frameHeight;
	private Bitmap background;

	public MenuSpriteItem(Bitmap paramBitmap, int paramInt,
			Context paramContext) {
		this.sheet = paramBitmap;
		this.frameIndex = paramInt;
		this.frameWidth = this.sheet.getWidth();
		// the sheet holds 7 frames stacked vertically
		this.frameHeight = (this.sheet.getHeight() / 7);
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir
				+ UiResourceNames.menuNodeFile, "SUBPAGE_IMG", true, paramContext);
		// Passes the background as both bitmaps, which puts the node into sprite mode so the base
		// draw paints it and sets width and height.
		init(this.background, this.background);
	}

	@Override
	public void draw(Canvas paramCanvas, Paint paramPaint) {
		BitmapDrawer.drawClipped(paramCanvas, paramPaint, this.sheet, this.x
				+ (this.width >> 1), this.y + 7, 0, this.frameIndex * this.frameHeight, this.frameWidth,
				this.frameHeight, 17);
		// The frame is drawn first, so the background sprite from super.draw paints over it.
		super.draw(paramCanvas, paramPaint);
	}
}
