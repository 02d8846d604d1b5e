/*
 * Turns a yinliang reply into a handler message. On status -1 the message carries the server's
 * error text. Otherwise it carries a localized string formatted with the amount. Both post with
 * what 2 and arg1 3, so the two differ only in the text carried.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GoldTreeYinliangHandler implements PacketListener {

	private int status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String retMsg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> " + retMsg);
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = retMsg;
			msg.sendToTarget();
		} else {
			int yinliang = buffer.readInt();
			
			// String.format throws IllegalFormatConversionException if this resource uses a
			// conversion an int cannot fill, such as %f.
			String xxtx_reward_yinliang_format1 = GameView.getInstance().getContext().getString(R.string.xxtx_menureward_yinliang1);
			
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = String.format(xxtx_reward_yinliang_format1, yinliang);
			msg.sendToTarget();
		}
	}

}
