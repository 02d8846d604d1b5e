/*
 * Parses a friend-list reply into new Player records and hands them, together with a tab index and
 * two counters, to the open MenuFriendBaiShi page. On a -1 result it forwards the failure text to
 * the game's UI handler instead. The loading dialog is hidden after either outcome.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFriendBaiShi;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class FriendListHandler2 implements PacketListener {

	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		if (resultCode != -1) {
			// size1 and size2 go to the page as discipleCount and discipleMax, and type becomes
			// its tab index.
			int size1 = dbuff.readInt();
			int size2 = dbuff.readInt();
			int type = dbuff.readInt();
			MiscUtil.logInfo(getClass(), ">>>> type " + type);
			int size = dbuff.readInt();
			MiscUtil.logInfo(getClass(), ">>>> size " + size);
			Vector<Player> friends = new Vector<Player>();
			// Each record is a long id, a short string, then five ints in this order; a size of
			// zero or less yields an empty list.
			for (int i = 0; i < size; i++) {
				Player friend = new Player();
				friend.playerId = dbuff.readLong();	
				MiscUtil.logInfo(getClass(), ">>>> friend.roleID " + friend.playerId);	
				friend.playerName = dbuff.readShortString();
				MiscUtil.logInfo(getClass(), ">>>> friend.name " + friend.playerName);	
				friend.gender = dbuff.readInt();
				MiscUtil.logInfo(getClass(), ">>>> gender " + friend.gender);	
				friend.level = dbuff.readInt();
				MiscUtil.logInfo(getClass(), ">>>> level " + friend.level);	
				friend.menpaiIndex = dbuff.readInt();
				MiscUtil.logInfo(getClass(), ">>>> menpaiIndex " + friend.menpaiIndex);	
				friend.friendSect = dbuff.readInt();
				MiscUtil.logInfo(getClass(), ">>>> friend.shengwangType " + friend.friendSect);	
				friend.power = dbuff.readInt();
				MiscUtil.logInfo(getClass(), ">>>> friend.power " + friend.power);	
				// reset is called only after every field of the record has been filled.
				friend.reset();
				friends.add(friend);
			}

			// If the page is not open, the parsed list is dropped.
			if (GameData.getInstance().findPage("MenuFriendBaiShi") != null) {
				MenuFriendBaiShi ms = (MenuFriendBaiShi) GameData
						.getInstance().findPage("MenuFriendBaiShi");
				ms.setFriends(friends);
				ms.tabIndex = type;
					ms.discipleCount = size1;
					ms.discipleMax = size2;

				ms.needsRefresh = true;
			}

		} else {
			String msg = dbuff.readShortString();
			// The text travels as an Android Message with what 2 and arg1 3, which is delivered on
			// the game handler's thread.
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
