/*
 * Handles a connection acknowledgement packet by logging the first byte of its body. Only while
 * the view's reconnecting flag is set, it also sends request 8196 built from the stored player id,
 * user id, device id, player name, level and server id.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.PlayerInfoRequest;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ConnectAckHandler implements PacketListener {

	@Override
	public void handle(IoSession sess, BodyPacket packet) {
			// Index 0 requires a non-empty body; an empty one throws here before the reconnect
			// check runs.
			MiscUtil.logInfo(this.getClass(), packet.getBody()[0]+"");
		MiscUtil.logInfo(this.getClass(), "111   connect9");
		
		// Request 8196 with the player and account details is sent only when reconnecting is true.
		if (GameView.getInstance().reconnecting)
		{
			GameView.getInstance().sendRequest(
					new PlayerInfoRequest((short) 8196, GameData.getInstance().getPlayer().playerId, GameData.getInstance().userId,
					GameView.getInstance().deviceId, GameData.getInstance().getPlayer().playerName, GameData.getInstance().getPlayer().level, GameData.getInstance().serverId));
			
		}
	}
}
