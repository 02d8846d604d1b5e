/*
 * Receives the remaining fragment count after a result byte and stores it in the open MenuJiTian
 * view. No page is created if none is open, and needRefresh is not set. A -1 reply carries an
 * error string that is forwarded to the game handler, and loading is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuJiTian;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 碎片数量
 *
 */
public class RemainingShardHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			int d_1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>剩余碎片数量 " + d_1);
			// When the view is not open, the count is read and then dropped.
			if (GameData.getInstance().findPage("MenuJiTian")!=null) {
				MenuJiTian view = (MenuJiTian)GameData.getInstance().findPage("MenuJiTian");
				view.fragmentCount = d_1;
			}
		} else {
			String errorMsg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + errorMsg);
			// The error is passed to the game handler as what 2, arg1 3 with the text as obj.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
