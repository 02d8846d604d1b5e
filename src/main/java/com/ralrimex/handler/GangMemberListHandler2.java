/*
 * Decodes the gang resource slot list into the open MenuGangNew page. A page value is followed by
 * three counted sections. The first holds id/status pairs, used only to find the first index whose
 * status is 1. The second holds slot records that become RoleInfo entries. The third holds info
 * strings, of which only the first two are kept. The values go to the page and resourceRefresh is
 * set; with no page open, everything is read and dropped. Errors are posted to the game Handler.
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

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 获取帮会列表
 * 
 * 
 */
public class GangMemberListHandler2 implements PacketListener {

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
			// Stays -1 when no entry has status 1; e.g. statuses 0, 1, 1 give an unlocked count of
			// 1, the first index whose status is 1.
			int filterList2 = -1;
			int value = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>value " + value);

			int size1 = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>size1 " + size1);
			for (int i = 0; i < size1; i++) {
				int id = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>id " + id);
				int status = data.readInt();
				if (status == 1 && filterList2 == -1) {
					filterList2 = i;
				}

				MiscUtil.logInfo(getClass(), ">>>>status " + status);
			}

			/** "成员上限" */
			Vector<RoleInfo> menberNumItems = new Vector<RoleInfo>();
			int size2 = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>size2 " + size2);
			for (int i = 0; i < size2; i++) {
				RoleInfo roleInfo = new RoleInfo();
				// The slot id is its position in this reply, not a value sent by the server.
				roleInfo.id = i;
				int status = data.readInt();

				int isMy = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>ismy " + isMy);
				roleInfo.flag = isMy;

				MiscUtil.logInfo(getClass(), ">>>>status " + status);

				roleInfo.type = status;
				// Time, name and power are present only for status 1 or 2: a status 0 slot is just
				// two ints, while a status 2 slot adds an int, a string and an int. The reads must
				// follow this rule or every later field shifts.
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

				menberNumItems.add(roleInfo);
			}

			// The empty defaults remain when fewer than two strings arrive; strings past the
			// second are read and discarded.
			String getStr1 = "";
			String getStr2 = "";

			int size3 = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>size3 " + size3);
			for (int i = 0; i < size3; i++) {

				String getStr = data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>getStrs " + getStr);

				if (i == 0) {
					getStr1 = getStr;
				} else if (i == 1) {
					getStr2 = getStr;
				}
			}

			if (GameData.getInstance().findPage("MenuGangNew") != null) {
				MenuGangNew page = (MenuGangNew) GameData.getInstance()
						.findPage("MenuGangNew");
				page.resourcePage = value;
				page.setUnlockedCount(filterList2);
				page.setResourceItems(menberNumItems);

				page.setInfoLine1(getStr1);
				page.setInfoLine2(getStr2);

				// Set after all page fields, so the refresh sees the new page value, count, items
				// and both info lines.
				page.resourceRefresh = true;
			}

		}

		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
