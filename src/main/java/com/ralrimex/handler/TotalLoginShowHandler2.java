/*
 * Decodes a list of reward rows into TaskRecord objects and shows them on tab 1 of
 * MenuTotalLoginShow, adding the page if it is not open. Each row is a state int followed by a
 * count of type/id/count triples. The first three triples fill reward1, reward2 and reward3, with
 * the id looked up in GameData as a RoleTemplate or a GameItem depending on the type. Failure text
 * is posted to the game handler for the UI thread, and the loading dialog is hidden afterwards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.TaskRecord;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

@SuppressWarnings("unchecked")
public class TotalLoginShowHandler2 implements PacketListener {
	private int resultCode; // 成功标记, -1:失败
	/**
	 * Holds the message of the last failure reply; the next failure overwrites it.
	 */
	private String errorMessage;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		resultCode = buf.readByte();
		if (resultCode != -1) {
			int size = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>size " + size);
			Vector loginData = new Vector();
			for (int i = 0; i < size; i++) {
				TaskRecord taskRecord = new TaskRecord();
				int state = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>state " + state);
				taskRecord.state = state;
				int size1 = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>size1 " + size1);
				// Every triple is read even when it is not stored, which keeps the buffer aligned
				// for the next row; a fourth or later triple matches no switch case and is
				// dropped.
				for (int j = 0; j < size1; j++) {
					int type = buf.readInt();
					MiscUtil.logInfo(this.getClass(), ">>>>>>type " + type);
					int id = buf.readInt();
					MiscUtil.logInfo(this.getClass(), ">>>>>>id " + id);
					int count = buf.readInt();
					MiscUtil.logInfo(this.getClass(),">>>>>>cuont " + count);
					// The slot is chosen by the position j, not by type; type only picks the
					// lookup, where 1 gives a RoleTemplate and any other value a GameItem.
					// Example: the triples (1,5,2) then (2,9,3) set reward1 to role template 5
					// with count 2 and reward2 to item 9 with count 3.
					switch (j) {
					case 0:
						if (1 == type) {
							RoleTemplate roleTemplate = GameData.getInstance()
									.getRoleTemplate(id);
							roleTemplate.count = count;
							taskRecord.reward1 = roleTemplate;
						} else {
							GameItem gameItem = GameData.getInstance()
									.getGameItem(id);
							gameItem.count = count;
							taskRecord.reward1 = gameItem;
						}
						break;
					case 1:
						if (1 == type) {
							RoleTemplate roleTemplate = GameData.getInstance()
									.getRoleTemplate(id);
							roleTemplate.count = count;
							taskRecord.reward2 = roleTemplate;
						} else {
							GameItem gameItem = GameData.getInstance()
									.getGameItem(id);
							gameItem.count = count;
							taskRecord.reward2 = gameItem;
						}
						break;
					case 2:
						if (1 == type) {
							RoleTemplate roleTemplate = GameData.getInstance()
									.getRoleTemplate(id);
							roleTemplate.count = count;
							taskRecord.reward3 = roleTemplate;
						} else {
							GameItem gameItem = GameData.getInstance()
									.getGameItem(id);
							gameItem.count = count;
							taskRecord.reward3 = gameItem;
						}
						break;
					}
				}
				loginData.add(taskRecord);
			}
			if (GameData.getInstance().findPage("MenuTotalLoginShow") != null) {
				MenuTotalLoginShow menuTotalLoginShow = (MenuTotalLoginShow) GameData
						.getInstance().findPage("MenuTotalLoginShow");
				menuTotalLoginShow.setLoginData(loginData);
				menuTotalLoginShow.tabIndex = 1;
				menuTotalLoginShow.needLoadCards = true;
			} else {
				MenuTotalLoginShow menuTotalLoginShow = new MenuTotalLoginShow();
				menuTotalLoginShow.setLoginData(loginData);
				menuTotalLoginShow.tabIndex = 1;
				menuTotalLoginShow.needLoadCards = true;
				GameView.getInstance().addPage(menuTotalLoginShow);
			}

		} else {
			errorMessage = buf.readShortString();
			Message msg = GameView.getInstance().getGameHandler()
					.obtainMessage();
			// UI线程ID常量：
			msg.what = 2; // 某一程度用户界面上的行为信息
			msg.arg1 = 3; // 使用[弹出对话框]来显示提示内容
			msg.obj = errorMessage; // 消息的传递字符串消息
			// 发送消息给Handler
			msg.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
