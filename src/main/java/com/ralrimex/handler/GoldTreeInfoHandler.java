/*
 * Copies a status-prefixed block into the shared Player: two longs, then four ints, in that fixed
 * order. If the current menu page is a GameMenu, it reloads its VIP image after the new vipLevel
 * is stored.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class GoldTreeInfoHandler implements PacketListener {

	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		// A status of -1 reads nothing more, not even an error string, and leaves the player
		// unchanged.
		if (status != -1) {
			Player  player;
			
			player = GameData.getInstance().getPlayer();
			player.silverAmount = buffer.readLong();
			player.copperAmount = buffer.readLong();
			player.vipLevel = buffer.readInt();
			player.expMax = buffer.readInt();
			player.goldTreeOpened = buffer.readInt();
			player.jadeState = buffer.readInt();
			if(GameView.getInstance().getMenuPage() instanceof GameMenu)
				((GameMenu) GameView.getInstance().getMenuPage()).loadVipImage();
		}
		
	}

}
