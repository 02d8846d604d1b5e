/*
 * Logs the result byte of a server packet and, when it is -1, also reads and logs the failure
 * reason; no game state or page is changed.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ResultLogHandler implements PacketListener {
	// Only logs the result and the failure reason
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		// Every code is logged, including codes for which nothing further is read here.
		MiscUtil.logInfo(getClass(), "result " + resultCode);
		if (resultCode == -1) {
			String failReason = buffer.readShortString();
			MiscUtil.logInfo(getClass(), failReason);
		}
	}
}
