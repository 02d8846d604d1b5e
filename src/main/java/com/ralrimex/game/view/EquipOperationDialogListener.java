/*
 * Result callback for MenuEquipOperation keyed by option. On result 0, options 110 and 109 send
 * request 1140 with second value 2, and option 245 sends it with 1.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.PairIntRequest;

class EquipOperationDialogListener implements ResultListener {
	final MenuEquipOperation owner;
	private final int option;

	EquipOperationDialogListener(MenuEquipOperation equipOperation, int option) {
		this.owner = equipOperation;
		this.option = option;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			if(option == 110) GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 110, 2));
			else if(option == 109) GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 109, 2));
			else if(option == 245) GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 245, 1));
		}

		// This runs for every result, not only 0, so the owner's flag for option 109 or 245 is
		// cleared even when no request is sent.
		if(option == 109) owner.highRankFlag = false;
		else if(option == 245) owner.yinFlag = false;

	}
}
