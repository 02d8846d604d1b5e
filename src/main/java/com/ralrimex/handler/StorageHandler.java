/*
 * Rebuilds the storage list in GameData from a storage reply. Status -1 only consumes the error
 * string. Status 0 clears the list and reads one five-int record per stored object, filling the
 * matching GameData object by type and adding it to the list. Any status ends by relinking cards
 * in an open MenuStorage and hiding the loading dialog.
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

public class StorageHandler implements PacketListener {

	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			buffer.readShortString();
		} else if (status == 0) {
			GameData.getInstance().getStorageList().clear();
			int size = buffer.readInt();
			if (size > 0) {
				// Every record reads all five ints before the type switch, so a record of unknown
				// type is skipped without shifting the later records.
				for (int i = 0; i < size; i++) {
					int storagePos = buffer.readInt();
					int gameObjectType = buffer.readInt();
					int gameObjectId = buffer.readInt();
					int gameObjectCount = buffer.readInt();
					int gameObjectStatus = buffer.readInt();
					MiscUtil.logInfo(getClass(), "storagePosId " + storagePos);
					MiscUtil.logInfo(getClass(), "gameObjectType "
							+ gameObjectType);
					MiscUtil.logInfo(getClass(), "gameObjectId "
							+ gameObjectId);
					MiscUtil.logInfo(getClass(), "gameObjectCount "
							+ gameObjectCount);
					MiscUtil.logInfo(getClass(), "");
					switch (gameObjectType) {
					// Type 0 equipment is added only if its id is in the equip map; an unknown id
					// leaves no entry and raises nothing.
					case 0:
						if (GameData.getInstance().getEquipMap()
								.containsKey(gameObjectId)) {
							CardInfo card = (CardInfo) GameData.getInstance().getEquipMap()
									.get(gameObjectId);
							card.storagePos = storagePos;
							card.objectStatus = gameObjectStatus;
							GameData.getInstance().addStorageItem((com.ralrimex.game.model.GameData) card);
						}
						break;
					case 1:
						RoleTemplate role = GameData.getInstance().getRoleTemplate(
								gameObjectId);
						role.storagePos = storagePos;
						role.count = gameObjectCount;
						role.objectStatus = gameObjectStatus;
						GameData.getInstance().addStorageItem(role);
						break;
					case 2:
						GameItem item = GameData.getInstance().getGameItem(
								gameObjectId);
						item.storagePos = storagePos;
						item.count = gameObjectCount;
						// For type 2 the fifth int is stored as sellPrice, not objectStatus.
						item.sellPrice = gameObjectStatus;
						GameData.getInstance().addStorageItem(item);
						break;
					case 3:
						// Type 3 records use only position and count; their fifth int is not
						// stored.
						IconEntry icon = GameData.getInstance().loadQuestItem(
								gameObjectId);
						icon.storagePos = storagePos;
						icon.count = gameObjectCount;
						GameData.getInstance().addStorageItem(icon);
						break;
					default:
						break;
					}

				}
			}
			// The loading stage moves to 11 (Login then asks for the friend list) only on status 0.
			GameData.getInstance().stage = 11;

		}
		// Runs for every status, so an open storage menu is relinked even after a -1 reply.
		if (GameData.getInstance().findPage("MenuStorage") != null) {
			((MenuStorage) GameData.getInstance().findPage("MenuStorage")).linkCardItems();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
