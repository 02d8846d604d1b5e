/*
 * Updates one mission from a server notice. It reads its position, then progress, required count
 * and state, and writes them onto the mission at that position. It then refreshes the scene's
 * cards and, when the menu page is a GameMenu, that menu too.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Scene;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 任务状态变更通知
 */
public class MissionUpdateHandler implements PacketListener {
	private int status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String retMsg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), retMsg);
		} else {
			int location = buffer.readInt();
			// The first mission's zeroBased flag decides the offset. For example, location 3
			// selects index 3 when zeroBased is true and index 2 otherwise.
			int noviceFlag = ((CharacterTemplate) GameData.getInstance().getMissionList().firstElement()).zeroBased ? 0 : 1;
			
			CharacterTemplate mission = (CharacterTemplate) GameData.getInstance().getMissionList()
					.get(location - noviceFlag);
			// These three ints follow location in the packet and must be read in this order.
			mission.progress = buffer.readInt();
			mission.requiredCount = buffer.readInt();
			mission.state = buffer.readInt();
			((Scene) GameView.getInstance().getScenePage()).updateCards();
			
			if(GameView.getInstance().getMenuPage() instanceof GameMenu)
				((GameMenu) GameView.getInstance().getMenuPage()).refresh();
		}
	}
}
