/*
 * Handles the end-of-gang-fight reply. A -1 status posts the error string that follows to the game
 * handler, and any other status closes the MenuGangFight page if it is open. Nothing beyond the
 * status byte is read on success, and the loading dialog is hidden afterwards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 *  结束帮会战
 *
 */
public class GangFightEndHandler implements PacketListener{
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
		}else{
			//切换界面后台
			if(GameData.getInstance().findPage("MenuGangFight")!=null){
				GameView.getInstance().closePageByName("MenuGangFight");
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
