/*
 * Handles an incoming invitation to join a gang and, when a flag allows it, shows a dialog whose
 * answer goes to GangInviteListener. Status 0 carries the inviter's id and role name, then the
 * gang id and name. The dialog text is built from two string resources filled with those names. A
 * status of -1 only consumes its message string, and nothing is displayed.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangInviteHandler implements PacketListener{
	private byte result;
	private String message = "";
	/**
	 * These are package-visible so that showInviteDialog can copy them onto a separate instance,
	 * which the listener keeps.
	 */
	long inviterId;
	int gangId;

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData = arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		result = buffer.readByte();
		if(result == -1){
			buffer.readShortString();
		}else if(result == 0){
			MiscUtil.logInfo(getClass(), "邀请加入");
			inviterId = buffer.readLong();
			String roleName = buffer.readShortString();
			MiscUtil.logInfo(getClass(), "-----roleName" + roleName);
			gangId = buffer.readInt();
			String gangName = buffer.readShortString();
			MiscUtil.logInfo(getClass(), "-----gangName" + gangName);
			// enabledFlags[1] gates the dialog; when it is false, the invitation is read and then
			// ignored.
			if(GameData.getInstance().enabledFlags[1]){
				message = GameView.getInstance().getContext().getString(R.string.xxtx_gang_invita1);
				message = String.format(message, roleName);
				message += String.format(GameView.getInstance().getContext().getString(R.string.xxtx_gang_invita2), gangName);
				if(GameData.getInstance().enabledFlags[1]) {
					showInviteDialog(message);
				}
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	private void showInviteDialog(String messageContent) {
   		GameDialog md = new GameDialog(1, 2);
   		md.setMessage(messageContent);
   		// The ids are copied to a fresh instance, so the listener keeps its values even if this
   		// handler's fields are later overwritten by another packet.
   		GangInviteHandler invite = new GangInviteHandler();
   		invite.inviterId = inviterId;
   		invite.gangId = gangId;
   		md.setResultListener(new GangInviteListener(invite));
   		GameView.getInstance().addPage(md);
   	}
}
