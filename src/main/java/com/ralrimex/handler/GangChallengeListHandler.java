/*
 * Decodes a gang-challenge list and hands it to the gang-fight page. After the status byte, a -1
 * reply carries an error string for the game handler. Otherwise an int count follows, then that
 * many records of name, level, power, sect id and huiji, each turned into a GuildEntry. The list
 * reaches the page only when MenuGangFight is already open, and the loading dialog is hidden
 * either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.game.view.MenuGangFight;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 *  帮会挑战
 *
 */
public class GangChallengeListHandler implements PacketListener{
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();

		if(resultCode == -1){
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+msg);
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}else{
			MiscUtil.logInfo(this.getClass(), "帮会挑战");
			// A count of zero or less skips the loop, and an empty list is then set on the page.
			int size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> size "+size);
			// Filled in the order the records arrive, so the page lists guilds in the order they
			// were sent.
			Vector applicant = new Vector();
			for(int i=0;i<size;i++){
				String name= buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>> name "+name);
				int level= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> level "+level);
				int power= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> power "+power);
				int menpai= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> menpaiId "+menpai);
				int huiji= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> menpaiId "+huiji);
				// The menpai value is stored as sectId, while huiji keeps its own field name.
				GuildEntry member = new GuildEntry();
				member.name = name;
				member.level = level;
				member.power = power;
				member.sectId = menpai;
				member.huiji = huiji;
				applicant.add(member);
			}
			//刷新数据
			if(GameData.getInstance().findPage("MenuGangFight")!=null){
				MenuGangFight ui = (MenuGangFight)GameData.getInstance().findPage("MenuGangFight");
				// The list is replaced first and the page is then flagged with needsRefresh so it
				// picks up the new list.
				ui.setApplicantList(applicant);
				ui.needsRefresh = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
