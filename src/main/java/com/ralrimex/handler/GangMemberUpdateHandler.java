/*
 * Applies one resource slot update to the open MenuGangNew page. The packet holds a page position,
 * then a slot record: id, status, isMy, and for status 1 or 2 also time, name and power. The
 * update is applied only if the page is currently showing that same resourcePage; otherwise it is
 * dropped. Errors are posted to the game Handler, and the loading dialog is hidden for every
 * result.
 */
package com.ralrimex.handler;

import android.os.Handler;
import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleInfo;
import com.ralrimex.game.view.MenuGangNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 更新帮会资源
 * 
 * 
 */
public class GangMemberUpdateHandler implements PacketListener {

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
			int position = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>position " + position);
			/** "资源库" */
			RoleInfo roleInfo = new RoleInfo();

			int id = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>id " + id);

			// Here the id comes from the packet, whereas the full list handler uses each slot's
			// index.
			roleInfo.id = id;

			int status = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>status " + status);
			int isMy = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>ismy " + isMy);
			roleInfo.flag = isMy;
			roleInfo.type = status;
			// The optional fields follow the same status 1 or 2 rule as the list reply, so both
			// handlers read slots identically.
			if (status == 1 || status == 2) {
				int time = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>time " + time);
				roleInfo.seconds = time;

				String name = data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>name " + name);
				roleInfo.name = name;

				int power = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>power " + power);
				roleInfo.amount = power;
			}

			if (GameData.getInstance().findPage("MenuGangNew") != null) {
				MenuGangNew page = (MenuGangNew) GameData.getInstance()
						.findPage("MenuGangNew");
				// Stops an update for another page from overwriting the slots on screen; e.g. with
				// resourcePage 2, an update for position 3 is ignored.
				if (page.resourcePage == position) {
					page.setUpdatedResource(roleInfo);
					page.resourceUpdated = true;
				}
			}

		}

		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
