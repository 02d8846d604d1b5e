/*
 * Handles the result of an equipment operation. The loading dialog is hidden first; -1 posts the
 * failure reason to the game handler, and 0 opens an animation page for the received mode. For a
 * nonzero mode it finds the worn item with the received id, rewrites it from the packet including
 * its slots, reloads its icon and selects it in the equipment operation page if that page is open.
 * The matched item is kept in a field between calls.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.game.view.MenuEquipOperationAni;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipOperationHandler implements PacketListener {
	// Result of an equipment operation; updates the cached equipment item
	private byte resultCode;
	/**
	 * Worn item updated by the latest packet; it is reset to null before each search.
	 */
	private CardInfo equipItem;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		this.resultCode = buffer.readByte();
		GameView.getInstance().getLoadingDialog().hideLoading();
		if (resultCode == -1) {
			String failReason = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>" + failReason);
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = failReason;
			msg.sendToTarget();

		}else if(resultCode==0){
			int mode = buffer.readInt();
			// The animation page is added before the item is parsed, so it appears even when mode
			// is 0 or the item is not found.
			MenuEquipOperationAni menu = new MenuEquipOperationAni();
			menu.mode=mode;
			GameView.getInstance().addPage(menu);
			if(mode!=0){
				int itemId = buffer.readInt();
				equipItem = null;
				int size = GameData.getInstance().getWornEquipList().size();
				for (int i = 0; i < size; i++) {
					if (itemId == ((CardInfo) GameData.getInstance().getWornEquipList().get(i)).id) {
						equipItem = (CardInfo) GameData.getInstance().getWornEquipList().get(i);
						break;
					}
				}
				// When no worn item has this id, the rest of the packet is left unread and no page
				// is updated.
				if (equipItem == null) {
					return;
				}
				int equipId = buffer.readInt();
				// When the received template id differs from the stored one, slot, hole, gem and
				// bind info are taken from that template's card info before the per-item fields
				// below overwrite the rest.
				if (equipId != equipItem.cardType) {
					CardInfo temp = GameData.getInstance().getCardInfo(equipId);
					equipItem.slotInfo = temp.slotInfo;
					equipItem.holeInfo = temp.holeInfo;
					equipItem.gemInfo = temp.gemInfo;
					equipItem.bindInfo = temp.bindInfo;
				}
				equipItem.cardType = equipId;
				MiscUtil.logInfo(getClass(), "madeEquipId>>>>> " + itemId);
				MiscUtil.logInfo(getClass(), "equipId>>>>> " + equipId);
				equipItem.id = itemId;
				equipItem.rarity = buffer.readInt();
				MiscUtil.logInfo(getClass(), "quality>>>>> " + equipItem.rarity);
				equipItem.name = buffer.readShortString();
				equipItem.power = buffer.readInt();
				equipItem.typeText = buffer.readShortString();
				equipItem.typeId = buffer.readInt();
				equipItem.bindingText = buffer.readShortString();
				equipItem.bindingType = buffer.readInt();
				equipItem.madeFlag = buffer.readInt();
				equipItem.highRank = buffer.readInt();
				equipItem.yinValue = buffer.readInt();
				equipItem.stuffA = buffer.readInt();
				equipItem.stuffB = buffer.readInt();
				equipItem.stuffC = buffer.readInt();
				equipItem.stuffD = buffer.readInt();
				equipItem.stuffE = buffer.readInt();
				int size2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), "size2 " + size2);
				if (size2 > 0) {
					for (int i = 0; i < size2; i++) {
						SlotInfo2 slot = new SlotInfo2();
						int holeId = buffer.readInt();// 洞id
						int holeValue = buffer.readInt();// 洞价值
						int holeType = buffer.readInt();// 洞类型
						int gemId = buffer.readInt();// 宝石id
						// Each slot record carries two string and int pairs after the gem id,
						// which are read only to skip them.
						buffer.readShortString();
						buffer.readInt();
						buffer.readShortString();
						buffer.readInt();
						slot.id = holeId;
						slot.holeType = holeType;
						slot.holeValue = holeValue;
						// A gem id of -1 leaves the slot without an item.
						if (gemId != -1) {
							slot.item = GameData.getInstance().getGameItem(gemId);
						}
						// Hole ids are 1-based: hole 1 goes to slots[0], and an id of 0 or above
						// slots.length is dropped after its record has been read.
						if (holeId >= 1 && holeId <= equipItem.slots.length) {
							equipItem.slots[holeId - 1] = slot;
						}
					}
				}
				int bindFlag = buffer.readInt();
				int holeCount = buffer.readInt();
				int extraCount = buffer.readInt();
				equipItem.bindFlag = bindFlag;
				equipItem.holeCount = holeCount;
				equipItem.extraCount = extraCount;
				// Called once every field of the item has been updated.
				equipItem.loadIcon();
				if(GameData.getInstance().findPage("MenuEquipOperation")!=null){
					  MenuEquipOperation menuEquipOperation=(MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation");
				      menuEquipOperation.selectEquip(equipItem);
			   }
			}
		}
	}
}
