package cn.uc.gamesdk.common;

import android.util.Log;

/**
 * Stand-in for the UC game SDK's notice helper. It is given no context to show a toast with, so
 * it writes the notice to the Android log.
 */
public class Toaster {
	public static void show(String text) {
		Log.i("Toaster", text);
	}
}
