/*
 * Handles the server's reply to rejecting a guild join request. A -1 status reads an error string
 * and shows it in a GameDialog. A 0 status only logs the rejection, and other values read nothing
 * more. The loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 回复帮主是否同意加入帮会
 *
 */
public class GangRejectJoinHandler implements PacketListener {
	private byte resultCode;
	private void showErrorDialog(String title) {

		GameDialog dialog = new GameDialog(
				5, 
				0
		);
		dialog.setMessage(title);
		// The listener's onResult is empty, so dismissing the dialog has no further effect.
		dialog.setResultListener(new GangRejectDialogListener(this));
		GameView.getInstance().addPage(dialog);

	}
	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();
		if(resultCode == -1){
			String title = buffer.readShortString();
			showErrorDialog(title);
		}else if (resultCode == 0) {
			MiscUtil.logInfo(this.getClass(), "拒绝加入帮会");
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
