package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Merges one friend record from the packet into the friend list.
 */
public class FriendUpdateHandler implements PacketListener {

	private byte resultCode;

	Player friendInfo = new Player();

	private boolean found = false;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		if (resultCode != -1) {
			if (resultCode == 0) {
				friendInfo = new Player();
				found = false;
				// Layout: role id (long), name, level, menpaiIndex, stat, sub stat, type, score,
				// shengwangType.
				friendInfo.playerId = dbuff.readLong();
				friendInfo.playerName = dbuff.readShortString();
				friendInfo.level = dbuff.readInt();
				friendInfo.menpaiIndex = dbuff.readInt();
				friendInfo.friendStat = dbuff.readInt();
				friendInfo.friendSubStat = dbuff.readInt();

				int type = dbuff.readInt();
				friendInfo.friendScore = dbuff.readInt();
				friendInfo.friendSect = dbuff.readInt();
				
				MiscUtil.logInfo(getClass(), "----- type = " + type);

				// Type 1 maps to relation 3 and type 0 to 2. Any other type keeps the relation
				// a new Player starts with.
				if (type == 1) {
					friendInfo.relation = 3;
				} else if (type == 0) {
					friendInfo.relation = 2;
				}
				// A matching entry gets only its relation updated; its other fields stay as they
				// were. An entry whose relation is 5 is skipped.
				if (GameData.getInstance().getFriendList() != null
						&& GameData.getInstance().getFriendList().size() != 0) {

					
					for (int i = 0; i < GameData.getInstance().getFriendList()
							.size(); i++) {
						if (GameData.getInstance().getFriendList().get(i).playerId == friendInfo.playerId) {
							if (GameData.getInstance().getFriendList().get(i).relation != 5) {

								MiscUtil.logInfo(getClass(), "-------friend type is = "
										+ friendInfo.relation);

								GameData.getInstance().getFriendList().get(i).relation = friendInfo.relation;
								found = true;
								break;
							}
						}
					}

					if (!found) {
						GameData.getInstance().getFriendList().add(friendInfo);
					}
				} else {
					GameData.getInstance().getFriendList().add(friendInfo);
				}

				MenuFriend previous;
				if ((previous = (MenuFriend) GameData.getInstance().findPage(
						"MenuFriend")) != null) {
					previous.needRefresh = true;
				}

			}
		}

		// Refresh runs for every result code.
		GameView.getInstance().getLoadingDialog().hideLoading();

	}

}
