/*
 * Reads the shop's item list, sets a price on the RoleTemplate for each entry, appends it to the
 * open MenuShopBuy page, and then flags that page to refresh.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuShopBuy;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ShopBuyHandler implements PacketListener {

	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		// On -1 the message is only logged. Result codes other than -1 and 0 read nothing further.
		if (resultCode == -1) {
			String msg = dbuff.readShortString();
			MiscUtil.logInfo(getClass(), msg);

		} else if (resultCode == 0) {
			int size = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "size is "+size);
			if (size > 0) {
				// Each entry is an id int followed by a price int.
				for(int i=0; i<size; i++){
					int id = dbuff.readInt();
					int price = dbuff.readInt();
					
					MiscUtil.logInfo(getClass(), "id is "+id);
					MiscUtil.logInfo(getClass(), "price is "+price);
					
					RoleTemplate rt = GameData.getInstance().getRoleTemplate(id);
					MiscUtil.logInfo(getClass(), "1111");
					// The id and price are written onto the object that getRoleTemplate returned.
					rt.id = id;
					MiscUtil.logInfo(getClass(), "the "+rt.name);
					rt.price = price;
					MenuShopBuy previous;

					if ((previous = (MenuShopBuy) GameData.getInstance().findPage(
							"MenuShopBuy")) != null) {
						// Items are appended to shopItems, so entries from earlier replies stay in
						// the list. If the page is closed, the entry is dropped.
						previous.shopItems.add(rt);
					}	
				}
				
				MenuShopBuy previous;

				if ((previous = (MenuShopBuy) GameData.getInstance().findPage(
						"MenuShopBuy")) != null) {
					// The refresh is flagged only when size is positive.
					previous.needsRefresh = true;
				}
				
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
