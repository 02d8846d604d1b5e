/*
 * Decodes the gang-fight kill list and shows it on the gang-fight page. A non-error reply holds a
 * time int, a record count, and then one record per member. Each record has a name, level, power,
 * gang name, sect, kill count and death count, and is stored in a Player. The list and time go to
 * the open MenuGangFight page, or to a new one added to the view. Unlike the start reply, no mode
 * is set and no countdown is touched.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuGangFight;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 *  帮会原地列表
 *
 */
public class GangKillListHandler implements PacketListener{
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
			MiscUtil.logInfo(this.getClass(), "帮会击杀");
			int time= buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> time "+time);
			// A count of zero or less leaves the list empty, and the page is still updated with
			// it.
			int size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> size "+size);
			Vector memberList = new Vector();
			for(int i=0;i<size;i++){
				String name= buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>> name "+name);
				int level= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> level "+level);
				int power= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> power "+power);
				String gang= buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>> gangName "+gang);
				int menpai= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> menpaiId "+menpai);
				// The kill and die values are kept on the Player as attackCount and dieCount.
				int kill= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> attackCount "+kill);
				int die= buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>> dieCount "+die);
				Player member = new Player();
				member.playerName = name;
				member.level = level;
				member.power = power;
				member.emptyTextA = gang;
				member.menpai = menpai;
				member.attackCount = kill;
				member.dieCount = die;
				// Called after menpai is assigned, so it sees this record's sect.
				member.refreshSect();
				memberList.add(member);
			}
			//刷新数据
			if(GameData.getInstance().findPage("MenuGangFight")!=null){
				MenuGangFight ui =(MenuGangFight)GameData.getInstance().findPage("MenuGangFight");
				ui.setMemberList(memberList);
				// As in the fight-start reply, the time value is kept in unlockLevel.
				ui.unlockLevel = time;
				// Set after the list and time so the page sees both when it refreshes.
				ui.needsRefresh = true;
			}else{
				MenuGangFight ui =new MenuGangFight();
				ui.setMemberList(memberList);
				ui.unlockLevel = time;
				ui.needsRefresh = true;
				GameView.getInstance().addPage(ui);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
