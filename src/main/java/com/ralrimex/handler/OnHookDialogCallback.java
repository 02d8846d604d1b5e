/*
 * Receives the option chosen in OnHookHandler's error dialog; every index is ignored.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class OnHookDialogCallback implements ResultListener {
    final OnHookHandler owner;

    OnHookDialogCallback(OnHookHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int optionIndex) {
    }
}
