package cn.uc.gamesdk.log;

import android.util.Log;

/**
 * Stand-in for the UC game SDK's logger: writes class, method, category and message to the Android
 * log when the target has bit 1 set; level 1 is an error, anything else a warning.
 */
public class Logger {
	public static void log(String className, String method, String category, String message, Exception e,
			int level, int target) {
		if ((target & 1) == 0) {
			return;
		}
		String text = method + " [" + category + "] " + (message == null ? "" : message);
		if (level == 1) {
			Log.e(className, text, e);
		} else {
			Log.w(className, text, e);
		}
	}
}
