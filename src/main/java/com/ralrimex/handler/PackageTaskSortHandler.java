/*
 * Rebuilds the quest item list from a server sort reply. Each record gives position, id and count,
 * which are applied to the entry from loadQuestItem and appended in server order. An open package
 * page is then asked for a shop refresh.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PackageTaskSortHandler implements PacketListener {
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());

		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			databuffer.readShortString();
		} else {
			int size = databuffer.readInt();
			Vector<IconEntry> proplist;
			proplist = GameData.getInstance().getQuestItemList();
			// The list is cleared before reading, so a count of 0 or less leaves the quest item
			// list empty.
			proplist.clear();
			if (size > 0) {
				for (int d = 0; d < size; d++) {
					// Records here are three ints, one fewer than in the item and material sorts,
					// so this stride must not be copied from those handlers.
					int inBagPosId = databuffer.readInt();
					int id = databuffer.readInt();
					int count = databuffer.readInt();
					IconEntry propentry = GameData.getInstance().loadQuestItem(id);
					propentry.slot = inBagPosId;
					propentry.id = id;
					propentry.count = count;
					proplist.add(propentry);
				}

			}
			MiscUtil.logInfo(getClass(), "包裹任务整理完毕");

			if (GameData.getInstance().findPage(
					"MenuPackage") != null) {
				// 重置背包刷新
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage"))
						.requestShopRefresh();
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
