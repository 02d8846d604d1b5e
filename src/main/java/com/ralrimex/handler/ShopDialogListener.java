/*
 * Result callback attached to the shop error dialog; it keeps a reference to the handler that
 * created it, and its onResult ignores the result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class ShopDialogListener implements ResultListener {
	final ShopUpdateHandler handler;

	ShopDialogListener(ShopUpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(int result) {
	}

}
