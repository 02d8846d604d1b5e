/*
 * Handles the guild buildings reply. On -1 it posts the error text as an alert. Otherwise it reads
 * five ints and copies them into the open MenuGangNew page, setting buildDirty after the values
 * are in place. If that page is not open the values are read and dropped, and the loading
 * indicator is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuGangNew;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildBuildHandler implements PacketListener {

	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);
			// hand the error text to the game handler as an alert
			Message msg1 = GameView.getInstance().getGameHandler()
					.obtainMessage();
			msg1.what = 2;
			msg1.arg1 = 3;
			msg1.obj = msg;
			msg1.sendToTarget();
		} else {
			MiscUtil.logInfo(getClass(), "帮会建筑");
			// The five ints are read as levelMax, then level1 to level4, and map to buildStage,
			// buildValue0, buildValue1, buildValue3 and buildValue4, so buildValue2 is not set by
			// this reply.
			int levelMax = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> levelMax " + levelMax);
			int level1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> level1 " + level1);
			int level2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> level2 " + level2);
			int level3 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> level3 " + level3);
			int level4 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> level4 " + level4);
			if (null != (MenuGangNew) GameData.getInstance().findPage(
					"MenuGangNew")) {
				MenuGangNew mgn = (MenuGangNew) GameData.getInstance()
						.findPage("MenuGangNew");
				mgn.buildStage = levelMax;
				mgn.buildValue0 = level1;
				mgn.buildValue1 = level2;
				mgn.buildValue3 = level3;
				mgn.buildValue4 = level4;
				mgn.buildDirty = true;
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
