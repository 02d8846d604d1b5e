/*
 * Replaces the local bag item list with the server's sorted contents and asks an open package page
 * for an equip refresh.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Rebuilds the bag item list in server order. Each record is four ints: position, id, count, bind.
 */
public class PackageItemSortHandler implements PacketListener {
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			databuffer.readShortString();
		} else {
			int size = databuffer.readInt();
			// The list is cleared before any records are read, so a size of 0 or less leaves the
			// bag empty rather than unchanged.
			GameData.getInstance().getBagItemList().clear();
			if (size > 0) {
				for (int d = 0; d < size; d++) {
					int inBagPosId = databuffer.readInt();
					int id = databuffer.readInt();
					int count = databuffer.readInt();
					int bind = databuffer.readInt();

					// The template object for each record is given the packet's slot, id, count
					// and bind, then added to the bag through addBagItem in server order.
					RoleTemplate roleEntry = GameData.getInstance().getRoleTemplate(id);
					roleEntry.slot = inBagPosId;
					roleEntry.id = id;
					roleEntry.count = count;
					roleEntry.bind = bind;
					GameData.getInstance().addBagItem(roleEntry);
				}
			}
			MiscUtil.logInfo(getClass(), "包裹道具整理完毕");

			if (GameData.getInstance().findPage(
					"MenuPackage") != null) {
				((MenuPackage) GameData.getInstance()
						.findPage("MenuPackage")).requestEquipRefresh();
			}
		}
		// The loading dialog is hidden on both the -1 path and the success path.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
