/*
 * Reads one short string, logs it, posts it to the game handler as a message with what 2 and arg1
 * 3, then hides the loading dialog.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 错误提示
 */
public class ErrorMessageHandler3 implements PacketListener {
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		String message = buffer.readShortString();
		MiscUtil.logInfo(this.getClass(), ">>>>>>> " + message);
		// obtainMessage binds the message to the game handler, so sendToTarget delivers it through
		// that handler's looper rather than running display code here.
		Message msg = GameView.getInstance().getGameHandler().obtainMessage();
		msg.what = 2;
		msg.arg1 = 3;
		msg.obj = message;
		msg.sendToTarget();
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
