/*
 * Decodes a server reply describing one market listing and gives it to the open commerce menu as
 * the item selected for purchase. A leading byte of -1 means failure, and only a message string
 * follows it. Otherwise the fields are read in a fixed order, and nine extra equipment fields
 * appear only when the item type is 0. The decoded values are staged in instance fields and then
 * copied into a CommerceItem whose goods object is looked up in GameData according to the type.
 * The loading dialog is hidden on both branches.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuCommerce;

import org.apache.mina.core.session.IoSession;

/**
 * Decoded values are kept in fields rather than locals, so they hold the last packet's values
 * between calls; the equipment fields are only rewritten when the type is 0.
 */
public class CommerceItemUpdateHandler implements PacketListener {
	// 返回码
	private byte resultCode;

	// 刷新时间
	private String msgDueTime;
	// 商品id
	private int msgItemId;
	// 商品类型
	private int msgItemType;
	// 商品名称或者伙伴身份
	private int msgItemName;
	
	// 如果是装备的话，下面几个属性有用
	// 装备属性
	private int equipId;
	private int equipLevel;
	private String equipName;
	private int equipQuality;
	private String equipOwner;
	private int equipSlot;
	private String equipDesc;
	private int equipMenpai;
	private int equipExtra;
	// 位置
	private int msgItemPos;

	// 买家角色id
	private long buyerId;
	// 卖家角色id
	private long sellerId;

	// 商币剩余情况
	private int ycurrent;

	// 购买说明
	private String itemText;
	private int extra;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		// Only -1 counts as failure; any other byte is treated as success.
		if (resultCode == -1) {

			// The error text is read past but is neither shown nor logged.
			dataBuffer.readShortString();
		} else {
			CommerceItem mailItem = new CommerceItem();
			// 订单id
			int orderId = dataBuffer.readInt();
			// 价格
			long price = dataBuffer.readLong();

			// 刷新时间
			msgDueTime = dataBuffer.readShortString();

			// 商品id
			msgItemId = dataBuffer.readInt();
			msgItemType = dataBuffer.readInt();
			msgItemName = dataBuffer.readInt();
			// Resetting to -1 keeps a non-equipment packet from carrying over the id of an earlier
			// equipment packet.
			equipId = -1;
			// For type 0 only, the nine equipment fields sit between the name and the position.
			// Reading them for any other type would shift every later read.
			if (msgItemType == 0) {
				equipId = dataBuffer.readInt();
				equipLevel = dataBuffer.readInt();
				// 装备名字
				equipName = dataBuffer.readShortString();
				equipQuality = dataBuffer.readInt();
				equipOwner = dataBuffer.readShortString();
				equipSlot = dataBuffer.readInt();
				equipDesc = dataBuffer.readShortString();
				equipMenpai = dataBuffer.readInt();
				equipExtra = dataBuffer.readInt();
			}

			// 位置
			msgItemPos = dataBuffer.readInt();

			// 买家
			buyerId = dataBuffer.readLong();

			// 卖家
			sellerId = dataBuffer.readLong();

			// 元宝剩余可以购买
			ycurrent = dataBuffer.readInt();

			itemText = dataBuffer.readShortString();
			extra = dataBuffer.readInt();

			// Type 0 builds a card, 1 a role template and 2 a game item. Any other type leaves
			// mailItem with defaults only, and it is still handed to the menu.
			switch (msgItemType) {
			case 0: {
				mailItem.orderId = orderId;
				// The card is looked up by the equipment id from the packet, and its id is then
				// overwritten with the listing's item id.
				CardInfo ci = GameData.getInstance().getCardInfo(equipId);
				ci.level = equipLevel;
				ci.name = equipName;
				ci.rarity = equipQuality;
				ci.owner = equipOwner;
				ci.equipPart = equipSlot;
				ci.description = equipDesc;
				ci.menpai = equipMenpai;
				ci.extra = equipExtra;
				ci.id = msgItemId;
				mailItem.position = msgItemPos;
				mailItem.goods = ci;
				mailItem.price = price;
				mailItem.dueTime = msgDueTime;
				mailItem.buyerId = buyerId;
				mailItem.sellerId = sellerId;
				mailItem.remain = ycurrent;

				// Blank or whitespace-only text leaves the CommerceItem's default description in
				// place.
				if (itemText != null && itemText.trim().equals("") == false) {
					mailItem.description = itemText;
				}
			}
				break;
			case 1:
				mailItem.orderId = orderId;
				RoleTemplate rt = GameData.getInstance().getRoleTemplate(msgItemId);
				rt.id = msgItemId;
				rt.nameId = msgItemName;
				mailItem.position = msgItemPos;
				mailItem.goods = rt;
				mailItem.price = price;
				mailItem.dueTime = msgDueTime;
				mailItem.buyerId = buyerId;
				mailItem.sellerId = sellerId;
				mailItem.remain = ycurrent;
				mailItem.listExtra = extra;

				if (itemText != null && itemText.trim().equals("") == false) {
					mailItem.description = itemText;
				}
				break;
			case 2:
				mailItem.orderId = orderId;
				GameItem gi = GameData.getInstance().getGameItem(msgItemId);
				gi.id = msgItemId;
				mailItem.position = msgItemPos;
				mailItem.goods = gi;
				mailItem.price = price;
				mailItem.dueTime = msgDueTime;
				mailItem.buyerId = buyerId;
				mailItem.sellerId = sellerId;
				mailItem.remain = ycurrent;
				mailItem.listExtra = extra;

				if (itemText != null && itemText.trim().equals("") == false) {
					mailItem.description = itemText;
				}
				break;
			default:
				break;
			}

			// If the menu page is not open, the decoded listing is dropped.
			MenuCommerce mcm = (MenuCommerce) GameData.getInstance().findPage(
					"MenuCommerce");
			// 如果商城的界面还存在
			if (mcm != null) {
				mcm = (MenuCommerce) GameData.getInstance().findPage("MenuCommerce");
				mcm.selectedItem = mailItem;
				mcm.needBuy = true;
			}
		}

		// Hidden on both branches, so the waiting indicator also clears after a failure.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
