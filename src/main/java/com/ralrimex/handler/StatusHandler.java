/*
 * On a successful (0) reply, reads a friend status int into the player's friendStatus. A failure
 * (-1) only logs the server message, and any other status reads nothing further.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class StatusHandler implements PacketListener {
	private byte resultCode;
	Player pendingInfo = new Player();

	@Override
	public void handle(IoSession session, BodyPacket body) {
		DataBuffer buffer = DataBuffer.wrap(body.getBody());
		resultCode = buffer.readByte();// 失败 -1,成功 0
		if (resultCode == -1) {
			String resultInfo = buffer.readShortString();
			MiscUtil.logInfo(getClass(), resultInfo);
		} else if (resultCode == 0) {
			int status =buffer.readInt();
			 MiscUtil.logInfo(getClass(), "-----status " + status);
			GameData.getInstance().getPlayer().friendStatus = status;
		}
	}
}
