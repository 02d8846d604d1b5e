/*
 * Result callback for MenuConvoyNew whose action is fixed at construction by option. On result 0,
 * option 1 sends QuitRequest 784 and option 2 sends CancelRequest 776; other options, and results
 * other than 0, send nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.CancelRequest;
import com.ralrimex.net.QuitRequest;

class ConvoyDialogListener implements ResultListener{
	final MenuConvoyNew owner;
	private final int option;

	ConvoyDialogListener(MenuConvoyNew convoyNew, int option) {
		this.owner = convoyNew;
		this.option = option;
	}

	@Override
	public void onResult(int result){
		if(result == 0) {
			switch(option) {
			case 1:
				GameView.getInstance().sendRequest(new QuitRequest((short)784));
				break;
			case 2:
				GameView.getInstance().sendRequest(new CancelRequest((short)776));
			default:
				break;
			}
		}

	}
}
