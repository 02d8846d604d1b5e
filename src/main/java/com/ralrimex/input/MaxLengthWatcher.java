package com.ralrimex.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class MaxLengthWatcher implements TextWatcher {
    final InputLayout layout;
    CharSequence previousText;
	private final EditText editText;

    MaxLengthWatcher(InputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
        previousText = null;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the latest text so afterTextChanged can compare its length with maxLength.
        previousText = s;
    }

    /**
     * When the text has grown past maxLength, this deletes the excess characters before the cursor,
     * writes the text back and puts the cursor at maxLength.
     */
    public void afterTextChanged(Editable s) {
        final int from = editText.getSelectionStart();
        final int to = editText.getSelectionEnd();
        if (previousText.length() > layout.maxLength) {
            final int excess = previousText.length() - layout.maxLength;
            // A cursor before the excess (at 0 after setText) leaves the cut at the text's end.
            final int end = Math.max(from, to) >= excess ? Math.max(from, to) : s.length();
            s.delete(end - excess, end);
            this.editText.setText(s);
            editText.setSelection(layout.maxLength);
        }
    }
}
