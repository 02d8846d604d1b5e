/*
 * Builds the exam ranking page from a server packet. On success it reads a count of ranking
 * records into new Player objects, followed by the player's own rank. When that rank is positive,
 * an own record follows, whose answer count and answer time are stored on the local player. A new
 * ranking page holding the list and the rank is always added. On -1 the failure reason is posted
 * to the game handler, and the loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuKejuRanking;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class KejuRankingHandler implements PacketListener {
	// Exam ranking list and the player's own ranking
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			Vector<Player> vector = new Vector<Player>();
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "the size is " + size);

			for (int i = 0; i < size; i++) {
				// Each record is read in a fixed order: name, level, a text field, sect number,
				// answer count and answer time.
				Player player = new Player();
				player.playerName = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "---name" + player.playerName);
				player.levelValue = buffer.readInt();
				MiscUtil.logInfo(getClass(), "---level" + player.levelValue);
				player.emptyTextA = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "---banghui" + player.emptyTextA);
				player.menpai = buffer.readInt();
				MiscUtil.logInfo(getClass(), "---menpai" + player.menpai);
				player.pairCount = buffer.readInt();
				MiscUtil.logInfo(getClass(), "---daduishuliang " + player.pairCount);
				player.answerTime = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "---haoshi " + player.answerTime);
				// Runs once the sect number for this player has been read.
				player.refreshSect();
				vector.add(player);
			}

			int own = buffer.readInt();
			MiscUtil.logInfo(getClass(), "my ranking is " + own);
			// A rank of 0 or below means no own record follows, so nothing more is read.
			if (own > 0) {
				// Name and level are only logged, and the next text and int are skipped; only the
				// last two fields update the local player.
				MiscUtil.logInfo(getClass(), "my name " + buffer.readShortString());
				MiscUtil.logInfo(getClass(), "my level is " + buffer.readInt());
				buffer.readShortString();
				buffer.readInt();
				GameData.getInstance().getPlayer().pairCount = buffer.readInt();
				MiscUtil.logInfo(getClass(), "答对次数  " + GameData.getInstance().getPlayer().pairCount);
				GameData.getInstance().getPlayer().answerTime = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "答题花费时间 " + GameData.getInstance().getPlayer().answerTime);
			}
			MenuKejuRanking menu = new MenuKejuRanking();
			menu.setRankData(vector);
			// The raw rank is passed on, including 0 or negative values.
			menu.myRank = own;
			menu.needRefresh = true;
			GameView.getInstance().addPage(menu);
		} else {
			String failReason = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + failReason);
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = failReason;
			msg.sendToTarget();

		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
