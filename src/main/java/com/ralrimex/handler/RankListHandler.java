/*
 * Parses the ranking reply into MenuChallengeNew, reusing the open page or creating and adding a
 * new one. The body holds an id-and-name list, a ranked list, the player's summary ints and a time
 * string, and a countdown in seconds. An optional trailing record follows only when winCount is at
 * least 3 and myrank is above 11. That same condition, tested again after reading, decides the
 * selected rival. An error status carries a message that is posted to the game handler, and the
 * loading dialog is hidden either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuChallengeNew;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 处理排行榜数据
 *
 */
public class RankListHandler implements PacketListener {
	private String errorMessage;

	private int status;

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		DataBuffer db = DataBuffer.wrap(arg1.getBody());
		status = db.readByte();
		// As in the other handlers, 0xFFFFFFFF equals the sign-extended status byte -1.
		if (status != 0xFFFFFFFF) {
			int size = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>size " + size);
			Vector<Player> vectorDatas = new Vector<Player>();
			// Entries of the first list carry only role id and name; they become the page's
			// rivals.
			for (int i = 0; i < size; i++) {
				long roleId = db.readLong();
				MiscUtil.logInfo(this.getClass(), ">>>>>>roleId " + roleId);
				String name = db.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>>name " + name);
				Player ui = new Player();
				ui.playerId = roleId;
				ui.playerName = name;
				vectorDatas.add(ui);
			}
			int size1 = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>size1 " + size1);
			Vector<Player> resultVectorDatas = new Vector<Player>();
			// Second list entry order: rank, menpai, level, role id, name, then the score (the
			// card's two-digit figure).
			for (int i = 0; i < size1; i++) {
				int rank = db.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>rank " + rank);
				int menpai = db.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>menpai " + menpai);
				int level = db.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>level " + level);
				long roleId = db.readLong();
				MiscUtil.logInfo(this.getClass(), ">>>>>>roleId " + roleId);
				String name = db.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>>name " + name);
				int level1 = db.readInt();
				Player ui = new Player();
				ui.menpai = menpai;
				ui.rank = rank;
				ui.level = level;
				ui.playerId = roleId;
				ui.playerName = name;
				// The trailing figure lands in score here. The optional record further down stores
				// the same figure in challengeScore and its rank in rankNo instead.
				ui.score = level1;
				ui.refreshSect();
				resultVectorDatas.add(ui);
			}
			int myrank = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>myRank " + myrank);
			int reputation = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>mySheng " + reputation);
			int getReputation = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>shengDay " + getReputation);
			int getSilver = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>yingDay " + getSilver);
			String getTime = db.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>getTime " + getTime);
			int enoughCount = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>challengeCount " + enoughCount);
			int allCount = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>addCount " + allCount);
			int winCount = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>winCount " +winCount);
			int time = db.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>time " + time);
			// A positive value starts a countdown named "newchallengecd" lasting time seconds with
			// one-second ticks, so time 30 gives 30000 ms. Zero or less starts none.
			if (time > 0) {
				GameData.getInstance().startCountdown(time * 1000, 1000L, "newchallengecd", true);
			}
			// This Player is built on every path but only filled and used when the condition below
			// holds; otherwise the selected rival is set to null.
			Player player = new Player();
			// For example, winCount 3 with myrank 12 reads the record. With myrank 11 or winCount
			// 2, no bytes are read for it.
			if (winCount >= 3 && myrank > 11) {
				int  rank = db.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>rank " + rank);
				int menpai = db.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>menpai " + menpai);
				int level = db.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>>>level " + level);
				long roleId = db.readLong();
				MiscUtil.logInfo(this.getClass(), ">>>>>>roleId " + roleId);
				String name = db.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>>>name " + name);
				int level1 = db.readInt();
				player.menpai = menpai;
				player.rankNo = rank;
				player.level = level;
				player.playerId = roleId;
				player.playerName = name;
				player.challengeScore = level1;
				player.refreshSect();
			}
			// Both branches set the same fields; the second also registers the new page with
			// GameView. Setting needRefresh marks the page to pick up these values.
			if (com.ralrimex.game.GameData.getInstance().findPage("MenuChallengeNew") != null) {
				MenuChallengeNew menuChallengeNew = (MenuChallengeNew) com.ralrimex.game.GameData.getInstance().findPage("MenuChallengeNew");
				if (winCount >= 3 && myrank > 11) {
					menuChallengeNew.setSelectedRival(player);
				}
				else {
					menuChallengeNew.setSelectedRival(null);
				}
				menuChallengeNew.setRivals(vectorDatas);
				menuChallengeNew.setChallengers(resultVectorDatas);
				menuChallengeNew.rank = myrank;
				menuChallengeNew.reputation = reputation;
				menuChallengeNew.gainedReputation = getReputation;
				menuChallengeNew.gainedSilver = getSilver;
				menuChallengeNew.releaseTime = getTime;
				// The locals map to page fields as enoughCount to todayRemaining, allCount to
				// pendingRewards, winCount to connectedCount, and time to resetCount.
				menuChallengeNew.todayRemaining = enoughCount;
				menuChallengeNew.pendingRewards = allCount;
				menuChallengeNew.connectedCount = winCount;
				menuChallengeNew.resetCount = time;
				menuChallengeNew.needRefresh = true;
			}
			else {
				MenuChallengeNew menuChallengeNew = new MenuChallengeNew();
				if (winCount >= 3 && myrank > 11) {
					menuChallengeNew.setSelectedRival(player);
				}
				else {
					menuChallengeNew.setSelectedRival(null);
				}
				menuChallengeNew.setRivals(vectorDatas);
				menuChallengeNew.setChallengers(resultVectorDatas);
				menuChallengeNew.rank = myrank;
				menuChallengeNew.reputation = reputation;
				menuChallengeNew.gainedReputation = getReputation;
				menuChallengeNew.gainedSilver = getSilver;
				menuChallengeNew.releaseTime = getTime;
				menuChallengeNew.todayRemaining = enoughCount;
				menuChallengeNew.pendingRewards = allCount;
				menuChallengeNew.connectedCount = winCount;
				menuChallengeNew.resetCount = time;
				menuChallengeNew.needRefresh = true;
				GameView.getInstance().addPage(menuChallengeNew);
			}
		}
		else {
			errorMessage = db.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			// This is the same what 2, arg1 3 pair that TeamMemberHandler posts for a server error
			// text, with the string carried in obj.
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
