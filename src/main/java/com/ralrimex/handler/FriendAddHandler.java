/*
 * Parses a friend-add reply, builds a Player from the fixed field sequence of a 0 result, appends
 * it to the shared friend list, and flags an open friend page to redraw.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * Handles the reply to a friend request. Only result 0 carries a friend record, which is appended
 * to the friend list.
 */
public class FriendAddHandler implements PacketListener {
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			// A -1 result carries only a message string, which is read and dropped; results other
			// than -1 and 0 read nothing more but still hide the loading dialog.
			databuffer.readShortString();
		}else if (resultCode == 0) {
			// The fields must be read in exactly this order: a long id, a short-string name, then
			// seven ints.
			Player player = new Player();
			player.playerId = databuffer.readLong();
			player.playerName = databuffer.readShortString();
			player.level = databuffer.readInt();
			player.menpai = databuffer.readInt();
			player.friendLevel = databuffer.readInt();
			player.friendMode = databuffer.readInt();
			player.defaultIndexD = databuffer.readInt();
			player.friendSect = databuffer.readInt();
			player.friendGroup = databuffer.readInt();
			player.unreadCount = 0; // 重置未读消息数

			GameData.getInstance().getFriendList().add(player);
			if (GameData.getInstance().findPage("MenuFriend") != null) {
				((MenuFriend) GameData.getInstance().findPage("MenuFriend")).needRefresh = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
