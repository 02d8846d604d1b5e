/*
 * Result listener bound to an NPCMissionDialogBox; onResult takes no action for any result.
 */
package com.ralrimex.game.view;

class NPCMissionDialogBoxCallback implements ResultListener {

	final NPCMissionDialogBox owner;

	NPCMissionDialogBoxCallback(NPCMissionDialogBox dialogBox) {
		owner = dialogBox;
	}

	@Override
	public void onResult(int result) {
	}
}
