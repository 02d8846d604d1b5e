/*
 * Handles the server's answer to closing the gold tree. On status -1 the error text is logged and
 * posted to the game handler. Otherwise the shared "goldtree" countdown is discarded if it has
 * finished, two ints are consumed, and the MenuGoldTree page is closed if it is open.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GoldTreeCloseHandler implements PacketListener {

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
			// The timer is stopped and removed from the shared map only when it reports finished;
			// a countdown still running stays in place.
			if(GameData.getInstance().getTimerMap().containsKey("goldtree")){
				if(((CountdownTimer) GameData.getInstance().getTimerMap().get("goldtree")).isFinished()){
					((CountdownTimer) GameData.getInstance().getTimerMap().get("goldtree")).stopTimer();
					GameData.getInstance().getTimerMap().remove("goldtree");
				}
			}
			int position = buffer.readInt();
			int treeStage = buffer.readInt();
			// Checking findPage first means closePageByName is called only when the page exists.
			if(GameData.getInstance().findPage("MenuGoldTree") != null){
				GameView.getInstance().closePageByName("MenuGoldTree");
			}
		}
	}
}
