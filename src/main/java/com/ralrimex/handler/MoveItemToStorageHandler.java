/*
 * Applies a move-to-storage reply. Five ints are read, and the kind value picks which cached
 * object receives the storage position, sell price and, for kinds 1 and 2, the count, before it is
 * added to storage. An open MenuStorage page then relinks its card items. On status -1 the text is
 * logged, loading is hidden and nothing more is read.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuStorage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MoveItemToStorageHandler implements PacketListener {
	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if(status == -1){
			String retMsg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), retMsg);
			GameView.getInstance().getLoadingDialog().hideLoading();
			return;
		}else{
			MiscUtil.logInfo(this.getClass(), "MoveItemToStorageAction Success");
		}
		
		// Five ints: storage position, kind, lookup key, count, sell price.
		int id = buffer.readInt();
		int factor_1 = buffer.readInt();
		int epExp = buffer.readInt();
		int factor_3 = buffer.readInt();
		int sellPrice = buffer.readInt();
		// Kind 0 takes equipment from the equip map by key and ignores the count. Kinds 1 and 2
		// use role templates and game items. Any other kind adds nothing but still relinks and
		// hides loading.
		switch(factor_1){
		case 0:
			CardInfo cardInfo = (CardInfo) GameData.getInstance().getEquipMap().get(epExp);
			cardInfo.storagePos = id;
			cardInfo.sellPrice = sellPrice;
			GameData.getInstance().addStorageItem((com.ralrimex.game.model.GameData) cardInfo);
			break;
			
		case 1:
			RoleTemplate rt = GameData.getInstance().getRoleTemplate(epExp);
			rt.storagePos = id;
			rt.count = factor_3;
			rt.sellPrice = sellPrice;
			GameData.getInstance().addStorageItem(rt);
			break;
		case 2:
			GameItem item = GameData.getInstance().getGameItem(epExp);
			item.storagePos = id;
			item.count = factor_3;
			item.sellPrice = sellPrice;
			GameData.getInstance().addStorageItem(item);
			break;
		}
		// Relinking happens after the add, so the page works from the storage list that now
		// includes the new entry.
		if(GameData.getInstance().findPage("MenuStorage") != null){
			((MenuStorage)GameData.getInstance().findPage("MenuStorage")).linkCardItems();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
