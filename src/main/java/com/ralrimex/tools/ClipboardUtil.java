/*
 * Puts the given text, with its surrounding whitespace trimmed, on the system clipboard.
 */
package com.ralrimex.tools;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtil {
	public static void copyText(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text.trim());
	}
}
