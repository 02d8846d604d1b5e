/*
 * Handles a team reset reply: on -1 the message is logged; on 0 the team member list is cleared,
 * the player's active task is reset to -1 and page 0, and an open MenuTeam is flagged to refresh.
 * Other codes do nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTeam;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class TeamResetHandler implements PacketListener{
	private byte resultCode;
	@Override
	public void handle(IoSession maiSession, BodyPacket e) {
		DataBuffer buffer = DataBuffer.wrap(e.getBody());
		resultCode = buffer.readByte();
		if(resultCode == -1){
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), msg);
		}else if(resultCode == 0){
			//清除技能
			GameData.getInstance().clearTeamMemberList();
			//初始化任务数据
			GameData.getInstance().getPlayer().activeTaskId = -1L;
			GameData.getInstance().getPlayer().activeTaskPage = 0;
			MenuTeam cDialog = (MenuTeam)GameData.getInstance().findPage("MenuTeam");
			if(cDialog != null){
				cDialog.needRefresh = true;
			}
		}
		
	}

}
