/*
 * Listener for the plain notice dialogs of TeamInviteHandler. It ignores every result code, so
 * closing such a dialog sends nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class TeamConfirmChoiceListener implements ResultListener {
    final TeamInviteHandler owner;
    TeamConfirmChoiceListener(TeamInviteHandler handler) {
        owner = handler;
    }
    @Override
    public void onResult(int code) {
    }
}
