package com.ralrimex.handler;

import android.os.Handler;
import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuGangNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 帮会刷新消息
 * 
 * 
 */
public class GangNoticeHandler implements PacketListener {

	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		resultCode = data.readByte();

		if (resultCode == -1) {
			String error = data.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + error);

			Handler handler = GameView.getInstance().getGameHandler();
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = error;
			msg.sendToTarget();
		} else {

			// The notice is always read. It is discarded when MenuGangNew is not open.
			String getStr = data.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>getStr " + getStr);
			/** "帮会刷新" */

			if (GameData.getInstance().findPage("MenuGangNew") != null) {
				MenuGangNew page = (MenuGangNew) GameData.getInstance()
						.findPage("MenuGangNew");
				if (!page.getInfoLine1().trim().equals("")) {
					page.setInfoLine2(page.getInfoLine1());
				}
				page.setInfoLine1(getStr);
			}

		}

		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
