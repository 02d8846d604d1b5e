/*
 * Handles the guild benefits reply. On -1 it posts the error text as an alert message to the game
 * handler. On any other value it reads three ints into a new MenuGangBoon page and opens it. The
 * loading indicator is hidden afterwards in both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.view.MenuGangBoon;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class GuildBoonHandler implements PacketListener {

	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			// hand the error text to the game handler as an alert
			Message msg = GameView.getInstance().getGameHandler()
					.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = buffer.readShortString();
			msg.sendToTarget();
		} else {
			// Read order is today's contribution, gang level, then a third value stored as
			// silverGained; a new page is built for each packet rather than reusing an open one.
			int todayCon = buffer.readInt();
			int bangLevel = buffer.readInt();
			int bangCon = buffer.readInt();

			MenuGangBoon boon = new MenuGangBoon();
			boon.lastDayContribution = todayCon;
			boon.gangLevel = bangLevel;
			boon.silverGained = bangCon;

			GameView.getInstance().addPage(boon);
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
