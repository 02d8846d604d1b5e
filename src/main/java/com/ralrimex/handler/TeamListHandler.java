/*
 * Rebuilds GameData's enemy list from a team listing reply, ordered by team. Status 0 clears the
 * list and reads one record per player; the local player's record updates the existing player
 * object, any other record becomes a new Player. The records are grouped by team id with leaders
 * first, teamed players are added, then those without a team, and an open MenuTeam is flagged to
 * reload. Every status hides the loading dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuTeam;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TeamListHandler implements PacketListener {

	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), msg);
		} else if (status == 0) {
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "size " + size);
			GameData.getInstance().clearEnemyList();
			if (size > 0) {
				Vector<Player> friendList = new Vector<Player>();
				// Each record is a long id, a name string, four ints, a long team id and an int
				// leader flag, read in that order.
				for (int i = 0; i < size; i++) {
					long playerId = buffer.readLong();
					String playerName = buffer.readShortString();
					int menpaiIndex = buffer.readInt();
					int level = buffer.readInt();
					int prestigeType = buffer.readInt();
					int actionStatus = buffer.readInt();
					long mumber = buffer.readLong();
					int teamAdmin = buffer.readInt();
					MiscUtil.logInfo(getClass(), "playerId " + playerId);
					MiscUtil.logInfo(getClass(), "menpaiIndex " + menpaiIndex);
					MiscUtil.logInfo(getClass(), "level " + level);
					MiscUtil.logInfo(getClass(), "prestigeType "
							+ prestigeType);
					MiscUtil.logInfo(getClass(), "actionStatus "
							+ actionStatus);
					MiscUtil.logInfo(getClass(), "teamId " + mumber);
					MiscUtil.logInfo(getClass(), "memberIndex " + teamAdmin);
					// The local player's record only refreshes status, team id and leader mark;
					// its name, sect index and level stay as they were.
					if (playerId != GameData.getInstance().getPlayer().playerId) {
						Player player = new Player();
						player.playerId = playerId;
						player.playerName = playerName;
						player.menpai = menpaiIndex;
						player.level = level;
						player.friendSect = prestigeType;
						player.friendStatus = actionStatus;
						player.teamId = mumber;
						if (teamAdmin == 1) {
							player.memberIndex = 1;
						} else {
							player.memberIndex = 0;
						}
						player.memberIndex = teamAdmin;
						player.refreshSect();
						friendList.add(player);
					} else {
						GameData.getInstance().getPlayer().friendStatus = actionStatus;
						GameData.getInstance().getPlayer().teamId = mumber;
						if (teamAdmin == 1) {
							GameData.getInstance().getPlayer().memberIndex = 1;
						} else {
							GameData.getInstance().getPlayer().memberIndex = 0;
						}
						GameData.getInstance().getPlayer().refreshSect();
						friendList.add(GameData.getInstance().getPlayer());
					}
				}
				// group players by team id, putting each team's leader first
				Map<Long, Vector<Player>> mumberList = new HashMap<Long, Vector<Player>>();
				int friendSize = friendList.size();
				for (int j = 0; j < friendSize; j++) {
					Player friend = friendList.get(j);
					if (!mumberList.containsKey(friend.teamId)) {
						Vector<Player> tempList = new Vector<Player>();
						MiscUtil.logInfo(getClass(), "friend.mumber "
								+ friend.teamId + "friendID " + friend.playerId);
						// A later leader of the same team is inserted ahead of an earlier one, so
						// position 0 holds the last leader read.
						if (friend.memberIndex == 1) {
							tempList.insertElementAt(friend, 0);
						} else {
							tempList.add(friend);
						}
						mumberList.put(friend.teamId, tempList);
					} else {
						if (friend.memberIndex == 1) {
							mumberList.get(friend.teamId).insertElementAt(friend, 0);
						} else {
							mumberList.get(friend.teamId).add(friend);
						}
					}
				}
				// players in a team first, players without a team (-1) last
				Iterator<Entry<Long, Vector<Player>>> iter = mumberList
						.entrySet().iterator();
				// HashMap order decides how the teams are ordered among themselves; only the
				// placement of the -1 group is fixed.
				while (iter.hasNext()) {
					Entry<Long, Vector<Player>> entry = iter.next();
					long key = entry.getKey();
					Vector<Player> val = entry.getValue();
					if (key != -1) {
						for (Player player : val) {
							GameData.getInstance().addEnemy(player);
						}
					}
				}
				// Records A (team 5), B (team 5, leader) and C (team -1) give the map {5: [B, A],
				// -1: [C]} and the enemy list B, A, C.
				if (mumberList.containsKey(Long.parseLong("-1"))) {
					for (Player player : mumberList.get(Long.parseLong("-1"))) {
						GameData.getInstance().addEnemy(player);
					}
				}
				friendList.clear();
				mumberList.clear();
			}
			// The reload flag is set only when the team menu is found. When size is 0 the flag
			// is set too, so the menu drops the cleared list.
			if (GameData.getInstance().findPage("MenuTeam") != null) {
				((MenuTeam) GameData.getInstance().findPage("MenuTeam")).needReload = true;
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
