/*
 * Decodes a ranking reply, which carries the player's own rank followed by a list of ranked
 * players. An open MenuRanking page receives the list, the rank and a refresh flag. A status byte
 * of -1 means only an error string follows, which is logged. The loading dialog is hidden in both
 * cases.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuRanking;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class RankingHandler implements PacketListener {
	/**
	 * Status of the last reply handled by this instance.
	 */
	private int status;

	@Override
	public void handle(IoSession session, BodyPacket bPacket) {
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody());
		status = dp.readByte();

		if (status != -1) {
			// The player's own rank comes before the record count, so it must be read first.
			int myRanking = dp.readInt();
			MiscUtil.logInfo(RankingHandler.class, "my ranking is " + myRanking);

			Player tmp;
			Vector<Player> rankList = new Vector<Player>();

			int size = dp.readInt();
			MiscUtil.logInfo(RankingHandler.class, "the size is " + size);

			for (int i = 0; i < size; i++) {
				// Record layout: long id, short string name, int prestige, int level, short
				// string, int menpai, int friendMode.
				tmp = new Player();
				tmp.playerId = dp.readLong();
				MiscUtil.logInfo(RankingHandler.class, "---id" + tmp.playerId);
				tmp.playerName = dp.readShortString();
				MiscUtil.logInfo(RankingHandler.class, "---name" + tmp.playerName);
				tmp.prestige = dp.readInt();
				MiscUtil.logInfo(RankingHandler.class, "---shengwang" + tmp.prestige);
				tmp.level = dp.readInt();
				MiscUtil.logInfo(RankingHandler.class, "---level" + tmp.level);
				tmp.emptyTextA = dp.readShortString();
				MiscUtil.logInfo(RankingHandler.class, "---banghui" + tmp.emptyTextA);
				tmp.menpai = dp.readInt();
				MiscUtil.logInfo(RankingHandler.class, "---menpai" + tmp.menpai);
				tmp.friendMode = dp.readInt();
				MiscUtil.logInfo(RankingHandler.class, "---status" + tmp.friendMode);
				
				tmp.refreshSect();
				rankList.add(tmp);
			}

			// Nothing is stored if the ranking page is closed; the parsed list is simply dropped.
			if (GameData.getInstance().findPage("MenuRanking") != null) {
				MenuRanking menuRanking = (MenuRanking) GameData.getInstance()
						.findPage("MenuRanking");
				menuRanking.rankList = new Vector<Player>();
				menuRanking.rankList = rankList;
				// selfRank is set together with the list, so the page redraws both at once.
				menuRanking.selfRank = myRanking;
				menuRanking.needsRefresh = true;
			}
		} else {
			// Unlike the other list handlers here, this one logs the error text.
			String msg = dp.readShortString();
			MiscUtil.logInfo(RankingHandler.class, msg);
		}
		// Always runs, so the dialog closes after an error too.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
