/*
 * Reads the result of a bid or purchase request: on failure (result byte -1) it logs the server's
 * message, otherwise it logs a fixed success note, and on both branches it hides the loading
 * dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class CommercePurchaseResultHandler implements PacketListener {
	// 返回码
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		// The byte is widened to int, so a -1 byte still compares equal to -1 below.
		resultCode = dataBuffer.readByte();
		// 失败
		if (resultCode == -1) {
			String result = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), result);
		} else {
			MiscUtil.logInfo(getClass(), "出价成功");
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
