/*
 * Handles the reply to a mail send. A status of -1 has its text read and dropped, any other status
 * marks an open MenuWriteMail page for refresh, and the loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuWriteMail;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class SendMailHandler implements PacketListener {

	public byte result;
	
	@Override
	public void handle(IoSession sess, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		result = buf.readByte();
		if (result == -1) {
			buf.readShortString();
		} else {
			
			// Any status but -1 counts as success here, 1 included.
			MiscUtil.logInfo(getClass(), "SendMailAction success");
			MenuWriteMail mp = (MenuWriteMail) GameData.getInstance().findPage("MenuWriteMail");
			if (mp != null) {
				mp.pendingRefresh = true;
			}
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}

}
