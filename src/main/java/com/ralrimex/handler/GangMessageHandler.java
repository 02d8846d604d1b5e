/*
 * Shows a plain server text. The body is a single short string, which is posted to the game
 * handler with the same what and arg1 codes the other gang handlers use for their error texts; the
 * loading dialog is then hidden.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangMessageHandler implements PacketListener{

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData = arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		String message = buffer.readShortString();
		MiscUtil.logInfo(getClass(), ">>>> " + message);
		Message hMsg = GameView.getInstance().getGameHandler().obtainMessage();
		hMsg.what = 2;
		hMsg.arg1 = 3;
		hMsg.obj = message;
		hMsg.sendToTarget();
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
