/*
 * Draws a fixed overlay of three hints, each a marker image followed by its own block of wrapped,
 * hard-coded text. setContext must come before loadResources, which loads two cached images and
 * wraps the three texts. draw dereferences both bitmaps, so it must follow loadResources. There is
 * no page or step state, so every draw call renders the whole overlay.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.TextRenderer;

public class TitleBox {

	/**
	 * Loaded from the same resource that NewbieGuide uses for pageBitmap; panelBitmap comes from
	 * the resource behind NewbieGuide's highlightBitmap.
	 */
	private Bitmap medalBitmap;
	private Bitmap panelBitmap;
	private String[] titleIntroLines;
	private String[] titleListLines;
	private String[] closeHintLines;
	private Context context;

	public void loadResources() {
		medalBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideDialog1,
				"SUBPAGE_IMG", true, context);
		panelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideDialog2,
				"SUBPAGE_IMG", true, context);
		Paint paint =new Paint();
		titleIntroLines = TextRenderer.wrapText(paint, "努力累计声望经验吧，称号的属性加成非常可观", 170, 18);
        titleListLines = TextRenderer.wrapText(paint, "这里是称号列表，称号会随着声望不停变更的噢", 170, 18);
        // The close hint wraps at 130 instead of 170.
        closeHintLines = TextRenderer.wrapText(paint, "点击这里可以关闭当前界面", 130, 18);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		// panelBitmap is drawn twice, with transform arguments 32 and then 2, each followed by its
		// own text block.
		BitmapDrawer.drawTransformed(canvas, paint, panelBitmap, 0, 0,
				panelBitmap.getWidth(), panelBitmap.getHeight(),
				32, 160, 60, 20, 0);
		// Intro lines step 21 px from y 69, so a second line sits at y 90.
		if (titleIntroLines != null) {
			for (int i = 0; i < titleIntroLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas,
						titleIntroLines[i], 172, 69 + 21 * i, Typeface.DEFAULT,
						18, Color.BLACK, 20);
			}
		}
		BitmapDrawer.drawTransformed(canvas, paint, panelBitmap, 0, 0,
				panelBitmap.getWidth(), panelBitmap.getHeight(),
				2, 500, 185, 20, 0);
		if (titleListLines != null) {
			for (int i = 0; i < titleListLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas,
						titleListLines[i], 513, 194 + 21 * i, Typeface.DEFAULT,
						18, Color.BLACK, 20);
			}
		}
		// The medal marker at (600, 50) carries the close hint, whose lines step 22 px from y 76.
		BitmapDrawer.drawTransformed(canvas, paint, medalBitmap, 0, 0,
				medalBitmap.getWidth(), medalBitmap.getHeight(),
				8, 600, 50, 20, 0);
		if (closeHintLines != null) {
			for (int i = 0; i < closeHintLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas,
						closeHintLines[i], 620, 76 + 22 * i, Typeface.DEFAULT,
						18, Color.BLACK, 20);
			}
		}
	}
}
