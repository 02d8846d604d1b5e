/*
 * Logs the outcome of a move-to-package request: the server's text on status -1, a success line
 * otherwise. It hides the loading dialog in both cases and changes no game data.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MoveItemToPackageHandler implements PacketListener {
	private byte status;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if(status == -1){
			String retMsg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), retMsg);
		}else{
			
			MiscUtil.logInfo(this.getClass(), "MoveItemToPackageAction Success");
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
