/*
 * Treats any status other than -1 as a successful team leave. It clears the team member list,
 * resets the player's team fields and flags an open team page to refresh.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTeam;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * 
 * 离开队伍
 */
public class TeamLeaveHandler implements PacketListener{
	private int code;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		
		if (code != -1) { //离开成功
			GameData.getInstance().clearTeamMemberList();
			// teamId -1 and teamFlag 0 are the values written here for a player left without a
			// team. This handler does not hide the loading dialog.
			GameData.getInstance().getPlayer().teamId = -1;
			GameData.getInstance().getPlayer().teamFlag = 0;
			if (GameData.getInstance().findPage("MenuTeam") != null) {
				MenuTeam menu = (MenuTeam) GameData.getInstance().findPage("MenuTeam");
				menu.needRefresh = true;
			}
		}
	}

}
