/*
 * Handles the reply to a gold-tree collect request. Status -1 posts the server's text to the game
 * handler. Any other status reads four ints and opens a new MenuGoldTreeGet page filled with them.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuGoldTreeGet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GoldTreeGetHandler implements PacketListener {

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
			// The ints arrive as times, gold, yinliang, extra money. They are mapped as yinliang
			// to totalCount, extraMoney to remainingCount, gold to goldCost and times to
			// currentCount, so the read order and the field order differ.
			int times = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> times " + times);
			int gold = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> gold " + gold);
			int yinliang = buffer.readInt();
			int extraMoney = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> extraMoney " + extraMoney);
			MiscUtil.logInfo(this.getClass(), ">>>>>>> yinliang " + yinliang);
			MenuGoldTreeGet menuGloldTreeGet = new MenuGoldTreeGet();
			menuGloldTreeGet.totalCount = yinliang;
			menuGloldTreeGet.remainingCount = extraMoney;
			menuGloldTreeGet.goldCost = gold;
			menuGloldTreeGet.currentCount = times;
			// needsRefresh is set only after all four values are in place on the page.
			menuGloldTreeGet.needsRefresh = true;
			GameView.getInstance().addPage(menuGloldTreeGet);
		}
	}
}
