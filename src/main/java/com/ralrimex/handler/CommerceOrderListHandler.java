/*
 * Decodes a list of market transaction notices and turns each one into display text for the
 * commerce menu's info list. Each record starts with a type int and a time string. The remaining
 * fields, their order, and the localized format strings used to build the text all depend on the
 * type, from 1 to 6. The formats are loaded from Android string resources once per packet and
 * filled with String.format. The menu list is cleared first and flagged for refresh after the
 * loop.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.game.view.MenuCommerce;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class CommerceOrderListHandler implements PacketListener {
	// 返回码
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();

		// 成功
		if (resultCode != -1) {
			// 清空列表
			MenuCommerce mcm = (MenuCommerce) GameData.getInstance().findPage(
					"MenuCommerce");
			// The open menu is captured once here and reused for every record below.
			if (mcm != null) {
				mcm = (MenuCommerce) GameData.getInstance().findPage("MenuCommerce");
				// Cleared before decoding, so the new notices replace the old ones.
				if (mcm.goodsInfos != null) {
					mcm.goodsInfos.clear();
				}
			}

			// Thirteen format strings are fetched up front. Each is filled with one argument: a
			// String for names, a number for counts and money. A specifier that does not match its
			// argument's type, such as %d given a name, makes String.format throw.
			String strOrder = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info);
			String strOrder1 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info1);
			String strOrder2 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info2);
			String strOrder3 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info3);
			String strOrder4 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info4);
			String strOrder5 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info5);
			String strOrder6 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info6);
			String strOrder7 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info7);
			String strOrder8 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info8);
			String strOrder9 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info9);
			String strOrder10 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info10);
			String strOrder11 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info11);
			String strOrder12 = GameView.getInstance().getContext()
					.getString(R.string.xxtx_commerce_info12);
			
			// 信息条数
			int itemCount = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "-------size" + itemCount);
			// The read order must match the server layout exactly. Types 1, 4 and 6 read name,
			// order id, money. Type 2 reads count, name, order id. Type 3 reads order id, count,
			// name. Type 5 reads name, order id, money, count, name.
			for (int i = 0; i < itemCount; i++) {
				CommerceItem mailItem = new CommerceItem();
				int type = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), "-------type " + type);
				String strTime = dataBuffer.readShortString();
				MiscUtil.logInfo(getClass(), "-------strTime " + strTime);
				mailItem.timeText = strTime;
				// 根据不同的类型
				switch (type) {
				// The text is format(strOrder, roleName) followed by format(strOrder1, money).
				case 1:
					String roleName = dataBuffer.readShortString();
					MiscUtil.logInfo(getClass(), "-------roleName " + roleName);
					int orderId1 = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------orderId " + orderId1);
					long money = dataBuffer.readLong();
					MiscUtil.logInfo(getClass(), "-------money " + money);
					MiscUtil.logInfo(getClass(), 
							String.format(strOrder, roleName) +
									String.format(strOrder1, money));
					mailItem.content = String.format(strOrder, roleName) + 
							String.format(strOrder1, money);
					mailItem.orderId = orderId1;
					break;
				case 2:
					int count = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------itemCount " + count);
					String name = dataBuffer.readShortString();
					MiscUtil.logInfo(getClass(), "-------itemName " + name);
					int orderId = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------orderId " + orderId);
					MiscUtil.logInfo(getClass(), 
							String.format(strOrder2, count) + 
									String.format(strOrder3, name));
					mailItem.content = String.format(strOrder2, count) + 
							String.format(strOrder3, name);
					mailItem.orderId = orderId;
					break;
				// This case reads the order id first, unlike type 2, which reads it last.
				case 3:
					int orderId2 = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------orderId " + orderId2);
					int count1 = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------count " + count1);
					String name1 = dataBuffer.readShortString();
					MiscUtil.logInfo(getClass(), "-------name " + name1);
					MiscUtil.logInfo(getClass(), 
							String.format(strOrder4, count1) + 
									String.format(strOrder5, name1));
					mailItem.content = String.format(strOrder4, count1) + 
							String.format(strOrder5, name1);
					mailItem.orderId = orderId2;
					break;
				case 4:
					String name2 = dataBuffer.readShortString();
					MiscUtil.logInfo(getClass(), "-------rolename " + name2);
					int orderId3 = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------orderId " + orderId3);
					long moneys = dataBuffer.readLong();
					MiscUtil.logInfo(getClass(), "-------moneys " + moneys);
					MiscUtil.logInfo(getClass(), 
							String.format(strOrder6, name2) + 
									String.format(strOrder7, moneys));
					mailItem.content = String.format(strOrder6, name2) + 
							String.format(strOrder7, moneys);
					mailItem.orderId = orderId3;
					break;
				case 5:
					String rolenames = dataBuffer.readShortString();
					MiscUtil.logInfo(getClass(), "-------roleNames " + rolenames);
					int orderId4 = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------orderId " + orderId4);
					long mon = dataBuffer.readLong();
					MiscUtil.logInfo(getClass(), "-------mon " + mon);
					int counts = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------counts " + counts);
					String names = dataBuffer.readShortString();
					MiscUtil.logInfo(getClass(), "-------names " + names);
					MiscUtil.logInfo(getClass(), 
							String.format(strOrder8, rolenames) + 
									String.format(strOrder1, mon) + 
									String.format(strOrder9, counts) + 
									String.format(strOrder10, names));
					// Four formatted parts are joined, and the money part reuses strOrder1, the
					// same format as type 1.
					mailItem.content = String.format(strOrder8, rolenames) + 
							String.format(strOrder1, mon) + 
							String.format(strOrder9, counts) + 
							String.format(strOrder10, names);
					mailItem.orderId = orderId4;
					break;
				case 6:
					String name3 = dataBuffer.readShortString();

					int orderId5 = dataBuffer.readInt();
					MiscUtil.logInfo(getClass(), "-------orderId " + orderId5);
					long mone = dataBuffer.readLong();
					MiscUtil.logInfo(getClass(), "-------mone " + mone);
					mailItem.content = String.format(strOrder11, name3) + 
							String.format(strOrder12, mone);
					mailItem.orderId = orderId5;
					break;
				// An unknown type reads nothing beyond the type and time, and yields an item with
				// only timeText set.
				default:
					break;
				}

				MiscUtil.logInfo(getClass(), "0000000-1-" + i);
				// When the menu is closed, each record is still decoded so the buffer advances,
				// then discarded.
				if (mcm != null) {
					mcm.goodsInfos.add(mailItem);
				}
				MiscUtil.logInfo(getClass(), "0000000-2-" + i);
			}
			MiscUtil.logInfo(getClass(), "0000000-3-");
			if (mcm != null) {
				// Set once after all notices are added.
				mcm.needRefreshInfos = true;
			}
		} else {
			// 失败
			String result = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), result);
		}

		// Hidden on both success and failure.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
