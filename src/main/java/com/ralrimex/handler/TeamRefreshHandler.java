/*
 * Refreshes an already open MenuCreateTeam page from the team update packet. The layout matches
 * CreateTeamHandler's without the leading flag: a type, a label and a MailRecord list, then, when
 * a team exists, a leader id and two member lists. Along the way the player's leaderId and
 * leaderFlag are reset and recomputed. Unlike CreateTeamHandler, it never builds or adds a page.
 * An open MenuChat page is closed after every packet.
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

public class TeamRefreshHandler implements PacketListener{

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
			// When the page is not open, nothing after the status byte is read and the player's
			// leader fields keep their old values.
			if(GameData.getInstance().findPage("MenuCreateTeam") != null){
				createTeamMenu = (MenuCreateTeam)GameData.getInstance().findPage("MenuCreateTeam");
				// Both lists are cleared first so the packet replaces the shown data.
				createTeamMenu.heroData.clear();
				createTeamMenu.memberData.clear();
				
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
				// Leader state is reset before reading, so a packet whose member count is 0 leaves
				// leaderId -1, leaderFlag 0 and the page not editable.
				GameData.getInstance().getPlayer().leaderId = -1l;
				GameData.getInstance().getPlayer().leaderFlag = 0;
				if(size1>0){
					// The leader id appears only in the team case and becomes teamId on each
					// member record.
					long leaderid = buf.readLong();
					GameData.getInstance().getPlayer().leaderId = leaderid;
					for(int j=0;j<size1;j++){
						long roleId = buf.readLong();
						// Only the first listed member is checked, so the player gets leaderFlag 1
						// only when listed first.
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
					// The second member count and list exist only inside the team case and append
					// to the same memberData.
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
				// teamId takes the type value, and the dirty flags tell the page to redraw both
				// lists.
				createTeamMenu.teamId = type;
				createTeamMenu.heroesDirty = true;
				createTeamMenu.membersDirty = true;
			}
		}
		if(GameData.getInstance().findPage("MenuChat") != null){
			GameView.getInstance().closePageByName("MenuChat");
		}
	}
}
