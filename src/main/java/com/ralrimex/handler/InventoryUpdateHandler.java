/*
 * Replaces the bag item list with the contents of a server reply. On status -1 the message is
 * logged. Otherwise the list is cleared, and each five-int record (slot, item id, count, rank,
 * bind) fills in the RoleTemplate from getRoleTemplate and is added through addBagItem. stage is
 * then set to 5.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class InventoryUpdateHandler implements PacketListener {
	public byte status;

	/**
	 * Holds the template from the last record processed. It is reassigned on each loop pass and
	 * keeps that value between calls.
	 */
	RoleTemplate item;

	@Override
	public void handle(IoSession ioSession, BodyPacket childPacket) {
		DataBuffer buffer = DataBuffer.wrap(childPacket.getBody());
		status = buffer.readByte();
		if (status == -1) {
			MiscUtil.logInfo(getClass(), buffer.readShortString());
		} else {
			// The list is cleared before the count is read, so a reply with zero records leaves
			// the bag empty.
			GameData.getInstance().getBagItemList().clear();
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "size " + size);

			if (size > 0) {
				for (int i = 0; i < size; ++i) {
					int inPosId = buffer.readInt();
					int itemId = buffer.readInt();
					int count = buffer.readInt();
					int rank = buffer.readInt();
					int bindFlag = buffer.readInt();

					// Each record overwrites id, count, bag slot, rank and bind on the
					// template returned for itemId.
					item = GameData.getInstance().getRoleTemplate(itemId);
					item.id = itemId;
					item.count = count;
					item.slot = inPosId;
					item.rank = rank;
					item.bind = bindFlag;
					GameData.getInstance().addBagItem(item);

				}
			}

			GameData.getInstance().stage = 5;

		}
	}
}
