/*
 * Handles a battle-state reply: a status byte of -1 is followed by a short string that is only
 * logged, and any other value flags the open Battle page, if there is one, to show its text.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BattleStateHandler2 implements PacketListener{

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());

		result = buffer.readByte();
		if (result == -1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), message);
		}
		else {
			if(GameData.getInstance().findPage("Battle")!=null){
				((Battle)GameData.getInstance().findPage("Battle")).isTextShown=true;
				
			}
		}
	}

	/**
	 * Holds the status byte of the latest packet and is overwritten on each call.
	 */
	private int result;
}
