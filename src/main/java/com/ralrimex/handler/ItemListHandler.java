/*
 * Parses a reply made of two item lists and turns each entry into a RoleTemplate or a GameItem
 * taken from GameData. Each list is an entry count, then, only when the count is positive, one
 * more int, then that many type, id and count triples. Entries of type 0 and 1 are collected into
 * vs and vs2 in arrival order, and the loading dialog is hidden after every reply.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class ItemListHandler implements PacketListener {
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket responseData) {
		int index, type1, itemId1, count1, size1, size2, type2, itemId2, count2;
		DataBuffer buffer = DataBuffer.wrap(responseData.getBody());
		// Only -1 counts as failure, and its text is skipped; any other code is parsed as the two
		// lists.
		resultCode = buffer.readByte();
		if (resultCode == -1) {
			buffer.readShortString();
		} else {

			Vector vs = new Vector();
			Vector vs2 = new Vector();
			size1 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "size " + size1);
			if (size1 > 0) {
				// Read once before the entries so that the triples after it line up; an empty list
				// carries no such int.
				int reId1 = buffer.readInt();
				for (index = 0; index < size1; index++) {

					type1 = buffer.readInt(); // 物品的类型
					itemId1 = buffer.readInt(); // 物品ID
					count1 = buffer.readInt();// 物品的数量

					MiscUtil.logInfo(this.getClass(), "type1 " + type1);
					MiscUtil.logInfo(this.getClass(), "itemId1 " + itemId1);
					MiscUtil.logInfo(this.getClass(), "count1 " + count1);
					// Types other than 0 and 1 still consume their three ints but add nothing,
					// e.g. a type 2 entry is skipped.
					if (type1 == 0) {
						RoleTemplate roleT = GameData.getInstance()
								.getRoleTemplate(itemId1);
						roleT.reset();
						roleT.count = count1;
						vs.add(roleT);

					} else if (type1 == 1) {
						GameItem g = GameData.getInstance().getGameItem(
								itemId1);
						g.loadIcon();
						g.count = count1;
						vs.add(g);
					}
				}
			}
			// The second list starts right after the last triple of the first and uses the same
			// layout.
			size2 = buffer.readInt();

			if (size2 > 0) {
				int reId2 = buffer.readInt();
				for (index = 0; index < size2; index++) {
					type2 = buffer.readInt(); // 物品的类型
					itemId2 = buffer.readInt(); // 物品ID
					count2 = buffer.readInt();// 物品的数量
					MiscUtil.logInfo(this.getClass(), "type2 " + type2);
					MiscUtil.logInfo(this.getClass(), "itemId2 " + itemId2);
					MiscUtil.logInfo(this.getClass(), "count2 " + count2);
					if (type2 == 0) {
						RoleTemplate roleT = GameData.getInstance()
								.getRoleTemplate(itemId2);
						roleT.reset();
						roleT.count = count2;
						vs2.add(roleT);

					} else if (type2 == 1) {
						GameItem g = GameData.getInstance().getGameItem(
								itemId2);
						g.loadIcon();
						g.count = count2;
						vs2.add(g);
					}

				}
			}
			MenuChallenge cha;
			if (GameData.getInstance().findPage("MenuChallenge") != null) {
				cha = (MenuChallenge) GameData.getInstance().findPage(
						"MenuChallenge");
			}
		}
		GameView.getInstance().getLoadingDialog().hide();
	}
}
