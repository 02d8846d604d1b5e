/*
 * Handles the reply to stopping idle hooking. On status 0 it closes the MenuOnHookGetExp page if
 * one is open, on status -1 it logs the server message, and after any status it hides the loading
 * dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class OnHookStopHandler implements PacketListener {
	private byte code;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		if (code == -1) {
			MiscUtil.logInfo(getClass(), db.readShortString());
		} else if (code == 0) {
			    if(GameData.getInstance().findPage("MenuOnHookGetExp") != null){
			    	MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>.01");
			    	GameView.getInstance().closePageByName("MenuOnHookGetExp");
			    }
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
