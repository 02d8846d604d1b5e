/*
 * Applies a server reply that describes one made piece of equipment and its holes. On result 0 it
 * fills the CardInfo that GameData returns for the template id, then reads a counted list of hole
 * records into the card's slots, then isUse and extra9 to extra11. It may then add an equip
 * shortcut to the GameMenu, stores the card through GameData and refreshes the MenuPackage and
 * MenuEquip pages if they are open. Result -1 only consumes the error text, and the loading dialog
 * is hidden after every reply.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.view.CardEquipShortcut;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuEquip;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipInfoHandler implements PacketListener {
	public byte resultCode;
	/**
	 * Card built by the last successful reply; it stays set until the next success replaces it.
	 */
	CardInfo newCard;
	/**
	 * Instance id from the reply; it becomes newCard.id and is later passed to removeWornEquip.
	 */
	private int madeEquipId;
	private int equipId;

	@Override
	public void handle(IoSession session, BodyPacket responseData) {
		DataBuffer buffer = DataBuffer.wrap(responseData.getBody());
		// Only -1 and 0 are handled; any other code reads nothing more but still reaches the
		// dialog hide at the end.
		resultCode = buffer.readByte();
		if (resultCode == -1) {
			buffer.readShortString();
		} else {

			if (resultCode == 0) {

				madeEquipId = buffer.readInt();
				equipId = buffer.readInt();
				newCard = GameData.getInstance().getCardInfo(equipId);
				newCard.id = madeEquipId;
				newCard.rarity = buffer.readInt();
				newCard.attr1Name = buffer.readShortString();
				newCard.value1 = buffer.readInt();
				newCard.attr2Name = buffer.readShortString();
				newCard.value2 = buffer.readInt();
				newCard.attr3Name = buffer.readShortString();
				newCard.value3 = buffer.readInt();
				newCard.bind = buffer.readInt();
				newCard.extra1 = buffer.readInt();
				newCard.extra2 = buffer.readInt();
				newCard.extra3 = buffer.readInt();
				newCard.extra4 = buffer.readInt();
				newCard.extra5 = buffer.readInt();
				newCard.extra6 = buffer.readInt();
				newCard.extra7 = buffer.readInt();
				newCard.extra8 = buffer.readInt();

				// Hole record count; 0 or a negative value skips the loop, so isUse follows extra8
				// directly.
				int size2 = buffer.readInt();

				MiscUtil.logInfo(this.getClass(), "size2 " + size2);
				if (size2 > 0) {
					// 获取到宝石信息

					for (int index = 0; index < size2; index++) {
						// A new SlotInfo2 is made per record, so no two holes share one object.
						SlotInfo2 slot2 = new SlotInfo2();
						int holeId = buffer.readInt();
						int holeQuality = buffer.readInt();

						// 获取到宝石是否为空
						int holeStatus = buffer.readInt();

						int sutffId = buffer.readInt(); // 宝石道具的ID
						// 获取到宝石的属性
						String attr1 = buffer.readShortString(); // 宝石属性
						int value1 = buffer.readInt(); // 宝石属性所对的值
						String attr2 = buffer.readShortString(); // 宝石属性
						int value2 = buffer.readInt(); // 宝石属性所对的值
						MiscUtil.logInfo(this.getClass(), "madeEquipId "
								+ madeEquipId);
						MiscUtil.logInfo(this.getClass(), "holeId " + holeId);
						MiscUtil.logInfo(this.getClass(), "holeQuality "
								+ holeQuality);
						MiscUtil.logInfo(this.getClass(), "holeStatus "
								+ holeStatus);
						MiscUtil.logInfo(this.getClass(), "sutffId " + sutffId);
						MiscUtil.logInfo(this.getClass(), "attr1 " + attr1);
						MiscUtil.logInfo(this.getClass(), "value1 " + value1);
						MiscUtil.logInfo(this.getClass(), "attr2 " + attr2);
						MiscUtil.logInfo(this.getClass(), "value2 " + value2);
						// 将宝石信息转移到对应的SlotInfo中
						slot2.id = holeId;
						slot2.status = holeStatus;
						slot2.quality = holeQuality;
						// -1 leaves slot2.item unset; any other id is resolved through GameData.
						if (sutffId != -1) {
							GameItem gema = GameData.getInstance().getGameItem(
									sutffId);
							slot2.item = gema;
						}

						// 将SlotInfo添加到Slotinfo数组中;
						if (holeId >= 1 && holeId <= newCard.slots.length) {
							// Hole ids are 1-based: hole 1 lands in slots[0], and ids outside
							// 1..slots.length are read but dropped, e.g. hole 4 on a card with
							// three slots.
							newCard.slots[holeId - 1] = slot2;
						}

					}
				}
				// Read even when no shortcut is made, so that extra9 to extra11 stay aligned.
				final int isUse = buffer.readInt();
				newCard.extra9 = buffer.readInt();
				newCard.extra10 = buffer.readInt();
				newCard.extra11 = buffer.readInt();
				// A shortcut is created only when typeId is not 320, isUse is 1 and the current
				// menu page is a GameMenu; the card is stored below in every case.
				if (newCard.typeId != 320) {
					if (isUse == 1) {
						if (GameView.getInstance().getMenuPage() instanceof GameMenu) {

							// The shortcut gets the card and the view's context, and init() runs
							// before it joins the GameMenu's shortcut list.
							CardEquipShortcut equipShortcut = new CardEquipShortcut();
							equipShortcut.player = newCard;
							equipShortcut.setContext(GameView.getInstance()
									.getContext());
							equipShortcut.init();
							((GameMenu) (GameView.getInstance().getMenuPage()))
									.getEquipShortcuts().add(equipShortcut);
						}
					}
				}
				GameData.getInstance().putEquip(newCard);
				GameData.getInstance().addWornEquip(newCard);
				MiscUtil.logInfo(this.getClass(), "EquipID " + newCard.id);
				// Refreshes only if a page is registered under this name; the cast expects that
				// page to be a MenuPackage.
				if (GameData.getInstance().findPage("MenuPackage") != null) {
					MenuPackage pkg = (MenuPackage) GameData.getInstance()
							.findPage("MenuPackage");
					pkg.requestBagRefresh();
				}
				GameData.getInstance().removeWornEquip(madeEquipId);
				if (GameData.getInstance().findPage("MenuEquip") != null) {
					MenuEquip equip = (MenuEquip) GameData.getInstance()
							.findPage("MenuEquip");
					equip.refreshCards();
				}
			}
		}
		// Sits outside both branches, so the loading dialog is hidden after error, success and
		// unrecognised codes alike.
		GameView.getInstance().getLoadingDialog().hide();
	}
}
