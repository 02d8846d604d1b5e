/*
 * Answers another player's request to join the team, chosen in the dialog from
 * TeamInviteHandler.showApplyDialog. Result 0 sends a ReplyApplyTeamRequest (code 644) with the
 * applicant's id and the player's teamId. Result 1 sends an InviteTeamPlayerRequest2 (code 642)
 * with the player's id, the applicant's id and the player's name.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.net.InviteTeamPlayerRequest2;
import com.ralrimex.net.ReplyApplyTeamRequest;

class TeamApplyChoiceListener implements ResultListener {
    final TeamInviteHandler owner;
    TeamApplyChoiceListener(TeamInviteHandler handler) {
        owner = handler;
    }
    @Override
    public void onResult(int code) {
        if (code == 0) {
          GameView.getInstance().sendRequest(new ReplyApplyTeamRequest((short) 644,owner.friendId,GameData.getInstance().getPlayer().teamId));//发送同意请求
        }else if (code == 1) {
            GameView.getInstance().sendRequest(new InviteTeamPlayerRequest2((short) 642,GameData.getInstance().getPlayer().playerId,owner.friendId,GameData.getInstance().getPlayer().playerName));//发送拒绝请求
        }
    }
}
