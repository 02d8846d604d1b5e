/*
 * Builds the challenge ranking page from the server's player list: each record is decoded into a
 * Player, collected in order into a Vector, and handed to a new MenuChallengeNewRank that is added
 * to the view. A -1 status instead sends the error text to the game handler. The loading dialog is
 * hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuChallengeNewRank;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class ChallengeRankHandler implements PacketListener {
	private int resultCode;
	private String errorMessage;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode != -1) {
			int size = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>size "+size);
			Vector<Player> playerVector = new Vector<Player>();
			// Each record is a long id, a short string name, then level, menpai and power as ints,
			// and must be read in that order even though the fields are assigned in another. A
			// size of 0 still opens the page with an empty list.
			for(int i=0;i<size;i++) {
				long roleId = dataBuffer.readLong();
				MiscUtil.logInfo(getClass(), ">>>>>>roleId "+roleId);
				String name = dataBuffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>name "+name);
				int level = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>level "+level);
				int menpai = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>menpai "+menpai);
				int power = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>power "+power);
				Player player = new Player();
				player.playerId= roleId;
				player.playerName = name;
				player.menpai = menpai;
				player.level = level;
				player.power = power;
				player.refreshSect();
				playerVector.add(player);
			}
			MenuChallengeNewRank menuChallengeNewRank = new MenuChallengeNewRank();
			// needsRefresh is set after the list is attached, so the page is marked to redraw with
			// these players before it is added.
			menuChallengeNewRank.setRankList(playerVector);
			menuChallengeNewRank.needsRefresh = true;
			GameView.getInstance().addPage(menuChallengeNewRank);
		}else {
			errorMessage =  dataBuffer.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
