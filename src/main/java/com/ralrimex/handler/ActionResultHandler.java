/*
 * Reads an action result from a server packet. A result byte of -1 carries a failure reason, which
 * is logged and posted to the game view's handler as a message, and the loading dialog is hidden
 * whatever the result.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ActionResultHandler implements PacketListener {
	// Shows the failure reason of an action, if any
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1) {
			String failReason = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + failReason);
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = failReason;
			msg.sendToTarget();
		}
		// Runs for every result code, so a failed action still dismisses the loading indicator.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
