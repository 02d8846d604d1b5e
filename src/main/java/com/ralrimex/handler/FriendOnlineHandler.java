/*
 * Marks a friend as online when the server reports their id with result 0. The friend list is
 * searched for the player id and the first matching entry whose status is not 5 gets status 4;
 * entries with status 5 keep it. An open MenuFriend page is then flagged to refresh, and the
 * loading dialog is hidden for every result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class FriendOnlineHandler implements PacketListener {
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == 0) {
      // Player ids are 64-bit, read as a long.
      long friendId = dataBuffer.readLong();
      
      // A null or empty friend list skips the search, but the open friend page is still flagged.
      if (GameData.getInstance().getFriendList() != null && GameData.getInstance().getFriendList().size() != 0) {
				MiscUtil.logInfo(getClass(), "----------00");
				int size = GameData.getInstance().getFriendList().size();
				for (int i=0;i<size;i++) {
					if (((Player) GameData.getInstance().getFriendList().get(i)).playerId == friendId) {
						// A match with status 5 is left alone and the loop goes on, so a later
						// entry with the same id could still be set to 4.
						if (((Player) GameData.getInstance().getFriendList().get(i)).friendStatus != 5) {
							MiscUtil.logInfo(getClass(), "----------00");
							((Player) GameData.getInstance().getFriendList().get(i)).friendStatus = 4;
							break;
						}
					}
				} 
			}
			
			// Only a flag is set; the page redraws on its own next pass.
			if (GameData.getInstance().findPage("MenuFriend") != null) {
				((MenuFriend)GameData.getInstance().findPage("MenuFriend")).needRefresh = true;
			}

		}
		
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
