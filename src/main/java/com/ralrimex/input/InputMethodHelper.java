/*
 * Wraps the system input method manager for the game view and keeps the result of the last text
 * entry. The finish listeners store the submitted text with setPendingText and flag it with
 * setShown. The next dialog setup reads it back through getText to prefill the field. It also owns
 * one TextInputConnection bound to the given view.
 */
package com.ralrimex.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodHelper {
    private TextInputConnection connection;
    private InputMethodManager inputMethodManager = null;
    private boolean shown;
    private String pendingText = "";
	private Context context;

    public InputMethodHelper(Context context, View view) {
    	this.context = context;
        inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        connection = new TextInputConnection(view, false);
    }

    public void toggleKeyboard() {
    	// Toggle the soft keyboard
    	if(inputMethodManager != null) {
    		inputMethodManager.toggleSoftInput( 0, 0 );
    	}
    }
    
	public void hideKeyboard(EditText text) {
		if (inputMethodManager != null) {
			// HIDE_NOT_ALWAYS leaves a keyboard that was shown explicitly open.
			inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setPendingText(String text) {
		pendingText = text;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public String getText() {
		return pendingText;
	}

	public TextInputConnection getConnection() {
		return connection;
	}
	
    public boolean isShown() {
		return shown;
	}
}
