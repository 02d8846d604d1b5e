/*
 * Prepares the input dialog's text field each time it is shown. setLimits must run first to store
 * the maximum length and input type. setupEditText then toggles the keyboard, shows and focuses
 * the field, prefills it with the manager's pending text and attaches the finish, length and
 * editor-action listeners. The package-private maxLength and text fields are shared with those
 * listeners.
 */
package com.ralrimex.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.R;

public class InputLayout extends LinearLayout {
    int maxLength;
    private int inputType;
    String text;
    private MaxLengthWatcher maxLengthWatcher;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setup the editText
     */
    public void setupEditText() {
        GameView.getInstance().getInputManager().toggleKeyboard();
        // Find the EditText 'edit_text'
        final EditText editText = (EditText) this.findViewById(R.id.edit_text);
        editText.setVisibility(  View.VISIBLE );

        editText.setImeOptions( EditorInfo.IME_ACTION_DONE);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setText("");
        // Zero or a negative value keeps the field's current input type.
        if (inputType > 0) {
            editText.setInputType(inputType);
        }
        if(GameView.getInstance().getInputManager().getText()!=null){
        	editText.setText(GameView.getInstance().getInputManager().getText());
        }
        Button btn = (Button) findViewById(R.id.btn_finish);
        btn.setOnClickListener( new ButtonClickListener(this, editText) );
        
        // limit the text length and finish the input on the IME action
        if (maxLengthWatcher != null) {
            editText.removeTextChangedListener(maxLengthWatcher);
        }
        maxLengthWatcher = new MaxLengthWatcher(this, editText);
        editText.addTextChangedListener( maxLengthWatcher );
        editText.setOnEditorActionListener(new ImeActionListener(this, editText) );
    }

    public void setLimits(int maxLength, int inputType) {
        this.maxLength = maxLength;
        this.inputType = inputType;
    }
}
