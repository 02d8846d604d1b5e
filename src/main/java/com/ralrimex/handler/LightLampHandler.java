/*
 * Handles the result of a single lamp lighting. Its body starts with the same fields as the
 * full-detail packet (silver cost, rate string, a list of type/rate entries, lit count, fragment
 * count) and ends there, with no soul record lists. The values go into the MenuJiTian view, either
 * the one already open or a newly added one. A -1 reply is forwarded as an error message to the
 * game handler, and loading is hidden afterwards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuJiTian;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 点灯结果
 *
 */
public class LightLampHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		// Every code except -1 is parsed as a success body.
		if (resultCode != -1) {
			int d_1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>点灯消耗银两 " + d_1);
			String d_2 = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>点灯概率 " + d_2);
			Vector<com.ralrimex.game.model.MenuItem> d_3 = new Vector<com.ralrimex.game.model.MenuItem>();
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得武魂数量 " + size);
			// Each entry is one int type and one short string rate, stored in quality and tag.
			// Four reads are made for two entries.
			for (int i = 0; i < size; i++) {
				com.ralrimex.game.model.MenuItem item = new com.ralrimex.game.model.MenuItem();
				int d_4 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型 " + d_4);
				String d_5 = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>获得武魂的概率 " + d_5);
				item.quality = d_4;
				item.tag = d_5;
				d_3.add(item);
			}
			// These reads follow the loop, so the loop must consume exactly size entries for these
			// values to be correct.
			int d_4 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>天灯的层次" + d_4);
			int d_5 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>碎片数量" + d_5);
			// An open view is updated and flagged with autoPending; otherwise a new view is built
			// and added as a page without that flag.
			if (GameData.getInstance().findPage("MenuJiTian")!=null) {
				MenuJiTian view = (MenuJiTian)GameData.getInstance().findPage("MenuJiTian");
				view.costSilver = d_1;
				view.successRate = d_2;
				view.litCount = d_4;
				view.fragmentCount = d_5;
				view.autoPending = true;
				view.setObtainedSouls(d_3);
			} else {
				MenuJiTian view = new MenuJiTian();
				view.costSilver = d_1;
				view.successRate = d_2;
				view.litCount = d_4;
				view.fragmentCount = d_5;
				view.setObtainedSouls(d_3);
				GameView.getInstance().addPage(view);
			}
		} else {
			String errorMsg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + errorMsg);
			// The error goes through the game handler as a Message with what 2, arg1 3 and the
			// text as obj.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		// This is always reached, so loading closes on both outcomes.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
