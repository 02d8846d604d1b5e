/*
 * Stores the guild count from the server in GameData. The body is a single int with no result
 * byte, and no page is refreshed and no loading indicator is hidden.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;

public class GuildCountHandler implements PacketListener {

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		int count = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>>> count " + count);
		GameData.getInstance().guildCount = count;
	}
}
