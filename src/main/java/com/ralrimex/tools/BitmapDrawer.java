/*
 * Loads bitmaps from app assets, keeps them in a shared cache keyed by path with use counts, and
 * draws them onto a Canvas with anchor alignment, clipping, rotation and mirroring.
 * getCachedBitmap loads through loadBitmap, which decodes .png assets directly and passes .ps
 * assets to loadPattern. Each request is counted per path and, when asked, per model id, so
 * releaseBitmaps can recycle a bitmap once its count reaches zero. Every drawing method turns its
 * anchor flags into a top-left point through alignPosition, which returns the same array on every
 * call. All state is static and shared by every caller.
 */
package com.ralrimex.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapDrawer {
	static Matrix matrix;

	/**
	 * Returned by alignPosition on every call, so the next alignment overwrites its values.
	 */
	private static float[] alignedPosition = new float[2];

	/**
	 * Maps a path with its extension to a CacheEntry; created lazily by getCachedBitmap and set
	 * back to null by clearCache.
	 */
	private static HashMap bitmapCache;
	/**
	 * Maps a model id to a map from path to the number of isCache requests that model made for it;
	 * read by releaseBitmaps.
	 */
	private static HashMap patternUsage;
	private static Paint grayPaint;
	private static ColorMatrix grayMatrix;
	private static ColorMatrixColorFilter grayFilter;
	private static byte[] digitBuffer;

	public static Bitmap loadBitmap(String path, Context ctx) {
		Bitmap bitmap = null;
		try {
			String assetPath;
			// A path without a .png or .ps extension is treated as a pattern file, e.g.
			// "icons/star" becomes "icons/star.ps".
			if (!(path.endsWith(".png") || path.endsWith(".ps"))) {
				assetPath = path + ".ps";
			} else {
				assetPath = path;
			}

			if (assetPath != null && !assetPath.equals("")) {
				// The AssetManager takes the relative path, while loadPattern gets this
				// slash-prefixed form to join with "/assets".
				String fullPath = assetPath.startsWith("/") ? assetPath : "/"
						+ assetPath;
				final InputStream stream = ctx.getAssets().open(assetPath);
				bitmap = BitmapFactory.decodeStream(stream);
				stream.close();
				// For .ps paths the bitmap decoded above is replaced by the one BinReader builds
				// from the same asset.
				if (!assetPath.toLowerCase().endsWith(".png")) {
					if (assetPath.toLowerCase().endsWith(".ps")) {
						bitmap = BitmapDrawer.loadPattern(fullPath);
					} else {
						Log.w("TOOLS", "not support pattern" + assetPath);
						bitmap = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Every call adds one to the entry's useCount whether or not isCache is set, but only isCache
	 * calls are recorded against modelId, so releaseBitmaps undoes only those uses.
	 */
	public static Bitmap getCachedBitmap(String path, String modelId,
			boolean isCache, Context ctx) {
		if (bitmapCache == null) {
			bitmapCache = new HashMap();
		}
		if(patternUsage==null){
			patternUsage = new HashMap();
		}
		// Normalised the same way as in loadBitmap, so "a" and "a.ps" share one cache key.
		if(!(path.endsWith(".png") || path.endsWith(".ps"))){
			path=path+".ps";
		}
		if (isCache) {
			if (BitmapDrawer.patternUsage.containsKey(modelId)) {
				if (((HashMap) BitmapDrawer.patternUsage.get(modelId))
						.containsKey(path)) {
					// Example: a model's third request for "a.ps" stores 3 for that model.
					int val = ((Integer) ((HashMap) BitmapDrawer.patternUsage
							.get(modelId)).get(path)).intValue() + 1;
					((HashMap) BitmapDrawer.patternUsage.get(modelId)).put(path,
							val);
				} else {
					((HashMap) BitmapDrawer.patternUsage.get(modelId)).put(
							path, new Integer(1));
				}
			} else {
				HashMap paths = new HashMap();
				paths.put(path, new Integer(1));
				BitmapDrawer.patternUsage.put(modelId, paths);
			}
		}
		Bitmap bitmap = null;
		if (bitmapCache.containsKey(path)) {
			CacheEntry myBitmap = (CacheEntry) bitmapCache.get(path);
			myBitmap.useCount++;
			bitmap = myBitmap.bitmap;
			return bitmap;
		} else {
			// A failed load stores an entry with a null bitmap, so later calls for this path
			// return null without reloading until the entry is removed.
			bitmap = loadBitmap(path, ctx);
			CacheEntry myBitmap = new CacheEntry();
			myBitmap.useCount++;
			myBitmap.bitmap = bitmap;
			bitmapCache.put(path, myBitmap);
			return bitmap;
		}
	}

	/**
	 * Bitmaps already handed to callers become recycled, which drawAligned, drawClipped and
	 * drawRotated check before drawing. The next getCachedBitmap recreates both maps.
	 */
	public static void clearCache() {
		if (bitmapCache != null) {
			Iterator it = bitmapCache.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				String key = (String) pairs.getKey();
				CacheEntry value = (CacheEntry) pairs.getValue();
				if (value != null) {
					if (value.bitmap != null) {
						value.bitmap.recycle();
					}
					value.bitmap = null;
				}
			}
			bitmapCache.clear();
			bitmapCache = null;
			patternUsage.clear();
			patternUsage = null;
		}

	}

	/**
	 * Uses a horizontal strip of twelve glyphs, each digitWidth wide: digits 0 to 9 at their own
	 * index, then the two suffix glyphs. Glyph g is cut from source x g * digitWidth and drawn
	 * untransformed. Only anchor bits 4, 8 and 1 are checked, in that order; with none set,
	 * nothing is drawn.
	 */
	public static void drawNumber(Canvas graphics, Paint paint, int number, int x,
			int y, Bitmap bitmap, int digitWidth, int digitHeight, int suffix, int anchor) {

		if (bitmap != null) {
			if (number < 0) {
				number = -number;
			}
			// Counts decimal digits: 305 divides to 30 and then 3, giving 3; 0 gives 1.
			byte count = 1;
			int rest = number;
			for (; rest > 9; count++) {
				rest /= 10;
			}

			if (suffix != 0) {
				count++;
			}
			if (digitBuffer == null) {
				digitBuffer = new byte[10];
			}
			if (count > digitBuffer.length) {
				digitBuffer = new byte[digitBuffer.length * 2];
			}
			// glyphs are filled from the last slot backwards; suffix 1 and 2 use glyphs 10 and 11
			byte index = (byte) (count - 1);
			for (int pos = 0; pos < count; pos++) {
				if (suffix != 0) {
					if (pos == count - 1) {
						if (suffix == 1) {
							digitBuffer[index--] = 10;
						} else if (suffix == 2) {
							digitBuffer[index--] = 11;
						}
					} else {
						// Digits are taken least significant first and stored right to left, and
						// the suffix glyph, written last, lands in slot 0 and is drawn first (the
						// callers pass 1 for a negative value and 2 otherwise, a sign). For
						// example, 305 with suffix 1 gives [10, 3, 0, 5].
						byte digit = (byte) (number % 10);
						number /= 10;
						digitBuffer[index--] = digit;
					}
				} else {
					byte digit = (byte) (number % 10);
					number /= 10;
					digitBuffer[index--] = digit;
				}
			}

			for (int pos = 0; pos < count; pos++) {
				byte glyph = digitBuffer[pos];
				if (glyph < 0 || glyph > 11) {
					continue;
				}
				// Left: the first glyph starts at x. With 2 glyphs, digitWidth 10 and x 100, the
				// glyphs go at 100 and 110.
				if ((anchor & 4) == 4) {
					drawTransformed(graphics, paint, bitmap, glyph * digitWidth, 0, digitWidth,
							digitHeight, 0, x + pos * digitWidth, y, 20, 0);
				} else if ((anchor & 8) == 8) {
					// Right: the last glyph ends at x, so the same case draws at 80 and 90.
					drawTransformed(graphics, paint, bitmap, glyph * digitWidth, 0, digitWidth,
							digitHeight, 0, x - (count - pos) * digitWidth, y, 20, 0);
				} else if ((anchor & 1) == 1) {
					// Centre: the run is centred on x, so the same case draws at 90 and 100.
					drawTransformed(graphics, paint, bitmap, glyph * digitWidth, 0, digitWidth,
							digitHeight, 0, x - count * digitWidth / 2 + pos * digitWidth, y, 20, 0);
				}
			}
		}
	}

	public static void drawAligned(Canvas g, Paint paint, Bitmap bmp, float x,
			float y, int anchor) {
		if (bmp == null || bmp.isRecycled()) {
			return;
		}

		int h = bmp.getHeight();
		int w = bmp.getWidth();

		float[] pos = alignPosition(anchor, x, y, w, h);

		g.drawBitmap(bmp, pos[0], pos[1], paint);
	}

	/**
	 * Alignment uses the full bitmap size, not the size of the width by height window.
	 */
	public static void drawClipped(Canvas g, Paint paint, Bitmap bmp, float x,
			float y, int tx, int ty, int width, int height, int anchor) {
		if (bmp == null || bmp == null || bmp.isRecycled()) {
			return;
		}

		int h = bmp.getHeight();
		int w = bmp.getWidth();

		float[] pos = alignPosition(anchor, x, y, w, h);

		float alignedX = pos[0];
		float alignedY = pos[1];

		g.save();
		g.clipRect(alignedX, alignedY, alignedX + width, alignedY + height);
		// The offset by (tx, ty) lines up the window's top-left with the aligned point; tx 16
		// draws the bitmap 16 pixels left, so its column 16 sits at alignedX.
		g.drawBitmap(bmp, alignedX - tx, alignedY - ty, paint);
		g.restore();
	}

	/**
	 * pivotX is passed to setRotate as an angle in degrees. The bitmap turns about its centre, and
	 * its unrotated top-left is then moved to a point aligned from the unrotated size.
	 */
	public static void drawRotated(Canvas g, Paint paint, Bitmap bmp, int x,
			int y, int anchor, int pivotX) {
		if (bmp == null || bmp.isRecycled()) {
			return;
		}
		if (BitmapDrawer.matrix == null) {
			BitmapDrawer.matrix = new Matrix();
		}
		if (pivotX == 0) {
			drawAligned(g, paint, bmp, x, y, anchor);
		} else {
			int h = bmp.getHeight();
			int w = bmp.getWidth();

			float[] pos = alignPosition(anchor, x, y, w, h);

			BitmapDrawer.matrix.setRotate(pivotX, w / 2, h / 2);
			BitmapDrawer.matrix.postTranslate(pos[0], pos[1]);
			g.drawBitmap(bmp, BitmapDrawer.matrix, paint);
		}
	}

	/**
	 * pivotX selects the transform: 0 none, 1, 2 and 4 rotate by 90, 180 and 270 degrees, 8
	 * mirrors horizontally, and 16, 32 and 64 rotate by 90, 180 and 270 and then mirror. For the
	 * quarter-turn codes the clip box swaps width and height. Other codes leave the identity
	 * matrix and draw the whole bitmap at the canvas origin without a clip.
	 */
	public static void drawTransformed(Canvas g, Paint paint, Bitmap bmp,
			int tx, int ty, int width, int height, int pivotX, int x, int y,
			int anchor, int scale) {
		if (bmp == null) {
			return;
		}

		Matrix matrix = new Matrix();
		Matrix flip = new Matrix();
		float[] pos = null;

		matrix.reset();
		flip.reset();
		pos = alignPosition(anchor, x, y, width, height);

		// horizontal mirror
		float[] flipMatValues = { -1.0F, 0.0F, 0.0F,
				0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F };

		// Maps (u, v) to (-u, v); postConcat applies it after any rotation, and the following
		// translate moves the flipped image back into the clip box.
		flip.setValues(flipMatValues);

		g.save();

		switch (pivotX) {
		case 0:
			pos = alignPosition(anchor, x, y, width, height);
			g.clipRect(pos[0], pos[1], pos[0] + width, pos[1] + height);
			// Moves source point (tx, ty) onto the top-left of the box.
			matrix.postTranslate(pos[0] - tx, pos[1] - ty);
			break;

		case 1: {
			pos = alignPosition(anchor, x, y, height, width);
			g.clipRect(pos[0], pos[1], pos[0] + height, pos[1] + width);
			matrix.setRotate(90);
			// A 90 degree turn maps (u, v) to (-v, u), so source (tx, ty) goes to (-ty, tx), and
			// this offset puts it at (pos[0] + height, pos[1]), the box's top-right corner.
			matrix.postTranslate(pos[0] + height + ty, pos[1] - tx);
			break;
		}
		case 2:
			pos = alignPosition(anchor, x, y, width, height);
			g.clipRect(pos[0], pos[1], pos[0] + width, pos[1] + height);
			matrix.setRotate(180);
			// A 180 degree turn sends source (tx, ty) to (-tx, -ty), and this offset puts it at
			// the box's bottom-right corner.
			matrix.postTranslate(pos[0] + width + tx, pos[1] + height + ty);
			break;

		case 4: {
			pos = alignPosition(anchor, x, y, height, width);
			g.clipRect(pos[0], pos[1], pos[0] + height, pos[1] + width);
			matrix.setRotate(270);
			matrix.postTranslate(pos[0] - ty, pos[1] + width + tx);
			break;
		}
		case 8:
			pos = alignPosition(anchor, x, y, width, height);
			g.clipRect(pos[0], pos[1], pos[0] + width, pos[1] + height);
			matrix.postConcat(flip);
			matrix.postTranslate(pos[0] + width + tx, pos[1] - ty);
			break;

		case 16: {
			pos = alignPosition(anchor, x, y, height, width);
			g.clipRect(pos[0], pos[1], pos[0] + height, pos[1] + width);
			matrix.setRotate(90);
			matrix.postConcat(flip);
			matrix.postTranslate(pos[0] - ty, pos[1] - tx);
			break;
		}
		case 32:
			pos = alignPosition(anchor, x, y, width, height);
			g.clipRect(pos[0], pos[1], pos[0] + width, pos[1] + height);
			matrix.setRotate(180);
			matrix.postConcat(flip);
			matrix.postTranslate(pos[0] - tx, pos[1] + height + ty);
			break;

		case 64: {
			pos = alignPosition(anchor, x, y, height, width);
			g.clipRect(pos[0], pos[1], pos[0] + height, pos[1] + width);
			matrix.setRotate(270);
			matrix.postConcat(flip);
			matrix.postTranslate(pos[0] + height + ty, pos[1] + width + tx);
			break;
		}
		}
		g.drawBitmap(bmp, matrix, paint);
		g.restore();
	}

	/**
	 * Example: a path requested three times, two of them by this model with isCache, keeps
	 * useCount 1 and stays cached. Needs patternUsage to exist, meaning getCachedBitmap has run
	 * since the last clearCache. Always returns true.
	 */
	public static boolean releaseBitmaps(String modelID) {
		if (BitmapDrawer.patternUsage.containsKey(modelID)) {
			HashMap modelsP = (HashMap) BitmapDrawer.patternUsage.get(modelID);
			if (modelsP != null && !modelsP.isEmpty()) {
				Iterator it = modelsP.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry) it.next();
					String key = (String) pairs.getKey();
					int value = (Integer) pairs.getValue();
					if (bitmapCache.containsKey(key)) {
						CacheEntry myBitmap = (CacheEntry) bitmapCache.get(key);

						// If the entry has fewer uses left than the model recorded, nothing is
						// subtracted and only a log line is written.
						if (myBitmap.useCount >= value) {
							myBitmap.useCount -= value;
						} else {
							Log.i("yang", "myBitmap.useCount<count");
						}

						if (myBitmap.useCount <= 0 && myBitmap.bitmap!=null && !myBitmap.bitmap.isRecycled()) {
							myBitmap.bitmap.recycle();
							myBitmap.bitmap = null;
							bitmapCache.remove(key);
						}
					}
				}
				modelsP.clear();
				patternUsage.remove(modelID);
			}
			System.gc();
		}

		return true;
	}

	// Shifts (x, y) by the anchor flags; the result array is shared between calls.
	private static float[] alignPosition(int anchor, float x, float y,
			int width, int height) {

		// Exact values are matched first: 1 and 17 centre x, 8 and 24 shift x by the full width, 2
		// and 6 centre y, 32 and 36 shift y by the full height, 3 and 10 combine these, and 0, 4,
		// 16 and 20 leave the point unchanged. Any other value shifts only if it contains all bits
		// of 0x21 or of 0x28, checked in that order. Halving uses integer division, so width 5
		// shifts by 2.
		if (anchor == 0) {
		} else if (anchor == 2) {
			y -= height / 2;
		} else if (anchor == 1) {
			x -= width / 2;
		} else if (anchor == 16) {
		} else if (anchor == 32) {
			y -= height;
		} else if (anchor == 4) {
		} else if (anchor == 8) {
			x -= width;
		} else if (anchor == 20) {
		} else if (anchor == 17) {
			x -= width / 2;
		} else if (anchor == 24) {
			x -= width;
		} else if (anchor == 6) {
			y -= height / 2;
		} else if (anchor == 3) {
			y -= height / 2;
			x -= width / 2;
		} else if (anchor == 10) {
			y -= height / 2;
			x -= width;
		} else if (anchor == 36) {
			y -= height;
		} else if ((anchor & 0x21) == 0x21) {
			y -= height;
			x -= width / 2;
		} else if ((anchor & 0x28) == 0x28) {
			y -= height;
			x -= width;
		}

		alignedPosition[0] = x;
		alignedPosition[1] = y;
		return alignedPosition;
	}

	/**
	 * path must start with a slash so that it joins the "/assets" prefix correctly.
	 */
	public static Bitmap loadPattern(String path) {
		BinReader reader = new BinReader("/assets" + path);
		Bitmap bitmap = reader.toBitmap();
		reader.reset();

		return bitmap;
	}
	
	/**
	 * Hands every caller the same Paint, whose saturation-0 filter draws in grayscale. The filter
	 * is set again on each call, but any other change a caller makes to this Paint persists for
	 * all users.
	 */
	public static Paint getGrayPaint() {
		if (grayPaint == null) {
			grayPaint = new Paint();
			grayMatrix = new ColorMatrix();
			grayMatrix.setSaturation(0);
			grayFilter = new ColorMatrixColorFilter(grayMatrix);
		}
		grayPaint.setColorFilter(grayFilter);
		return grayPaint;
	}

}
