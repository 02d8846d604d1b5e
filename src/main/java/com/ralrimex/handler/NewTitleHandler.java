/*
 * Handles the reply for a new title. On success it stores the name id and prop id on the player.
 * It then opens a MenuNewTitle page showing the title name and five counts, unless that page is
 * already open. On -1 the error text is posted to the game handler. The loading dialog is hidden
 * either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuNewTitle;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class NewTitleHandler implements PacketListener {
	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());

		result = buffer.readByte();
		// The failure text goes to the game handler as a Message with what 2 and arg1 3.
		if (result == -1) {
			String desc = buffer.readShortString();
			Message msg = GameView
					.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = desc;
			msg.sendToTarget();
		} else {
			// Wire order is name, five ints, name id, then prop id. The five counts keep that
			// order in numbers.
			String _name = buffer.readShortString();
			int count1 = buffer.readInt(); // 11
			int count2 = buffer.readInt(); // 12
			int count3 = buffer.readInt(); // 13
			int count4 = buffer.readInt(); // 14
			int count5 = buffer.readInt(); // 15

			int _nameid = buffer.readInt();
			int _prop_id = buffer.readInt();

			// The player's ids are updated even when the page is already open; only the page
			// creation is skipped.
			GameData.getInstance().getPlayer().nameId = _nameid;
			GameData.getInstance().getPlayer().propId = _prop_id;

			int[] numbers = { count1, count2, count3, count4, count5 };
			MiscUtil.logInfo(getClass(), ">>>>>>count1 " + count1);
			MiscUtil.logInfo(getClass(), ">>>>>>count2 " + count2);
			MiscUtil.logInfo(getClass(), ">>>>>>count3 " + count3);
			MiscUtil.logInfo(getClass(), ">>>>>>count4 " + count4);
			MiscUtil.logInfo(getClass(), ">>>>>>count5 " + count5);
			MiscUtil.logInfo(getClass(), ">>>>>> " + _name);
			MiscUtil.logInfo(getClass(), ">>>>>> " + _nameid);

			MiscUtil.logInfo(getClass(), ">>>>>> " + _prop_id);

			// An already open MenuNewTitle page is not given the new name or counts.
			if (GameData.getInstance().findPage(
					"MenuNewTitle") == null) {
				MenuNewTitle newTitle = new MenuNewTitle();
				newTitle.setTitle(_name);
				newTitle.setNumbers(numbers);
				GameView.getInstance().addPage(newTitle);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
