/*
 * Rebuilds the shared quest-item list. Each entry is three ints (count, item id, mission id),
 * loaded by item id and annotated before it is added. Afterwards GameData.stage is set to 7.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MissionListHandler implements PacketListener {
	public byte status;
	/**
	 * Reused on every loop pass; after the loop it refers to the last item added.
	 */
	IconEntry item;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		// On -1 the error string is consumed and the method returns, so the list is kept and stage
		// is not advanced.
		if(status == -1){
			buffer.readShortString();
			return;
		}
		// Clearing before the size is read means a size of 0 leaves the list empty.
		GameData.getInstance().getQuestItemList().clear();
		int size = buffer.readInt();
		
		MiscUtil.logInfo(this.getClass(), "size " + size);
		if(size > 0){
			for(int i = 0; i < size ; i++){
				int itemnum = buffer.readInt();
				int itemid = buffer.readInt();
				int missionid = buffer.readInt();
				item = GameData.getInstance().loadQuestItem(itemid);
				item.id = itemid;
				item.missionId = missionid;
				item.num = itemnum;
				GameData.getInstance().addQuestItem(item);
			}
		}
		GameData.getInstance().stage = 7;
	}
}
