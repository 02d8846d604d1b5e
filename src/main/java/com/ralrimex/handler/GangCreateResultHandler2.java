/*
 * Handles a gang creation result. On -1 the server's text is shown in a dialog, and on 0 only a
 * log line is written. The loading dialog is hidden for all results.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 创建帮会结果返回
 * 
 * 
 */
public class GangCreateResultHandler2 implements PacketListener {

	private byte resultCode;

	/**
	 * 显示通知
	 * 
	 * @param msg
	 */
	private void showMessageDialog(String msg) {
		// 显示提示信息
		GameDialog dlg = new GameDialog(5, 0);
		dlg.setMessage(msg);

		GangCreateResultDialogListener2 l = new GangCreateResultDialogListener2(
				this);
		dlg.setResultListener(l);
		// 显示在游戏界面上
		GameView.getInstance().addPage(dlg);
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		resultCode = data.readByte();

		if (resultCode == -1) {
			String msg = data.readShortString();
			showMessageDialog(msg);
		} else if (resultCode == 0) {
			// The success reply carries nothing further that is read here.
			MiscUtil.logInfo(getClass(), "帮会创建成功");
		}

		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
