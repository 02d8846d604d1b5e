/*
 * Handles the answer of the dialog shown by CreateRoleDialogHandler: a value of 0 opens
 * MenuCreateRole with the account taken from the handler's name field at that moment.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuCreateRole;
import com.ralrimex.game.view.ResultListener;

class CreateRoleDialogListener implements ResultListener {
	final CreateRoleDialogHandler outer;

	CreateRoleDialogListener(CreateRoleDialogHandler hand) {
		outer = hand;
	}

	@Override
	public void onResult(int value) {
		if (value == 0) {
			MenuCreateRole menu = new MenuCreateRole();
			menu.account = outer.name;
			GameView.getInstance().addPage(menu);
		}
	}
}
