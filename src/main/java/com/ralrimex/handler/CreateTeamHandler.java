/*
 * Decodes the team status packet into MenuCreateTeam, reusing the open page or building a new one.
 * After status 0 it reads a flag, a type, a label and a list of MailRecord entries. When a team
 * exists it also reads a leader id and two member lists, and it resets and recomputes the player's
 * leaderId and leaderFlag along the way. A new page is added only when none was open; an open page
 * is just marked dirty. An open MenuChat page is closed after every packet, whatever its status.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MailRecord;
import com.ralrimex.game.model.RankRecord;
import com.ralrimex.game.view.MenuCreateTeam;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class CreateTeamHandler implements PacketListener{

	private byte result;
	MenuCreateTeam createTeamMenu;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		result = buf.readByte();
		if (result == -1) {
			String msg = buf.readShortString();
			MiscUtil.logInfo(getClass(), msg);
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		} else if (result == 0) {
			// An open page is reused and its lists cleared, so the packet replaces the shown data
			// rather than adding to it.
			if(GameData.getInstance().findPage("MenuCreateTeam") != null){
				createTeamMenu = (MenuCreateTeam)GameData.getInstance().findPage("MenuCreateTeam");
				createTeamMenu.heroData.clear();
				createTeamMenu.memberData.clear();
			}else{
				createTeamMenu = new MenuCreateTeam();
			}
			
			int teamflag =  buf.readInt();
			int type = buf.readInt();
			String info = buf.readShortString();
			
			int size = buf.readInt();
			for(int i=0;i<size;i++){
				MailRecord record = new MailRecord();
				long id = buf.readLong();
				int oType = buf.readInt();
				int sType = buf.readInt();
				String name = buf.readShortString();
				int value = buf.readInt();
				int extra = buf.readInt();
				record.id = id;
				record.type = oType;
				record.subType = sType;
				record.name = name;
				record.value = value;
				record.extra = extra;
				createTeamMenu.heroData.add(record);
			}
			int size1 = buf.readInt();
			// Leader state is reset first, so a packet with no team leaves the player with
			// leaderId -1 and leaderFlag 0.
			GameData.getInstance().getPlayer().leaderId = -1l;
			GameData.getInstance().getPlayer().leaderFlag = 0;
			if(size1>0){
				// The leader id is present only when the member count is positive, and it is
				// stored as teamId on every member record.
				long leaderid = buf.readLong();
				GameData.getInstance().getPlayer().leaderId = leaderid;
				for(int j=0;j<size1;j++){
					long roleId = buf.readLong();
					// Only the first listed member is compared with the player; if the player
					// appears second or later, leaderFlag stays 0.
					if(j == 0 && GameData.getInstance().getPlayer().playerId == roleId){
						GameData.getInstance().getPlayer().leaderFlag = 1;
					}
					int menpaiId = buf.readInt();
					int sex = buf.readInt();
					int level = buf.readInt();
					String memberName = buf.readShortString();
					MiscUtil.logInfo(getClass(), "roleId "+roleId);
					MiscUtil.logInfo(getClass(), "getMenPaiId "+menpaiId);
					MiscUtil.logInfo(getClass(), "sex "+sex);
					MiscUtil.logInfo(getClass(), "name "+memberName);
					RankRecord rankRecord = new RankRecord();
					rankRecord.roleId = roleId;
					rankRecord.teamId = leaderid;
					rankRecord.name = memberName;
					rankRecord.level = level;
					rankRecord.menpaiId = menpaiId;
					rankRecord.sex = sex;
					
					createTeamMenu.memberData.add(rankRecord);
				}
				// The second member list and its count follow only inside the team case; both
				// lists feed the same memberData.
				int size2 = buf.readInt();
				MiscUtil.logInfo(getClass(), "size3 "+size2);
				for(int j=0;j<size2;j++){
					long roleId = buf.readLong();
					int menpaiId = buf.readInt();
					int sex = buf.readInt();
					int level = buf.readInt();
					String memberName = buf.readShortString();
					MiscUtil.logInfo(getClass(), "roleId "+roleId);
					MiscUtil.logInfo(getClass(), "getMenPaiId "+menpaiId);
					MiscUtil.logInfo(getClass(), "sex "+sex);
					MiscUtil.logInfo(getClass(), "name "+memberName);
					RankRecord rankRecord = new RankRecord();
					rankRecord.roleId = roleId;
					rankRecord.teamId = leaderid;
					rankRecord.name = memberName;
					rankRecord.level = level;
					rankRecord.menpaiId = menpaiId;
					rankRecord.sex = sex;
					createTeamMenu.memberData.add(rankRecord);
				}
				createTeamMenu.editable = true;
			}else{
				createTeamMenu.editable = false;
			}
			createTeamMenu.label = info;
			// A page that was just built is still unregistered here, so this branch holds for new
			// pages only; joinMode is set for every type except 144.
			if(GameData.getInstance().findPage("MenuCreateTeam") == null){
				if(type != 144){
					createTeamMenu.joinMode = true;
				}
				createTeamMenu.partyFlag = teamflag;
				createTeamMenu.teamId = type;
				GameView.getInstance().addPage(createTeamMenu);
			}else{
				createTeamMenu.heroesDirty = true;
				createTeamMenu.membersDirty = true;
			}
		}
		if(GameData.getInstance().findPage("MenuChat") != null){
			GameView.getInstance().closePageByName("MenuChat");
		}

	}

}
