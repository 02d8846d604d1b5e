/*
 * Applies a server reply that removes entries from the three local bag lists in GameData:
 * equipment cards, items and materials. The body is read strictly in order: a result byte, then
 * three counted sections whose records name an entry by bag position and id. Each section's count
 * is read even when it is zero, so the next section lines up. After the removals an open package
 * page gets bag, recycle and equip refresh requests. A -1 result instead carries a message that is
 * posted to the game handler, and the loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class BagRemoveHandler2 implements PacketListener {
	/**
	 * Only read within handle; any value other than -1 is taken as success.
	 */
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		if (resultCode != -1) {
			int size1 = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "------- size1"+size1);
			for (int d = 0; d < size1; d++) {
				int inBagPos = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "------- inBagPosId"+inBagPos);
				int madeEquipId = databuffer.readInt();
				// Each equipment record is three ints; the third is read and dropped only to keep
				// the buffer aligned for the next record.
				databuffer.readInt();
				MiscUtil.logInfo(getClass(), "------- madeEquipId"+madeEquipId);
				Vector<CardInfo> cardInfo = GameData.getInstance().getBagEquipList();
				for(CardInfo cardinfo:cardInfo){
					MiscUtil.logInfo(getClass(), "--------equip.madeEquipId"+"\t"+cardinfo.id);
					// Both id and bag position must agree, so copies of one equipment in different
					// slots are told apart, and only the first match is removed.
					if (cardinfo.id == madeEquipId&&cardinfo.bagPosition == inBagPos){
						// The break right after removal is required: another step of the for-each
						// over the changed vector would throw ConcurrentModificationException.
						GameData.getInstance().getBagEquipList().remove(cardinfo);
						break;
					}
				}
			}
			int size2 = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "------- size2"+size2);
			for (int d = 0; d < size2; d++) {
				int inbagPos = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "----inbagPos"+inbagPos);
				int propId = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "----propId"+propId);
				// Item records are position, id and count; a matching entry is removed whole,
				// whatever the count says.
				int count = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "----count"+count);
				Vector<RoleTemplate> weaponlist = GameData
						.getInstance().getBagItemList();
				for (RoleTemplate role : weaponlist) {
					if (role.slot == inbagPos
							&& role.id == propId) {
						GameData.getInstance().getBagItemList()
								.remove(role);
						break;
					}
				}
			}
			int size3 = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "------- size3"+size3);
			// 遍历材料列表，移除同一背包位置的同id材料
			for (int g = 0; g < size3; g++) {
				int inbagPos = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "----inbagPos"+inbagPos);
				int stuffid = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "----stuffId"+stuffid);
				int count = databuffer.readInt();
				MiscUtil.logInfo(getClass(), "----count"+count);
				Vector<GameItem> monsterlist = GameData
						.getInstance()
						.getBagStuffList();
				for (GameItem guaiwu : monsterlist) {
					if (guaiwu.slotIndex == inbagPos
							&& guaiwu.id == stuffid) {
						GameData.getInstance().getBagStuffList().remove(guaiwu);
						break;
					}
				}
			}

			if (GameData.getInstance().findPage(
					"MenuPackage") != null) {
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage"))
						.requestBagRefresh();
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage"))
						.requestRecycleRefresh();
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage"))
						.requestEquipRefresh();
			}

			
		} else {
			String str = databuffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+ str);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = str;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
