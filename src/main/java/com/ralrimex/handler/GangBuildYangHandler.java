/*
 * Decodes a guild-building reply: a status byte, then either an error string for the game handler
 * or an owner name, owner title, level and count. On success these go to the MenuGangBuildYang
 * page; an open page is reused, and otherwise a new one is created and added. The loading dialog
 * is hidden afterwards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuGangBuildYang;

import org.apache.mina.core.session.IoSession;

/**
 * 帮会建筑
 *
 */
public class GangBuildYangHandler implements PacketListener{
	private int resultCode;
	/**
	 * Holds the last error text between calls; it is only assigned on the -1 path.
	 */
	private String errorMsg;
	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();
		if(resultCode == -1){
			errorMsg = buffer.readShortString();
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = errorMsg;
			m.sendToTarget();
		}else{
			String name = buffer.readShortString();
			String title = buffer.readShortString();
			int level = buffer.readInt();
			int count = buffer.readInt();
			if(GameData.getInstance().findPage("MenuGangBuildYang")!=null){
				MenuGangBuildYang ui = (MenuGangBuildYang)GameData.getInstance().findPage("MenuGangBuildYang");
				ui.setLevel(level);
				// The count read from the packet is passed to setMode.
				ui.setMode(count);
				ui.setOwnerName(name);
				ui.setOwnerTitle(title);
			}else{
				// No page is open, so a new one is filled the same way and pushed onto the view.
				MenuGangBuildYang ui = new MenuGangBuildYang();
				ui.setLevel(level);
				ui.setMode(count);
				ui.setOwnerName(name);
				ui.setOwnerTitle(title);
				GameView.getInstance().addPage(ui);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
