/*
 * Fills the MenuGangList page with the list of gangs sent by the server. A status byte of -1
 * carries an error text, which is posted to the game handler. A status of 0 starts a counted list
 * in which each gang is read as id, name, member count, level, leader id, leader name, flag and
 * two more ints. The page's memberList is cleared first, entries are added one by one, and
 * needsRefresh is set once the loop ends. Other status values read nothing further, and the
 * loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.game.view.MenuGangList;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangListHandler implements PacketListener {
	private byte result;
	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData = arg1.getBody();
		DataBuffer results = DataBuffer.wrap(aData);
		result = results.readByte();
		if (result == -1) {
			String message = results.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			Message hMsg = GameView.getInstance().getGameHandler().obtainMessage();
			hMsg.what = 2;
			hMsg.arg1 = 3;
			hMsg.obj = message;
			hMsg.sendToTarget();
		}else if(result == 0){
			MiscUtil.logInfo(getClass(), "帮会列表");
			// The list is cleared before any entry is read, so a new reply replaces the previous
			// contents instead of appending to them.
			if(GameData.getInstance().findPage("MenuGangList") != null && ((MenuGangList)GameData.getInstance().findPage("MenuGangList")).memberList != null){
				((MenuGangList)GameData.getInstance().findPage("MenuGangList")).memberList.clear();
			}
			int size = results.readInt();
			MiscUtil.logInfo(getClass(), "------size " + size);
			for(int i=0;i<size;i++){
				int id = results.readInt();
				MiscUtil.logInfo(getClass(), "------gangId " + id);
				String name = results.readShortString();
				MiscUtil.logInfo(getClass(), "------gangName " + name);
				int playerCount = results.readInt();
				MiscUtil.logInfo(getClass(), "------count " + playerCount);
				int level = results.readInt();
				MiscUtil.logInfo(getClass(), "------leve " + level);
				long bangzhuId = results.readLong();
				MiscUtil.logInfo(getClass(), "------bangzhuId " + bangzhuId);
				String bangzhuName = results.readShortString();
				MiscUtil.logInfo(getClass(), "------bangzhuName " + bangzhuName);
				int flag = results.readInt();
				MiscUtil.logInfo(getClass(), "------flag " + flag);
				// The last two ints are held in variables named energy and websiteId, but they are
				// stored as the entry's money and power, matching their log labels.
				int energy = results.readInt();
				MiscUtil.logInfo(getClass(), "------money " + energy);
				int websiteId = results.readInt();
				MiscUtil.logInfo(getClass(), "------power " + websiteId);
				GuildEntry gang = new GuildEntry();
				gang.money = energy;
				gang.power = websiteId;
				gang.guildId = id;
				gang.name = name;
				gang.count = playerCount;
				gang.level = level;
				gang.leaderId = bangzhuId;
				gang.leaderName = bangzhuName;
				gang.flag = flag;
				// Entries are stored only when the page exists; the loop still reads every field
				// so that the buffer stays aligned for the next entry.
				if(GameData.getInstance().findPage("MenuGangList") != null){
					((MenuGangList)GameData.getInstance().findPage("MenuGangList")).memberList.add(gang);
				}
			}
			// The refresh flag is raised after the whole list is in place, including when size is
			// 0, which leaves an emptied list on the page.
			if(GameData.getInstance().findPage("MenuGangList") != null){
				((MenuGangList)GameData.getInstance().findPage("MenuGangList")).needsRefresh = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
