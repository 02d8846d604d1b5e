/*
 * Serves as a ResultListener that keeps the ConvoyHandler it was built with; onResult takes the
 * result code and performs no action.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class DialogOwnerListener implements ResultListener {
    final ConvoyHandler owner;

    DialogOwnerListener(ConvoyHandler convoyHandler) {
        this.owner = convoyHandler;
    }

    @Override
    public void onResult(int result) {
    }
}
