/*
 * Finishes text entry when the finish button is clicked. The typed text is saved on the layout and
 * passed to the input manager as pending text. The activity's handler is then asked to return to
 * the game view, and the editor is hidden.
 */
package com.ralrimex.input;

import android.view.View;
import android.widget.EditText;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.XXTXActivity;

class ButtonClickListener implements View.OnClickListener {
    private final EditText text;
    final InputLayout layout;

    ButtonClickListener(InputLayout layout, EditText text) {
        this.layout = layout;
        this.text = text;
    }

    public void onClick(View v) {
        layout.text = text.getText().toString();
        GameView.getInstance().getInputManager().setPendingText(layout.text);
        GameView.getInstance().getInputManager().setShown(true);
        // back to the game view
        ((XXTXActivity) layout.getContext()).handler.sendEmptyMessage(0);
        // The handler message is only queued and runs later on the handler's thread, so hiding the
        // editor and keyboard still happens first.
        text.setVisibility(View.GONE);
        GameView.getInstance().getInputManager().hideKeyboard(text);
    }
}
