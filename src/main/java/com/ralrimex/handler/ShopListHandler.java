/*
 * Fills the open MenuShop page with the shop catalogue. Each entry gives an id, a kind and two
 * price pairs (original and current). They are written onto the cached role template for kind 1 or
 * game item for kind 2, which is then appended to the page's items; other kinds are read and
 * dropped. The page is then marked dirty, and the loading dialog is hidden after every branch.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuShop;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ShopListHandler implements PacketListener {
	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if(status == -1){
			String retMsg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), retMsg);
		}else if(status == 0 && GameData.getInstance().findPage("MenuShop") != null){
			MenuShop menuShop = (MenuShop) GameData.getInstance().findPage("MenuShop");
			// items is cleared rather than replaced, so the page keeps the same list object.
			if(menuShop.items != null){
				menuShop.items.clear();
			}
			int size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "size is " + size);
			if(size > 0){
				for(int i = 0; i < size;i++){
					int id = buffer.readInt();
					MiscUtil.logInfo(this.getClass(), "id is " + id);
					int type = buffer.readInt();
					MiscUtil.logInfo(this.getClass(), "type is " + type);
					// Each entry is six ints: id, kind, original and current gold price, original
					// and current dianjuan price. All are read before the switch, so an unmatched
					// kind still leaves the buffer at the next entry.
					int old_price_1 = buffer.readInt();
					int nowPrice1 = buffer.readInt();
					MiscUtil.logInfo(this.getClass(), "price1 is " + old_price_1);
					MiscUtil.logInfo(this.getClass(), "goldoff is " + nowPrice1);
					int old_price_2 = buffer.readInt();
					MiscUtil.logInfo(this.getClass(), "price2 is " + old_price_2);
					int nowPrice2 = buffer.readInt();
					MiscUtil.logInfo(this.getClass(), "cuuponff is " + nowPrice2);
					
					
					switch(type){
					case 1:
						  {
							RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
							MiscUtil.logInfo(this.getClass(), "1111");
							role.id = id;
							role.goldPrice = old_price_1;
							role.discountGoldPrice = nowPrice1;
							role.dianjuanPrice = old_price_2;
							role.couponOff = nowPrice2;
							menuShop.items.add(role);
						}
						break;
				
					case 2:
						{
							GameItem item = GameData.getInstance().getGameItem(id);
							MiscUtil.logInfo(this.getClass(), "22222");
							item.id = id;
							item.goldPrice = old_price_1;
							item.discountGoldPrice = nowPrice1;
							item.dianjuanPrice = old_price_2;
							item.couponOff = nowPrice2;
							menuShop.items.add(item);
						}
						break;
					}
				}
				
				// cardsDirty is set only when size is above 0; an empty reply clears items but
				// leaves the flag as it was.
				menuShop.cardsDirty = true;
				
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
