/*
 * Shares parsed animation data between sprites by name with a reference count. acquire parses the
 * data on first use and counts each caller, and release decrements the count, dropping the data
 * once it reaches zero. Bitmaps loaded for an animation sit in a separate table keyed by the
 * animation name and are recycled on the final release.
 */
package com.ralrimex.anim;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrimex.tools.BitmapDrawer;

import java.util.Hashtable;

final class ResourceCache {
	private static Hashtable dataCache = new Hashtable();

	private static Hashtable refCounts = new Hashtable();

	private static Hashtable bitmapCache = null;

	static AnimationData acquire(String key, String path, Context context) {
		AnimationData data;
		if (dataCache.containsKey(key)) {
			data = (AnimationData) dataCache.get(key);
		} else {
			data = AnimationData.load(key, path, context);
			dataCache.put(key, data);
		}
		// Two acquire calls leave a count of 2; one release then leaves 1 and keeps the data.
		Object obj = (Integer) refCounts.get(key);
		if (obj == null) {
			obj = new Integer(1);
		} else {
			obj = new Integer(((Integer) obj).intValue() + 1);
		}
		refCounts.put(key, obj);
		return data;
	}

	static void release(String key) {
		if (key != null) {
			Integer refCount = (Integer) refCounts.get(key);
			if (refCount != null) {
				// Only the release that brings the count to zero removes the data and recycles the
				// cached bitmap.
				refCount = new Integer(refCount.intValue() - 1);
				if (refCount.intValue() == 0) {
					refCounts.remove(key);
					dataCache.remove(key);
					if (bitmapCache != null && bitmapCache.containsKey(key)) {
						((Bitmap) bitmapCache.get(key)).recycle();
						bitmapCache.remove(key);
					}
				} else {
					refCounts.put(key, refCount);
				}
			}
		}
	}
	
	static Bitmap loadBitmap(String key, String fileName, Context context) {
		bitmapCache = new Hashtable();
		Bitmap bmp = null;
		if (bitmapCache.containsKey(key)) {
			bmp = (Bitmap) bitmapCache.get(key);
		} else {
			try {
				bmp = BitmapDrawer.loadBitmap(fileName, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bmp != null) {
				bitmapCache.put(key, bmp);
			}
		}
		return bmp;
	}
}
