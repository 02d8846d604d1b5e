/*
 * Applies a successful slot-opening result to the card whose id matches. The worn equipment list
 * is searched first, and the bag equipment list only when the card is not worn. The matching
 * card's slot at the given 1-based position is replaced by a new SlotInfo2, optionally linked to a
 * bag stuff item, and an open MenuEquipOperation page is flagged. On -1 the error text is logged
 * and posted to the game handler. The loading dialog is hidden either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Iterator;

import org.apache.mina.core.session.IoSession;

// 开孔成功
public class OpenHoleHandler implements PacketListener {
	private byte result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result != -1) {

			MiscUtil.logInfo(getClass(), "OpenHoleAction Success");
			// Nine fields are read in wire order. After the first five comes a string, int,
			// string, int group that is only logged and not stored.
			int cardId = buffer.readInt();
			int slotId = buffer.readInt();
			int slotExp = buffer.readInt();
			int status = buffer.readInt();
			int monsterId = buffer.readInt();
			String httpUrl = buffer.readShortString();
			int cutLength = buffer.readInt();
			String cords = buffer.readShortString();
			int length2 = buffer.readInt();

			MiscUtil.logInfo(getClass(), "madeEquipId " + cardId);
			MiscUtil.logInfo(getClass(), "holeId " + slotId);
			MiscUtil.logInfo(getClass(), "holeQuality " + slotExp);
			MiscUtil.logInfo(getClass(), "holeStatus " + status);
			MiscUtil.logInfo(getClass(), "sutffId " + monsterId);
			MiscUtil.logInfo(getClass(), "attr1 " + httpUrl);
			MiscUtil.logInfo(getClass(), "value1 " + cutLength);
			MiscUtil.logInfo(getClass(), "attr2 " + cords);
			MiscUtil.logInfo(getClass(), "value2 " + length2);

			// Records whether the card was found in the worn equipment list, so the bag equipment list is
			// searched only when it was not.
			boolean flag = false;
			Iterator<CardInfo> equipItem = GameData.getInstance()
					.getWornEquipList().iterator();
			Iterator<GameItem> iterator;

			// The do-while(true) acts as a search loop. continue skips non-matching cards, and the
			// break after the first match stops it, so only the first card with this id is
			// updated.
			do {

				if (!equipItem.hasNext()) {
					break;
				}

				CardInfo mEquipItem = equipItem.next();
				if (mEquipItem.id != cardId) {
					continue;
				}

				flag = true;
				SlotInfo2 tempItem = new SlotInfo2();
				// The new slot takes the slot id, the status, and the third int read, stored as
				// quality.
				tempItem.id = slotId;
				tempItem.status = status;
				tempItem.quality = slotExp;
				// A monster id of -1 attaches no item. Otherwise the first bag stuff list entry with
				// that id is used; if none matches, the slot item stays unset.
				if (monsterId != -1) {
					iterator = GameData.getInstance().getBagStuffList()
							.iterator();

					do {
						if (!iterator.hasNext()) {
							break;
						}
						GameItem gameItem = iterator.next();
						if (gameItem.id == monsterId) {
							tempItem.item = gameItem;
							break;
						}
					} while (true);
				}
				// slotId is 1-based, so slotId 2 on a card with 4 slots replaces slots[1]. Zero,
				// negatives or ids above the slot count leave the slots unchanged, though the card
				// still counts as found.
				if (slotId >= 1 && slotId <= mEquipItem.slots.length) {
					mEquipItem.slots[slotId - 1] = tempItem;
				}
				break;
			} while (true);

			// 未在第一个列表中找到时查找第二个列表
			if (!flag) {

				// Applies the same slot update to the bag equipment list. A card found in neither list
				// leaves the data unchanged.
				Iterator<CardInfo> iterator2 = GameData.getInstance().getBagEquipList().iterator();
				do {
					if (!iterator2.hasNext())
						break;
					CardInfo tempItem = iterator2.next();
					if (tempItem.id != cardId)
						continue;
					SlotInfo2 itemInfo = new SlotInfo2();
					itemInfo.id = slotId;
					itemInfo.status = status;
					itemInfo.quality = slotExp;
					if (monsterId != -1) {
						iterator = GameData.getInstance().getBagStuffList()
								.iterator();

						do {
							if (!iterator.hasNext()) {
								break;
							}
							GameItem gameItem = iterator.next();
							if (gameItem.id == monsterId) {
								itemInfo.item = gameItem;
								break;
							}
						} while (true);
					}
					// The same 1-based bounds check guards the bag card's slots.
					if (slotId >= 1 && slotId <= tempItem.slots.length) {
						tempItem.slots[slotId - 1] = itemInfo;
					}
					break;
				} while (true);
			}

			// flag1 is set on an open equipment page even when neither list held the card.
			if ((MenuEquipOperation) GameData
					.getInstance().findPage(
							"MenuEquipOperation") != null) {
				((MenuEquipOperation) GameData.getInstance().findPage(
						"MenuEquipOperation")).flag1 = true;
			}
		} else {
			// The error text is both logged and sent to the game handler as a Message with what 2
			// and arg1 3.
			String errorText = buffer.readShortString();
			MiscUtil.logInfo(getClass(), errorText);
			Message msg = GameView.getInstance()
					.getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorText;
			msg.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
