/*
 * Applies a batch of mission states to the mission list. loadMissions runs first. Each (id, state,
 * progress) triple is then written onto the first CharacterTemplate with that id, and ids with no
 * match are skipped. Stage becomes 8 on success, and updateTaskCount runs after either branch.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 任务信息列表
 */
public class MissionProgressHandler2 implements PacketListener {
	public byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status != -1) {
			GameData.getInstance().loadMissions();
			int size = buffer.readInt();
			
			// length is taken once; the loop only changes fields of list entries, never the list's
			// size.
			int length = GameData.getInstance().getMissionList().size();
			MiscUtil.logInfo(this.getClass(), "size " + size);
			int missionId;
			// This local holds each mission's state and shadows the status field, which keeps the
			// packet's leading byte.
			int status;
			int progress;
			for (int i = 0; i < size; i++) {
				missionId = buffer.readInt();
				status = buffer.readInt();
				progress = buffer.readInt();
				MiscUtil.logInfo(this.getClass(), "missionId " + missionId +" status " + status + " progress " + progress);
				// Id 35 sets missionFlag to 1 whether or not a matching template exists.
				if(missionId == 35) {
					GameData.getInstance().missionFlag = 1;
				}
				for(int j = 0; j < length; j++) {
					CharacterTemplate template = (CharacterTemplate) GameData.getInstance().getMissionList().get(j);
					if (template.id == missionId) {
						template.state = status;
						template.progress = progress;
						break;
					}
				}
				
			}
			GameData.getInstance().stage = 8;
		} else {
			buffer.readShortString();
		}
		GameData.getInstance().updateTaskCount();
	}
}
