/*
 * Handles the gang creation reply. On -1 the server's text is shown in a dialog whose listener
 * does nothing. On 0 the returned int is stored in the player's defaultIndexD and the returned
 * string in sectName. The loading dialog is hidden for every result.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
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
public class GangCreateHandler2 implements PacketListener {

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

		GangCreateDialogListener2 l = new GangCreateDialogListener2(this);
		dlg.setResultListener(l);
		// 显示在游戏界面上
		GameView.getInstance().addPage(dlg);
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		// Values other than -1 and 0 read nothing further and change no player data.
		resultCode = data.readByte();

		if (resultCode == -1) {
			String msg = data.readShortString();
			showMessageDialog(msg);
		} else if (resultCode == 0) {
			MiscUtil.logInfo(getClass(), "帮会创建成功");
			// The int is read before the string; this order follows the packet layout, and
			// swapping the reads would misparse both fields.
			GameData.getInstance().getPlayer().defaultIndexD = data.readInt();

			GameData.getInstance().getPlayer().sectName = data.readShortString();
		}

		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
