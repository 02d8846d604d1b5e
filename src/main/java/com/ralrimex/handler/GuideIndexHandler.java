/*
 * Stores the guide index sent by the server into GameData, or logs the server's message when the
 * result is -1, and then hides the loading dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GuideIndexHandler implements PacketListener {
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());

		resultCode = databuffer.readByte();
		if (resultCode == -1) {
			MiscUtil.logInfo(getClass(), databuffer.readShortString());

		} else {
			// Any result other than -1, positive codes included, is taken to carry the int index.
			GameData.getInstance().guideIndex = databuffer.readInt();
			MiscUtil.logInfo(getClass(), "guideIndex "+GameData.getInstance().guideIndex);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
