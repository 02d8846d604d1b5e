/*
 * Reacts to team events pushed by the server. On result 0 it reads the other player's id, name and
 * a status int, then shows one of three dialog kinds. Status 0 is an invitation answered through
 * InviteChoiceListener, and status 3 is a join request answered through TeamApplyChoiceListener.
 * The other handled statuses show a notice whose TeamConfirmChoiceListener does nothing. Statuses
 * 6 and 9 also clear the local team state, and status 8 sets teamRole to 1. friendId is kept on
 * the handler because the listeners read it from their owner when the player answers.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuTeam;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class TeamInviteHandler implements PacketListener {
    private byte resultCode;
    private int inviteStatus;
  /**
   * This field is package-private so the listener classes in this package can read it. It holds
   * the id from the latest result-0 packet, and a listener reads the value current when the player
   * chooses, not when the dialog was created.
   */
  long friendId;

    public TeamInviteHandler()
    {
    }
    public void showInviteDialog(String dialogInfo) {
        // Invite and apply dialogs are built with the same constructor arguments (3, 4) and differ
        // only in their listener; notices use (5, 0).
        GameDialog dialog = new GameDialog(3, 4);
        dialog.setMessage(dialogInfo);
        dialog.setResultListener(new InviteChoiceListener(this));
        GameView.getInstance().addPage(dialog);
    }
    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        String friendName;
        // resultCode is a byte and -1 an int, so the comparison works by widening. A -1 only logs
        // the message and shows no dialog.
        if (this.resultCode == -1) {
            String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), unit);
        }else if (this.resultCode == 0) {
          friendId = buffer.readLong();
          friendName =  buffer.readShortString();
            inviteStatus = buffer.readInt();
            MiscUtil.logInfo(this.getClass()," friendId "+friendId);
            MiscUtil.logInfo(this.getClass()," friendName "+friendName);
            MiscUtil.logInfo(this.getClass()," status_invite "+inviteStatus);
            // The switch has no default, so a status outside 0 to 9 shows nothing and changes no
            // state.
            switch (inviteStatus) {
                case 0:
                    // The dialog appears only when enabledFlags[0] is true; otherwise the
                    // invitation gets no dialog and no reply.
                    if((GameData.getInstance().enabledFlags[0])&&(GameData.getInstance().enabledFlags[0]))
                    showInviteDialog("\""+friendName+"\""+GameView.getInstance().getContext().getString(R.string.xxtx_team_invite));
                    break;
                case 1:
                    // Some texts are format patterns that take the name through String.format,
                    // while others are appended after the quoted name; the status decides which.
                    showConfirmDialog(String.format(GameView.getInstance().getContext().getString(R.string.xxtx_team_agree1), friendName));
                    break;
                case 2:
                    // Statuses 2 and 5 show the same text.
                    showConfirmDialog("\""+friendName+"\""+GameView.getInstance().getContext().getString(R.string.xxtx_team_invite_deny));
                    break;
                case 3:
                    showApplyDialog("\""+friendName+"\""+GameView.getInstance().getContext().getString(R.string.xxtx_team_apply));
                   break;
                case 4:
                        showConfirmDialog(String.format(GameView.getInstance().getContext().getString(R.string.xxtx_team_agree2), friendName));
                    break;
                case 5:
                    showConfirmDialog("\""+friendName+"\""+GameView.getInstance().getContext().getString(R.string.xxtx_team_invite_deny));
                    break;
                case 6:
                    // The notice is shown first, then teamId is reset to -1, teamRole to 0 and the
                    // member list cleared, and an open MenuTeam page is flagged with needRefresh.
                    // Status 9 below performs the same steps.
                    showConfirmDialog(GameView.getInstance().getContext().getString(R.string.xxtx_team_dismiss));
                    GameData.getInstance().getPlayer().teamId = -1;
                    GameData.getInstance().getPlayer().teamRole = 0;
                    GameData.getInstance().clearTeamMemberList();
                    if(GameData.getInstance().findPage("MenuTeam")!=null){
         ((MenuTeam)GameData.getInstance().findPage("MenuTeam")).needRefresh = true;
                    }
                    break;
                case 7:
                    showConfirmDialog("\""+friendName+"\""+GameView.getInstance().getContext().getString(R.string.xxtx_team_leave));
                    break;
                case 8:
                    showConfirmDialog(GameView.getInstance().getContext().getString(R.string.xxtx_team_changeLeader));
                    // Only the role changes here; teamId and the member list stay as they are.
                    GameData.getInstance().getPlayer().teamRole = 1;
                    break;
                case 9:
                    showConfirmDialog(GameView.getInstance().getContext().getString(R.string.xxtx_team_dismiss_team));
                    GameData.getInstance().getPlayer().teamRole = 0;
                    GameData.getInstance().getPlayer().teamId = -1;
                    GameData.getInstance().clearTeamMemberList();
                    if(GameData.getInstance().findPage("MenuTeam")!=null){
                        ((MenuTeam)GameData.getInstance().findPage("MenuTeam")).needRefresh = true;
                               }
                    break;
            }
        }
    }
    /**
     * Used for status 3. TeamApplyChoiceListener reads friendId from this handler when the player
     * answers.
     */
    public void showApplyDialog(String dialogInfo) {
        GameDialog dialog = new GameDialog(3, 4);
        dialog.setMessage(dialogInfo);
        dialog.setResultListener(new TeamApplyChoiceListener(this));
        GameView.getInstance().addPage(dialog);
    }
    public void showConfirmDialog(String dialogInfo) {
        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(dialogInfo);
        dialog.setResultListener(new TeamConfirmChoiceListener(this));
        GameView.getInstance().addPage(dialog);
    }
}
