/*
 * Handles the reply that starts an on-hook session. Result 0 carries a duration in seconds, which
 * starts the onhook countdown and opens a MenuOnHookStart page. Result -1 shows the error text in
 * a dialog. The loading dialog is hidden after every branch.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuOnHookStart;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

// 挂机的onHook Start 入口

public class OnHookHandler implements PacketListener {
	private byte result;
	/**
	 * Keeps the latest error text, which is overwritten on each failure.
	 */
	private String errorText;

	private void showDialog(String dialogMessage) {
		GameDialog menuDialog = new GameDialog(5, 0);
		menuDialog.setMessage(dialogMessage);
		menuDialog.setResultListener(new OnHookDialogCallback(this));
		GameView.getInstance().addPage(menuDialog);

	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {

			errorText = buffer.readShortString();

			showDialog(errorText);

		} else if (result == 0) {

			// seconds is converted to milliseconds, so 3600 becomes a 3600000 ms countdown with
			// 1000 ms ticks. The countdown and page are started even when seconds is 0.
			int seconds = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "the time is " + seconds);

			GameData.getInstance().startCountdown(seconds * 1000, 1000,
					"onhook", true);

			MenuOnHookStart start = new MenuOnHookStart();

			GameView.getInstance().addPage(start);
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
