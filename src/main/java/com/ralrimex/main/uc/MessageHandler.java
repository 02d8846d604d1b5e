package com.ralrimex.main.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrimex.input.InputLayout;

/**
 * A handler object, used for receiving messages from other thread
 */
class MessageHandler extends Handler {

    final XXTXActivity activity;

    MessageHandler( XXTXActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        // 0 hides input, 1 shows it and 3 shows a dialog. Any other value is ignored.
        switch( msg.what )
        {
            case 0: // show the game view, hide the input dialog
                this.activity.engine.setVisibility( View.VISIBLE );
                
                if(activity.inputContainer!=null){
                    activity.inputContainer.setVisibility( View.GONE );
                }
                // The container stays inflated. Only the layout reference is dropped, and it is
                // found again on the next show.
                activity.inputLayout = null;
                break;
            case 1: // show the input dialog, arg1 is the max length, arg2 the input type
            	if(activity.inputContainer==null){
	            	final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            	// Inflated only once and added above the game view, filling the parent. Later
	            	// requests just make it visible.
	            	activity.inputContainer= inflater.inflate(R.layout.input, null);        	
	        		ViewGroup.LayoutParams frameLayoutParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);        		
	        		activity.addContentView(activity.inputContainer, frameLayoutParams);
            	}
        		activity.inputContainer.setVisibility(View.VISIBLE);
        		activity.inputLayout = (InputLayout) activity.findViewById(R.id.input_view);
        		activity.inputLayout.setLimits(msg.arg1, msg.arg2);
        		// setLimits must come first, because setupEditText applies inputType and attaches
        		// the watcher that reads maxLength.
        		activity.inputLayout.setupEditText();
        		break;  
            case 3: // show the dialog with id arg1
                activity.showDialog(msg.arg1);
                break;
        }
    }
}
