/*
 * Keeps a private buffer in step with an input method. Committed text is appended, and each delete
 * press drops the last character, while key events still reach the base handling.
 */
package com.ralrimex.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public class TextInputConnection extends BaseInputConnection {
    private String buffer = "";

    public TextInputConnection(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        buffer += text.toString();
        return true;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down half counts, so one press shortens the buffer once, and an empty
        // buffer is left as it is.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                buffer != null && buffer.length() > 0) {
            buffer = buffer.substring(0, buffer.length() - 1);
        }
        return super.sendKeyEvent(event);
    }
}
