/*
 * Reports a failed gang action. When the status byte is -1, it reads the error text, logs it and
 * posts it to the game handler. For any other status it reads nothing further. The loading dialog
 * is hidden in both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 *  失败
 *
 */
public class GangFailureHandler implements PacketListener{
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();

		if(resultCode == -1){
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+msg);
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
