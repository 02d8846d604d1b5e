/*
 * Decodes the daily activities list and hands it to the MenuDailyActivities page if that page is
 * open. Status -1 posts the error text to the game UI handler. Any other status reads a count
 * followed by that many fixed-order records: id, title, type, three texts and a reminder state.
 * When the page is not open the decoded list is dropped, and no loading dialog is hidden here.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.game.view.MenuDailyActivities;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class DailyActivitiesHandler implements PacketListener{

	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		result = buf.readByte();
		if (result == -1) {
			String msg = buf.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		} else {
			// A count of 0 gives an empty list, which still replaces the page's items.
			int size = buf.readInt();
			MiscUtil.logInfo(getClass(), "====="+size);
			Vector<PlayerStat> items = new Vector<PlayerStat>();

			for(int i=0;i<size;i++){
				PlayerStat record = new PlayerStat();
				int id = buf.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>> id"+id);

				String title= buf.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>>> title"+title);
				
				int type = buf.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>> type"+type);
				
				String timeinfo = buf.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>>> timeStr"+timeinfo);
				String showinfo = buf.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>>> showStr"+showinfo);
				String hintinfo = buf.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>>> hintStr"+hintinfo);
				int reminderstate = buf.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>> state"+reminderstate);
				// Records are numbered from 1 in arrival order, so the third entry gets index 3.
				record.index = i+1;
				record.id = id;
				record.name = title;
				record.type = type;
				record.description = timeinfo;
				record.details = showinfo;
				record.notes = hintinfo;
				record.state = reminderstate;
				
				items.add(record);
			}
			MenuDailyActivities dailyActivitiesMenu = (MenuDailyActivities) GameData.getInstance().findPage("MenuDailyActivities");
			if(dailyActivitiesMenu != null){
				// The whole list is replaced, and refreshList flags the page to rebuild its view.
				dailyActivitiesMenu.items = items;
				dailyActivitiesMenu.refreshList = true;
			}
		}
	}

}
