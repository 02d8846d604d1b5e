/*
 * Serves as a ResultListener that keeps the PkStatusHandler it was built with; onResult takes the
 * result code and performs no action.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class PkStatusDialogListener implements ResultListener {
    final PkStatusHandler owner;

    PkStatusDialogListener(PkStatusHandler pkStatusHandler) {
        this.owner = pkStatusHandler;
    }

    @Override
    public void onResult(int result) {
    }
}
