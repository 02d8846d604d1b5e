/*
 * Rebuilds the storage list from a server sort reply. Each record gives position, object type, id
 * and count, and the type picks where the object comes from: the equipment map for 0, role
 * templates for 1, game items for 2 and quest items for 3. The storage position, and the count for
 * all but equipment, is written onto that object before it goes through addStorageItem. An open
 * storage page then relinks its card items.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuStorage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class StorageSortHandler implements PacketListener {
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			databuffer.readShortString();

		} else {

			int size = databuffer.readInt();
			// The list is cleared before reading, so a count of 0 or less empties storage.
			GameData.getInstance().getStorageList().clear();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					int storagePosId = databuffer.readInt();
					int gameObjectType = databuffer.readInt();
					int gameObjectId = databuffer.readInt();
					int gameObjectCount = databuffer.readInt();
					MiscUtil.logInfo(getClass(), "storagePosId "+storagePosId);
					MiscUtil.logInfo(getClass(), "gameObjectType "+gameObjectType);
					MiscUtil.logInfo(getClass(), "gameObjectId "+gameObjectId);
					MiscUtil.logInfo(getClass(), "gameObjectCount "+gameObjectCount);

					// All four ints are read before the switch, so an unknown type is skipped
					// without misaligning the next record.
					switch (gameObjectType) {
					case 0:
						// 卡片
						if (GameData.getInstance().getEquipMap().containsKey(
								gameObjectId)) {
							CardInfo card = GameData.getInstance().getEquipMap()
									.get(gameObjectId);
							card.storagePos = storagePosId;
							GameData.getInstance().addStorageItem((com.ralrimex.game.model.GameData) card);
						}
						break;
					case 1:
						// 道具
						RoleTemplate roleTemplate = GameData.getInstance()
								.getRoleTemplate(gameObjectId);
						roleTemplate.storagePos = storagePosId;
						roleTemplate.count = gameObjectCount;
						GameData.getInstance().addStorageItem(roleTemplate);
						break;
					case 2:
						// 材料
						GameItem gameItem = GameData.getInstance().getGameItem(
								gameObjectId);
						gameItem.storagePos = storagePosId;
						gameItem.count = gameObjectCount;
						GameData.getInstance().addStorageItem(gameItem);
						break;
					case 3:
						// 任务物品
						IconEntry iconEntry = GameData.getInstance().loadQuestItem(
								gameObjectId);
						iconEntry.storagePos = storagePosId;
						iconEntry.count = gameObjectCount;
						GameData.getInstance().addStorageItem(iconEntry);
						break;
					default:
						break;
					}
				}
			}
			MiscUtil.logInfo(getClass(), "仓库整理完毕");
			// 读取完成
			if (GameData.getInstance().findPage(
					"MenuStorage") != null) {
				((MenuStorage) GameData.getInstance().findPage(
						"MenuStorage")).linkCardItems();
			}

		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
