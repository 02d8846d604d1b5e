/*
 * Draws a step-by-step tutorial overlay. page selects one of six screens (0 to 5) and step selects
 * the stage within it, and each draw call renders the matching images and text. setContext must
 * come first, because loadResources reads strings and bitmaps through the context. loadResources
 * must run before draw, which dereferences the bitmaps. Callers move through the guide by setting
 * page and step directly.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.TextRenderer;

public class NewbieGuide {

	/**
	 * Selects the tutorial screen; only values 0 to 5 have a branch in draw.
	 */
	public int page;
	/**
	 * Starts at -1, which matches no branch, so draw shows nothing until a caller sets step to 0
	 * or above.
	 */
	public int step = -1;
	/**
	 * Marker image placed at several positions on pages 0, 1 and 3.
	 */
	private Bitmap pageBitmap;
	/**
	 * Marker image used on pages 1 to 5, sometimes through the transformed draw call.
	 */
	private Bitmap highlightBitmap;
	/**
	 * Always drawn at (174, 208) as the opening dialog of each page's step 0.
	 */
	private Bitmap dialogBitmap;
	private Bitmap frameBitmap;
	/**
	 * Array fields hold text already wrapped into lines by loadResources, while String fields are
	 * drawn as a single line.
	 */
	private String[] guide1Lines;
	private String[] guide2Lines;
	private String guide3Text;
	private String guide4Text;
	private String guide5Text;
	private String guide6Text;
	private String[] guide7Lines;
	private String[] guide8Lines;
	private String guide9Text;
	private String[] guide10Lines;
	private String guide11Text;
	private String guide12Text;
	private String guide13Text;
	/**
	 * Hard-coded hints shared by page 3 step 2 and page 4 step 1, at different positions.
	 */
	private String[] dragHintLines;
	private String[] selectHintLines;
	private String guide16Text;
	private String[] guide17Lines;
	private Context context;

	/**
	 * Fills the image and text fields. Every wrapped text uses width 170 except guide8Lines, which
	 * uses 130, and each passes 18, the same size draw later gives drawGravityText.
	 */
	public void loadResources() {
		// 載入圖片
		pageBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideDialog1,
				"SUBPAGE_IMG", true, context);
		highlightBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideDialog2,
				"SUBPAGE_IMG", true, context);
		dialogBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideDialog5,
				"SUBPAGE_IMG", true, context);
		frameBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder48 + UiResourceNames.menuguideDialog4,
				"SUBPAGE_IMG", true, context);
		// 從strings中讀取文字
		Paint paint = new Paint();
		guide1Lines = TextRenderer.wrapText(paint, context
				.getString(R.string.xxtx_guide1), 170, 18);
		guide2Lines = TextRenderer.wrapText(paint, context
				.getString(R.string.xxtx_guide2), 170, 18);
		guide3Text = context.getString(R.string.xxtx_guide3);
		guide4Text = context.getString(R.string.xxtx_guide4);
		guide5Text = context.getString(R.string.xxtx_guide5);
		guide6Text = context.getString(R.string.xxtx_guide6);
		guide7Lines = TextRenderer.wrapText(paint, context
				.getString(R.string.xxtx_guide7), 170, 18);
		guide8Lines = TextRenderer.wrapText(paint, context
				.getString(R.string.xxtx_guide8), 130, 18);
		guide9Text = context.getString(R.string.xxtx_guide9);
		guide10Lines = TextRenderer.wrapText(paint, context
				.getString(R.string.xxtx_guide10), 170, 18);
		guide11Text = context.getString(R.string.xxtx_guide11);
		guide12Text = context.getString(R.string.xxtx_guide12);
		guide13Text = context.getString(R.string.xxtx_guide13);
		// 以下两段提示文字直接写在代码中
		dragHintLines = TextRenderer.wrapText(paint, "将符石拖入孔位", 170, 18);
		selectHintLines = TextRenderer.wrapText(paint, "选择拥有的绿色符石，长按后拖入上方孔位", 170, 18);
		guide16Text = context.getString(R.string.xxtx_guide16);
		guide17Lines = TextRenderer.wrapText(paint, context
				.getString(R.string.xxtx_guide17), 170, 18);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Chooses a branch by page, then by step. Each step 0 draws dialogBitmap with its text
	 * starting at x 182, and later steps place markers with text offset from them. A page or step
	 * value without a branch draws nothing.
	 */
	public void draw(Canvas canvas, Paint paint) {
		switch (page) {
		case 0:
			if (step == 0) {
				// 对话框
				BitmapDrawer.drawAligned(canvas, paint, dialogBitmap, 174.0F, 208.0F,
						20);
				if (guide1Lines != null) {
					for (int i = 0; i < guide1Lines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								guide1Lines[i], 182, 218 + 23 * i, Typeface.DEFAULT, 18,
								Color.BLACK, 20);
					}
				}
			} else if (step == 1) {
				// Step 1 places pageBitmap four times, and each copy gets one text: guide2Lines
				// near (160, 50), guide3Text near (341, 144), guide4Text near (382, 308) and
				// guide5Text near (560, 167).
				BitmapDrawer.drawTransformed(canvas, paint, pageBitmap, 0, 0,
						pageBitmap.getWidth(), pageBitmap.getHeight(),
						2, 160, 50, 20, 0);
				BitmapDrawer.drawTransformed(canvas, paint, pageBitmap, 0, 0,
						pageBitmap.getWidth(), pageBitmap.getHeight(),
						2, 341, 144, 20, 0);
				BitmapDrawer.drawAligned(canvas, paint, pageBitmap, 382.0F, 308.0F,
						20);
				BitmapDrawer.drawAligned(canvas, paint, pageBitmap, 560.0F, 167.0F,
						20);
				if (guide2Lines != null) {
					// These lines step 22 px apart, starting from y 61.
					for (int i = 0; i < guide2Lines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								guide2Lines[i], 165, 61 + 22 * i, Typeface.DEFAULT, 18,
								Color.BLACK, 20);
					}
				}
				TextRenderer.drawGravityText(paint, canvas, guide3Text, 366,
						159, Typeface.DEFAULT, 18, Color.BLACK, 20);
				TextRenderer.drawGravityText(paint, canvas, guide4Text, 407,
						343, Typeface.DEFAULT, 18, Color.BLACK, 20);
				TextRenderer.drawGravityText(paint, canvas, guide5Text, 576,
						203, Typeface.DEFAULT, 18, Color.BLACK, 20);
			}
			break;
		case 1:
			if (step == 0) {
				BitmapDrawer.drawAligned(canvas, paint, dialogBitmap, 174.0F, 208.0F,
						20);
				TextRenderer.drawGravityText(paint, canvas, guide6Text, 182,
						223, Typeface.DEFAULT, 18, Color.BLACK, 20);
			} else if (step == 1) {
				// The text starts 15 px right of and 26 px below the marker position: (438, 162)
				// gives (453, 188).
				BitmapDrawer.drawAligned(canvas, paint, highlightBitmap, 438.0F,
						162.0F, 20);
				if (guide7Lines != null) {
					for (int i = 0; i < guide7Lines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								guide7Lines[i], 453, 188 + 22 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
				// A second marker at (597, 94) carries guide8Lines from (622, 103), 20 px apart.
				BitmapDrawer.drawTransformed(canvas, paint, pageBitmap, 0, 0,
						pageBitmap.getWidth(), pageBitmap.getHeight(),
						2, 597, 94, 20, 0);
				if (guide8Lines != null) {
					for (int i = 0; i < guide8Lines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								guide8Lines[i], 622, 103 + 20 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
			}
			break;
		case 2:
			if (step == 0) {
				BitmapDrawer.drawAligned(canvas, paint, dialogBitmap, 174.0F, 208.0F,
						20);
				TextRenderer.drawGravityText(paint, canvas, guide9Text, 182,
						223, Typeface.DEFAULT, 18, Color.BLACK, 20);
			} else if (step == 1) {
				// guide10Lines have the widest spacing, 25 px, so a third line lands at 255 + 50 =
				// 305.
				BitmapDrawer.drawTransformed(canvas, paint, highlightBitmap, 0,
						0, highlightBitmap.getWidth(), highlightBitmap
								.getHeight(), 2, 545, 240,
						20, 0);
				if (guide10Lines != null) {
					for (int i = 0; i < guide10Lines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								guide10Lines[i], 560, 255 + 25 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
			}
			break;
		case 3:
			if (step == 0) {
				BitmapDrawer.drawAligned(canvas, paint, dialogBitmap, 174.0F, 208.0F,
						20);
				TextRenderer.drawGravityText(paint, canvas, guide11Text, 182,
						223, Typeface.DEFAULT, 18, Color.BLACK, 20);
			} else if (step == 1) {
				// guide12Text is placed 28 px right of and 35 px below the marker at (312, 250).
				BitmapDrawer.drawAligned(canvas, paint, pageBitmap, 312.0F, 250.0F,
						20);
				TextRenderer.drawGravityText(paint, canvas, guide12Text, 340,
						285, Typeface.DEFAULT, 18, Color.BLACK, 20);
			} else if (step == 2) {
				// Step 2 draws two markers: the upper one for dragHintLines, with text 30 px right
				// and 25 px down, and the lower one at (202, 360) for selectHintLines, with text
				// 15 px right and 27 px down.
				BitmapDrawer.drawTransformed(canvas, paint, highlightBitmap, 0,
						0, highlightBitmap.getWidth(), highlightBitmap
								.getHeight(), 2, 242, 98,
						20, 0);
				if (dragHintLines != null) {
					for (int i = 0; i < dragHintLines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								dragHintLines[i], 272, 123 + 20 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
				BitmapDrawer.drawAligned(canvas, paint, highlightBitmap, 202.0F,
						360.0F, 20);
				if (selectHintLines != null) {
					for (int i = 0; i < selectHintLines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								selectHintLines[i], 217, 387 + 20 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
			}
			break;
		case 4:
			if (step == 0) {
				BitmapDrawer.drawAligned(canvas, paint, dialogBitmap, 174.0F, 208.0F,
						20);
				TextRenderer.drawGravityText(paint, canvas, guide13Text, 182,
						223, Typeface.DEFAULT, 18, Color.BLACK, 20);
			} else if (step == 1) {
				// The same two hints as page 3 step 2, moved to markers at (302, 203) and (352,
				// 325), with the text 15 px to the right in both.
				BitmapDrawer.drawAligned(canvas, paint, highlightBitmap, 302.0F,
						203.0F, 20);
				if (dragHintLines != null) {
					for (int i = 0; i < dragHintLines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								dragHintLines[i], 317, 228 + 20 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
				BitmapDrawer.drawAligned(canvas, paint, highlightBitmap, 352.0F,
						325.0F, 20);
				if (selectHintLines != null) {
					for (int i = 0; i < selectHintLines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								selectHintLines[i], 367, 352 + 20 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
			}
			break;
		case 5:
			if (step == 0) {
				BitmapDrawer.drawAligned(canvas, paint, dialogBitmap, 174.0F, 208.0F,
						20);
				TextRenderer.drawGravityText(paint, canvas, guide16Text, 182,
						223, Typeface.DEFAULT, 18, Color.BLACK, 20);
			} else if (step == 1) {
				// guide17Lines start at (483, 182), which is 15 px right of and 27 px below this
				// marker, and step 20 px apart.
				BitmapDrawer.drawAligned(canvas, paint, highlightBitmap, 468.0F,
						155.0F, 20);
				if (guide17Lines != null) {
					for (int i = 0; i < guide17Lines.length; i++) {
						TextRenderer.drawGravityText(paint, canvas,
								guide17Lines[i], 483, 182 + 20 * i, Typeface.DEFAULT,
								18, Color.BLACK, 20);
					}
				}
			}
			break;
		}
	}
}
