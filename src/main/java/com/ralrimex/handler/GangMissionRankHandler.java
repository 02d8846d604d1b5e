/*
 * Decodes the gang mission score ranking. A count is followed by name, level, score and award for
 * each entry, collected into TradeInfo objects in the server's order. On success a new
 * MenuGangMissionRank page holding the list is added, even if one is already showing. On -1 the
 * error text is posted to the game Handler. The loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import android.os.Handler;
import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.TradeInfo;
import com.ralrimex.game.view.MenuGangMissionRank;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class GangMissionRankHandler implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		resultCode = data.readByte();
		// Every byte other than -1 counts as success.
		if (resultCode != -1) {
			MiscUtil.logInfo(getClass(), "帮会任务积分排行");
			int size = data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>>size " + size);
			Vector<TradeInfo> list = new Vector<TradeInfo>();
			// With a count of zero the rank page still opens, holding an empty list.
			for (int i = 0; i < size; i++) {
				TradeInfo trade = new TradeInfo();
				String name = data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>>>name " + name);
				int level = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>>level " + level);
				int score = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>>score " + score);
				int award = data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>>award " + award);
				trade.name = name;
				trade.level = level;
				trade.score = score;
				trade.award = award;
				list.add(trade);
			}

			MenuGangMissionRank rank = new MenuGangMissionRank();
			rank.rankList = new Vector<TradeInfo>();
			rank.rankList = list;
			GameView.getInstance().addPage(rank);

		} else {
			String error = data.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + error);

			Handler handler = GameView.getInstance().getGameHandler();
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = error;
			msg.sendToTarget();
		}
		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
