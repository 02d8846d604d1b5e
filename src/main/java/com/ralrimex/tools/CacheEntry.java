/*
 * Pairs a cached bitmap with its count of outstanding uses.
 */
package com.ralrimex.tools;

import android.graphics.Bitmap;

class CacheEntry {
	public Bitmap bitmap;
	public int useCount;
}
