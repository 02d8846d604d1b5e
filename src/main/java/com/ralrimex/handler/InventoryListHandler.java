/*
 * Handles a player-list reply by emptying the GameData blacklist, refilling it with one Player per
 * record, and then setting the game stage; an error status only consumes the error string. The
 * loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Rebuilds the blacklist from the players sent by the server.
 */
public class InventoryListHandler implements PacketListener {
	private byte resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode != -1) {
			if(GameData.getInstance().getBlacklist()!=null) {
				GameData.getInstance().getBlacklist().clear();
			}
			// Each record holds a long id, a short string name, then level, menpai and friendMode
			// ints; every player added gets relation 5.
			int size = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> size is "+size);
			for(int i=0;i<size;i++) {
				Player player = new Player();
				player.playerId = dataBuffer.readLong();
				MiscUtil.logInfo(getClass(), ">>>>>> id"+player.playerId);
				player.playerName = dataBuffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>> id"+player.playerName);
				player.level =dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>> id"+player.level);
				player.menpai = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>> id"+player.menpai);
				player.friendMode = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>> id"+player.friendMode);
				player.relation = 5;
				GameData.getInstance().getBlacklist().add(player);
			}
			// Stage is set to 13 only after the loop ends, including when size is 0 and the list
			// is left empty.
			GameData.getInstance().stage = 13;
		}else {
			dataBuffer.readShortString();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
