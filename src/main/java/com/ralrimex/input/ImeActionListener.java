/*
 * Finishes text entry from the soft keyboard on the Done action, or on a Back or Enter key event.
 * It repeats the finish button's steps: it saves the text as pending input, hides the keyboard,
 * queues the message that returns to the game view and hides the editor.
 */
package com.ralrimex.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.XXTXActivity;

class ImeActionListener implements TextView.OnEditorActionListener {
	private final EditText text;
    final InputLayout layout;

	ImeActionListener(InputLayout layout, EditText text) {
		this.layout = layout;
		this.text = text;
	}

	@Override
	public boolean onEditorAction(TextView theTextView, int theActionId,
			KeyEvent theKeyEvent) {
		if (theActionId == EditorInfo.IME_ACTION_DONE
				|| (theKeyEvent != null && (theKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| theKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
    		layout.text = text.getText().toString();
    		GameView.getInstance().getInputManager().setPendingText(layout.text);
    		GameView.getInstance().getInputManager().setShown(true);
    		GameView.getInstance().getInputManager().hideKeyboard(text);
    		// back to the game view
    		((XXTXActivity)layout.getContext()).handler.sendEmptyMessage(0);
    		text.setVisibility(View.GONE);
		}
		// Returning false leaves the event unconsumed, so the editor's default handling still runs
		// after these steps.
		return false;
	}
}
