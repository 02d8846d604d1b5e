/*
 * Decodes one page of market listings and refills the open commerce menu with them. After the
 * result byte (-1 means failure and is followed by a message), the packet carries four paging
 * ints, a record count, and then that many records. Each record has the same layout as the
 * single-listing reply: order id, price, due time, item id, type, name, nine equipment fields for
 * type 0 only, position, buyer, seller, remaining count, text and an extra int. Each record
 * becomes a CommerceItem that is appended to the menu's goods. Once all records are read, the menu
 * is flagged to rebuild its cards.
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
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * These fields hold the values of the record currently being decoded and are overwritten on each
 * loop pass.
 */
public class CommerceListHandler implements PacketListener {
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

	// 出售剩余量
	private int ycurrent;

	// 购买说明
	private String itemText;
	private int extra;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		// 成功
		if (resultCode != -1) {
			MenuCommerce mcm = (MenuCommerce) GameData.getInstance().findPage(
					"MenuCommerce");
			// 如果商城的界面还存在
			if (mcm != null) {
				mcm = (MenuCommerce) GameData.getInstance().findPage("MenuCommerce");
				// The list is emptied before reading, so the new page replaces the previous one
				// instead of extending it.
				if (mcm.goods != null) {
					mcm.goods.clear();
				}
			}
			// 总页数
			int totalPage = dataBuffer.readInt();
			// 当前页
			int currentPage = dataBuffer.readInt();
			// 每页有几条记录
			int pagePerCount = dataBuffer.readInt();
			// 总记录条数
			int totalCount = dataBuffer.readInt();

			// The paging values are stored only when the menu is open. They are read in any case,
			// because the buffer must advance past them to reach the records.
			MenuCommerce mcmm = (MenuCommerce) GameData.getInstance().findPage(
					"MenuCommerce");
			if (mcmm != null) {
				mcmm.totalPages = totalPage;
				mcmm.currentPage = currentPage;
				mcmm.pagePerCount = pagePerCount;
				mcmm.totalCount = totalCount;
			}

			// 信息条数
			int itemCount = dataBuffer.readInt();
			// A count of zero leaves the menu with an empty list, and needRefreshCards is still
			// set afterwards.
			for (int i = 0; i < itemCount; i++) {
				CommerceItem mailItem = new CommerceItem();
				// 订单id
				int orderId = dataBuffer.readInt();
				// 价格
				long price = dataBuffer.readLong();

				// 刷新时间				
				msgDueTime = dataBuffer.readShortString();

				// 商品id
				msgItemId = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), "----- itemId = " + msgItemId);
				msgItemType = dataBuffer.readInt();
				msgItemName = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), "----- itemType = " + msgItemType);
				// Reset per record, so a non-equipment record does not keep the id of an earlier
				// equipment record.
				equipId = -1;
				// The equipment block is present only for type 0. Skipping it for other types
				// keeps the later reads aligned.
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
					MiscUtil.logInfo(getClass(), "----- equipId = " + equipId);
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
				MiscUtil.logInfo(getClass(), ">>>>>> " + extra);
				switch (msgItemType) {
				case 0: {
					mailItem.orderId = orderId;
					// The card is fetched by the equipment id and then given the listing's item
					// id.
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
					mailItem.listExtra = extra;
					if (itemText != null && itemText.trim().equals("") == false) {
						mailItem.description = itemText;
					}
				}
					break;
				case 1:
					mailItem.orderId = orderId;
					RoleTemplate rt = GameData.getInstance().getRoleTemplate(msgItemId);
					rt.id = msgItemId;
					// The role template's count is cleared to 0 before the template is placed in
					// the listing. Type 2 likewise clears the item's flag.
					rt.count = 0;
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
					gi.flag = 0;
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
				// Each record is appended only when the menu is open. Records are still decoded
				// either way, so the buffer stays aligned for the next one.
				if (GameData.getInstance().findPage("MenuCommerce") != null) {
					((MenuCommerce) GameData.getInstance().findPage("MenuCommerce")).goods
							.add(mailItem);
				}
			}
			
			// Set once, after every record has been appended.
			if (GameData.getInstance().findPage("MenuCommerce") != null) {
				((MenuCommerce) GameData.getInstance().findPage("MenuCommerce")).needRefreshCards = true;
			}
		} else {
			// 失败
			String result = dataBuffer.readShortString();
			// On failure the message is only logged, and the menu is left untouched.
			MiscUtil.logInfo(getClass(), result);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
