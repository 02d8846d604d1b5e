/*
 * Handles the gang-creation result sent by the server. A -1 status is followed by an error string,
 * which is shown in a GameDialog. A 0 status only logs success, and other values read nothing
 * more. The loading dialog is hidden on every path, and no other page is changed.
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
 * 返回是否创建帮会成功
 *
 */
public class GangCreateResultHandler implements PacketListener {
	/**
	 * Status byte of the most recent packet; it is only used within handle.
	 */
	private byte resultCode; 
	/**
	 * 展示错误对话方框
	 * @param title 信息
	 */
	private void showErrorDialog(String title) {

		GameDialog dialog = new GameDialog(
				5, 
				0
		);
		dialog.setMessage(title);
		// Each dialog gets its own listener bound to this handler; the listener's empty onResult
		// means dismissing has no follow-up.
		dialog.setResultListener(new GangCreateResultDialogListener(this));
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
			MiscUtil.logInfo(this.getClass(), "帮会创建成功");
		}
		//刷新ui
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
