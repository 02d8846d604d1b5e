/*
 * Handles a boss-fight status reply. A status byte of -1 carries an error string, which is logged
 * and posted to the game handler as a message. Any other value is followed by two ints: a status
 * that is only logged and a boost value that is copied into the open MenuBossFight page. The
 * loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuBossFight;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BossFightStatusHandler implements PacketListener{

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());

		result = buffer.readByte();
		if (result == -1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+message);
			Message msg;
			msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = message;
			msg.sendToTarget();
		}
		else {
			
			// This value is read before addValue even though it is only logged, because the fields
			// must be consumed in wire order.
			int statue=buffer.readInt();
			MiscUtil.logInfo(getClass(), "statue "+statue);
			
			int addValue=buffer.readInt();
			MiscUtil.logInfo(getClass(), "addValue "+addValue);
			if(GameData.getInstance().findPage("MenuBossFight")!=null){
				((MenuBossFight)GameData.getInstance().findPage("MenuBossFight")).boostPercent=addValue;
			}
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading() ;
	}
	private int result;

}
