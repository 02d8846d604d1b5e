/*
 * Answers a team invitation once the player chooses in the dialog built by
 * TeamInviteHandler.showInviteDialog. Results 0 and 1 each send an InviteTeamPlayerRequest2 that
 * differs only in its short code and carries the player's id and name plus the inviter's id.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.InviteTeamPlayerRequest2;

class InviteChoiceListener implements ResultListener {
    final TeamInviteHandler owner;
    InviteChoiceListener(TeamInviteHandler handler) {
        owner = handler;
    }
    @Override
    public void onResult(int code) {
        // friendId is read from the owning handler at the moment of the choice. Any code other
        // than 0 or 1 sends nothing.
        if (code == 0) {
          GameView.getInstance().sendRequest(new InviteTeamPlayerRequest2((short) 584,GameData.getInstance().getPlayer().playerId,owner.friendId,GameData.getInstance().getPlayer().playerName));//发送同意请求
        }else if (code == 1) {
            GameView.getInstance().sendRequest(new InviteTeamPlayerRequest2((short) 592,GameData.getInstance().getPlayer().playerId,owner.friendId,GameData.getInstance().getPlayer().playerName));//发送拒绝请求
        }
    }
}
