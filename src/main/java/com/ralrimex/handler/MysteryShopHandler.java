/*
 * Parses the mystery shop listing: a refresh countdown, a first list of priced entries and a
 * second list of named entries. Each entry is a ListEntry wrapping a role template or a game item.
 * When the MenuShopMystery page is open, both lists replace its fields and it is marked for
 * rebuild. Otherwise the parsed lists are not kept anywhere. The loading dialog is hidden at the
 * end.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.ListEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuShopMystery;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

//神秘商店
public class MysteryShopHandler implements PacketListener {

	@Override
	public void handle(IoSession _session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		// 首个字段读取后不使用
		buffer.readInt();
		// The value is in seconds. For example, 30 starts a 30000 ms countdown ticking every 1000
		// ms under the key mysteryShop. Zero or a negative value starts no countdown.
		int time = buffer.readInt();

		MiscUtil.logInfo(getClass(), ">>>>>>> time " + time);

		if (time > 0)
			GameData.getInstance().startCountdown(time * 1000, 1000, "mysteryShop", true);

		// Each first-list record is eight ints in this order: id, product id, product type,
		// quantity, price, status, color and a final flag.
		int count = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>> size1 " + count);

		Vector<ListEntry> entrys = new Vector<ListEntry>();

		for (int i = 0; i < count; i++) {
			ListEntry entry = new ListEntry();

			int id = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> id " + id);
			// 物品id
			int productId = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemid " + productId);
			// 物品类型 1表示游戏角色,2表示游戏道具
			int productType = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemType " + productType);
			// 数量
			int quantity = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemCount " + quantity);
			// 价格
			int price = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemPrize " + price);
			// 状态
			int status = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemStatus " + status);

			// 颜色状态
			int colorStatus = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> colorStatus " + colorStatus);

			int monsterFlag = buffer.readInt();

			entry.id = id;
			// Type 1 looks up a role template and type 2 a game item. The object returned by the
			// lookup gets its id overwritten and becomes the entry's data. Any other type leaves
			// data unset.
			if (productType == 1) {
				RoleTemplate roleTmp = GameData.getInstance().getRoleTemplate(productId);
				roleTmp.id = productId;
				entry.data = roleTmp;
			} else if (productType == 2) {
				GameItem gameItem = GameData.getInstance().getGameItem(productId);
				gameItem.id = productId;
				entry.data = gameItem;
			}
			// Wire fields map onto differently named entry fields: price to silver, quantity to
			// needCount, status to soldOut, color to grade, and the final int to ownedCount.
			entry.silver = price;
			entry.needCount = quantity;
			entry.soldOut = status;
			entry.grade = colorStatus;
			entry.ownedCount = monsterFlag;
			entrys.add(entry);
		}

		Vector<ListEntry> entrys2 = new Vector<ListEntry>();
		// Second-list records are a short string name followed by four ints: product id, type,
		// quantity and color. They carry no id, price or status.
		int count2 = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>> size2 " + count2);
		for (int i = 0; i < count2; i++) {
			ListEntry entry = new ListEntry();
			String name = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> name " + name);

			// 物品id
			int productId = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemid " + productId);
			// 物品类型 1表示游戏角色,2表示游戏道具
			int productType = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemType " + productType);
			// 数量
			int quantity = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> itemCount " + quantity);
			// 颜色状态
			int colorStatus = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> colorStatus " + colorStatus);
			entry.name = name;
			if (productType == 1) {
				RoleTemplate roleTmp = GameData.getInstance().getRoleTemplate(productId);
				roleTmp.id = productId;
				entry.data = roleTmp;
			} else if (productType == 2) {
				GameItem gameItem = GameData.getInstance().getGameItem(productId);
				gameItem.id = productId;
				entry.data = gameItem;
			}
			entry.needCount = quantity;
			entry.grade = colorStatus;
			entrys2.add(entry);
		}

		MenuShopMystery newMenu;

		// Only an already open page is updated. It receives the two freshly built Vectors, and
		// needsRebuild asks it to redraw from them.
		if (GameData.getInstance().findPage("MenuShopMystery") != null) {

			newMenu = (MenuShopMystery) GameData.getInstance().findPage(
					"MenuShopMystery");
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>");
			newMenu.mysteryItems1 = new Vector<ListEntry>();
			newMenu.mysteryItems1 = entrys;
			newMenu.mysteryItems2 = new Vector<ListEntry>();
			newMenu.mysteryItems2 = entrys2;
			newMenu.needsRebuild = true;
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
