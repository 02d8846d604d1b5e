/*
 * Decodes a challenge-invite reply and always ends by showing a dialog. A -1 result code carries
 * an error text that is shown as it is. Any other code carries the invitee name and then a long
 * id, both stored on the handler before a quoted-name message is built. Both paths go through
 * showInviteDialog, whose ChallengeInviteListener handles the button result.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ChallengeInviteHandler implements PacketListener {

	/** 响应错误代码 */
	private int resultCode;

	long pkId;
	String inviteeName;

	public void showInviteDialog(String name) {
		GameDialog inviteDialog = new GameDialog(5, 0);
		inviteDialog.setMessage(name);
		inviteDialog.setResultListener(new ChallengeInviteListener(this));
		GameView.getInstance().addPage(inviteDialog);

	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1)// 错误信息
		{
			MiscUtil.logInfo(this.getClass(), "INVITECHALLENGE FAIL");
			String msg = buffer.readShortString();
			//弹出对话框
			showInviteDialog(msg);
		} else {

			inviteeName = buffer.readShortString(); // 被邀请的名字
			pkId = buffer.readLong();
			MiscUtil.logInfo(this.getClass(), "pkId " + pkId);

			// For an invitee named Bob, the message is Bob in double quotes followed by the
			// localized challenge-invite text.
			String name = "\"" + inviteeName + "\""
					+ GameView.getInstance().getContext().getString(R.string.xxtx_challenge_invite);
			showInviteDialog(name);
		}
	}

}
