/*
 * Copies two of three ints from the reply into the GameData player: the first becomes stamina, the
 * second is read and discarded, the third becomes energy; a -1 status changes nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class PlayerStatsHandler2 implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode != -1) {
			int loginNumber = dataBuffer.readInt();
			dataBuffer.readInt();
			int luck = dataBuffer.readInt();
			GameData.getInstance().getPlayer().stamina = loginNumber;
			GameData.getInstance().getPlayer().energy = luck;
		}
	}

}
