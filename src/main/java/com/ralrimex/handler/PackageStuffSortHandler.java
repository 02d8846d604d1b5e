/*
 * Rebuilds the bag material list from a server sort reply. After the result byte and a count, each
 * record gives position, id, count and a fourth int. These are applied to the object from
 * getGameItem, which is then appended in server order. An open package page is then asked for a
 * recycle refresh.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PackageStuffSortHandler implements PacketListener {
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			databuffer.readShortString();
		} else {

			int size = databuffer.readInt();
			Vector<GameItem> stufflist;
			stufflist = GameData.getInstance().getBagStuffList();
			// Clearing happens before reading, so a count of 0 or less leaves no materials in the
			// bag.
			stufflist.clear();
			if (size > 0) {
				for (int d = 0; d < size; d++) {
					int inbagPos = databuffer.readInt();
					int stuffId = databuffer.readInt();
					int count = databuffer.readInt();
					int bind = databuffer.readInt();

					MiscUtil.logInfo(getClass(), "inBagPos "+inbagPos);
					MiscUtil.logInfo(getClass(), "stuffId "+stuffId);
					MiscUtil.logInfo(getClass(), "count "+count);
					MiscUtil.logInfo(getClass(), "bind "+bind);

					GameItem stuff = GameData.getInstance().getGameItem(stuffId);
					stuff.slotIndex = inbagPos;
					stuff.id = stuffId;
					stuff.count = count;
					// The fourth int of each record, read as bind, is stored in the item's
					// sellPrice field.
					stuff.sellPrice = bind;
					// The object is appended straight to the vector, not through an add method on
					// GameData as the item sort does.
					stufflist.add(stuff);

				}

			}
			MiscUtil.logInfo(getClass(), "包裹材料整理完毕");

			if (GameData.getInstance().findPage(
					"MenuPackage") != null) {
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage")).requestRecycleRefresh();
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
