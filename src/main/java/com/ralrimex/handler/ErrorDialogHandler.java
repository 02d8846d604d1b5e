/*
 * Shows the server's text in a GameDialog whose listener ignores the answer, except when the
 * result byte is -1. In that case the text is read and dropped. Either way the loading dialog is
 * hidden afterwards.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * 报错通知
 * 
 * 
 */
public class ErrorDialogHandler implements PacketListener {

	private int resultCode;

	/**
	 * 显示通知
	 * 
	 * @param msg
	 */
	private void showMessageDialog(String msg) {
		// 显示提示信息
		GameDialog dlg = new GameDialog(5, 0);
		dlg.setMessage(msg);

		ErrorDialogListener l = new ErrorDialogListener(this);
		dlg.setResultListener(l);
		// 显示在游戏界面上
		GameView.getInstance().addPage(dlg);
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		// Every value except -1, including 0, is treated as a message to show.
		resultCode = data.readByte();

		if (resultCode == -1) {
			data.readShortString();
		} else {
			String msg = data.readShortString();
			showMessageDialog(msg);
		}

		// Runs after both branches, so the waiting indicator is dismissed whatever the result.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
