/*
 * Rebuilds GameData's team member list from a team reply and keeps the local player's team id and
 * leader mark in step. Status -1 means no team: the list is cleared, the player's team id becomes
 * -1 and the leader mark 0. Status 0 reads the team id and a member list whose first entry is the
 * leader, then a second player list added to the same list without a leader mark. An open MenuTeam
 * is flagged to refresh, and the loading dialog is hidden for any status.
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

import org.apache.mina.core.session.IoSession;

public class TeamMemberHandler2 implements PacketListener {
	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), msg);
			GameData.getInstance().clearTeamMemberList();
			if (GameData.getInstance().findPage("MenuTeam") != null) {
				((MenuTeam) GameData.getInstance().findPage("MenuTeam")).needRefresh = true;
			}
			GameData.getInstance().getPlayer().memberIndex = 0;
			GameData.getInstance().getPlayer().teamId = -1;
		} else if (status == 0) {
			long mumber = buffer.readLong();
			GameData.getInstance().getPlayer().teamId = mumber;
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "size " + size);
			GameData.getInstance().clearTeamMemberList();
			// Reset before the loop so the local player is marked leader only when listed first.
			GameData.getInstance().getPlayer().memberIndex = 0;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					long playerId = buffer.readLong();
					String playerName = buffer.readShortString();
					int menpaiIndex = buffer.readInt();
					int level = buffer.readInt();
					int prestigeType = buffer.readInt();
					int actionStatus = buffer.readInt();
					Player player = new Player();
					player.playerId = playerId;
					player.playerName = playerName;
					player.menpai = menpaiIndex;
					player.level = level;
					player.friendSect = prestigeType;
					player.friendStatus = actionStatus;
					// the first member is the team leader
					if (i == 0) {
						player.memberIndex = 1;
						if (player.playerId == GameData.getInstance().getPlayer().playerId) {
							GameData.getInstance().getPlayer().memberIndex = 1;
						}
					}
					player.refreshSect();
					MiscUtil.logInfo(getClass(), "playerId " + playerId);
					MiscUtil.logInfo(getClass(), "gang " + menpaiIndex);
					MiscUtil.logInfo(getClass(), "level " + level);
					MiscUtil.logInfo(getClass(), "prestigeType "
							+ prestigeType);
					MiscUtil.logInfo(getClass(), "actionStatus "+ actionStatus);
					GameData.getInstance().addTeamMember(player);
				}
				// The second count is read only when the first is above zero; with no members the
				// body ends after the first count.
				int size3 = buffer.readInt();
				MiscUtil.logInfo(getClass(), "size3 " + size3);
				for (int j = 0; j < size3; j++) {
					long playerId = buffer.readLong();
					String playerName = buffer.readShortString();
					int menpaiIndex = buffer.readInt();
					int level = buffer.readInt();
					int prestigeType = buffer.readInt();
					int actionStatus = buffer.readInt();
					MiscUtil.logInfo(getClass(), "playerId " + playerId);
					MiscUtil.logInfo(getClass(), "gang " + menpaiIndex);
					MiscUtil.logInfo(getClass(), "level " + level);
					MiscUtil.logInfo(getClass(), "prestigeType "+ prestigeType);
					MiscUtil.logInfo(getClass(), "actionStatus "
							+ actionStatus);
					Player player = new Player();
					player.playerId = playerId;
					player.playerName = playerName;
					player.menpai = menpaiIndex;
					player.level = level;
					player.friendSect = prestigeType;
					player.friendStatus = actionStatus;
					player.refreshSect();
					GameData.getInstance().addTeamMember(player);
				}
			} else {
				// An empty member list overrides the team id just read, leaving the player without
				// a team.
				GameData.getInstance().getPlayer().teamId = -1;
				GameData.getInstance().getPlayer().memberIndex = 0;
			}
			if (GameData.getInstance().findPage("MenuTeam") != null) {
				((MenuTeam) GameData.getInstance().findPage("MenuTeam")).needRefresh = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
