/*
 * Handles a reply that carries two counts for the MenuTotalLoginShow view. On failure (result byte
 * -1), the message string is posted to the game's Android Handler in a Message with what 2 and
 * arg1 3. Otherwise two ints are read and written into that view, reusing the open page if one is
 * found or adding a new one. Tab index 2 and the reload flag are set either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class LoginShowHandler implements PacketListener {

	// 返回码
	private int resultCode;
	private String msg;// 消息提示
	private int dangqianCount;
	private int yaMaxCount;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == -1) {
			msg = dataBuffer.readShortString();
			// obtainMessage takes a Message from the handler's pool, and sendToTarget queues it on
			// that handler, so the text is dealt with on the handler's thread rather than here.
			Message msgStatus = GameView.getInstance().getGameHandler()
					.obtainMessage();
			msgStatus.what = 2;
			msgStatus.arg1 = 3;
			msgStatus.obj = msg;
			msgStatus.sendToTarget();

		} else {
			dangqianCount = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>dangqianCount " + dangqianCount);
			yaMaxCount = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>yaMaxCount " + yaMaxCount);
			// Both branches set the same four fields. The only difference is whether an existing
			// page is updated or a new one is added.
			if ((MenuTotalLoginShow) GameData.getInstance().findPage(
					"MenuTotalLoginShow") != null) {
				MenuTotalLoginShow mls = (MenuTotalLoginShow) GameData
						.getInstance().findPage("MenuTotalLoginShow");
				mls.tabIndex = 2;
				mls.pledgedDays = dangqianCount;
				mls.totalPledgeDays = yaMaxCount;
				mls.needLoadCards = true;
			} else {
				MenuTotalLoginShow lr = new MenuTotalLoginShow();
				lr.tabIndex = 2;
				lr.pledgedDays = dangqianCount;
				lr.totalPledgeDays = yaMaxCount;
				lr.needLoadCards = true;
				GameView.getInstance().addPage(lr);
			}
		}

		// Hidden on both branches.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
