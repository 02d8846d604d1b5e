/*
 * Reads a list of activity records and shows them in MenuTotalLoginShow, updating the page if it
 * is open or creating and adding a new one. The body starts directly with the record count and has
 * no status byte. Each record is an int id, three short strings for title, time text and display
 * text, and an int state. The loading dialog is hidden afterwards.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TotalLoginListHandler implements PacketListener{

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		int count = db.readInt();
		MiscUtil.logInfo(getClass(), "====="+count);
		Vector<PlayerStat> data = new Vector<PlayerStat>();
		// A count of 0 yields an empty vector, and the page is still updated or opened with it.
		for (int i = 0; i < count; i++) {
			int id = db.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>> id"+id);
			String title = db.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>> title"+title);
			String timeStr = db.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>> timeStr"+timeStr);
			String showStr = db.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>> showStr"+showStr);
			int state = db.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>> state"+state);
			
			PlayerStat ps = new PlayerStat();
			ps.id = id;
			ps.title = title;
			ps.timeStr = timeStr;
			ps.showStr = showStr;
			ps.state = state;
			data.add(ps);
		}
		
		//页面已打开则直接更新数据，否则新建页面
		if (GameData.getInstance().findPage("MenuTotalLoginShow") != null) { 
			// Both branches set the same data, tab index 5 and card-load flag, so an open page
			// ends in the same state as a newly created one.
			MenuTotalLoginShow show = (MenuTotalLoginShow)GameData.getInstance().findPage("MenuTotalLoginShow");
			show.setHuoDongData(data);
			show.tabIndex = 5;
			show.needLoadCards = true;
		} else {
			MenuTotalLoginShow show = new MenuTotalLoginShow();
			show.setHuoDongData(data);
			show.tabIndex = 5;
			show.needLoadCards = true;
			GameView.getInstance().addPage(show);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
