/*
 * Reads the guild treasure hall state from a server reply and applies it to the MenuGangBuildBao
 * page, creating and adding that page if it is not open. A result other than -1 is followed by
 * eleven ints, an optional record for each of two players, a list of reward entries resolved
 * through GameData, and a list of notice strings. A result of -1 is followed only by an error
 * string, which is posted as an alert. All fields are read strictly in wire order, so any change
 * to the layout must be mirrored here, and a positive remaining time also starts a named countdown
 * in GameData.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuGangBuildBao;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.NoticeInfo;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildBuildBaoHandler implements PacketListener {

	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		// Any byte other than -1 counts as success here, including values besides 0.
		if (result != -1) {
			MiscUtil.logInfo(getClass(), "帮会珍物殿");
			int buildFund = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑资金 " + buildFund);
			int buildFundMax = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑资金 " + buildFundMax);
			int canUpgrade = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>是否可以升级 " + canUpgrade);

			int gong = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> gong " + gong);
			int level = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> level " + level);
			int count1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> count1 " + count1);
			int count2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> count2 " + count2);
			int ciShu1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> pkcount1 " + ciShu1);
			int ciShu2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> maxcount2 " + ciShu2);
			int status = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> status " + status);
			int time = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> time " + time);
			// Time is treated as seconds: multiplying by 1000 gives the countdown length in
			// milliseconds with a one-second tick, so a time of 90 gives a 90000 ms countdown. The
			// product is computed as an int before it is passed on. Zero or negative time starts
			// no countdown.
			if (time > 0) {
				GameData.getInstance().startCountdown(time * 1000, 1000L,
						"gangbuildbao", true);
			}

			// A name, menpai and level follow the id only when the id is positive; with an id of 0
			// the next field read is the second id, so the conditional read keeps the buffer
			// aligned.
			long roleId = buffer.readLong();
			MiscUtil.logInfo(getClass(), ">>>>>>> roleId1 " + roleId);
			Player player1 = new Player();
			if (roleId > 0) {
				String name = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> name1 " + name);
				int menpai = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> menpai1 " + menpai);
				int level1 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> level1 " + level1);
				player1.playerId = roleId;
				player1.level = level1;
				player1.playerName = name;
				player1.menpai = menpai;
				player1.refreshSect();
			}

			// Same layout as the first entry: name, menpai and level are present only for a
			// positive id.
			long roleId2 = buffer.readLong();
			MiscUtil.logInfo(getClass(), ">>>>>>> roleId2 " + roleId2);
			Player player2 = new Player();
			if (roleId2 > 0) {
				String name = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> name2 " + name);
				int menpai2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> menpai2 " + menpai2);
				int level2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> level2 " + level2);
				player2.playerId = roleId2;
				player2.level = level2;
				player2.playerName = name;
				player2.menpai = menpai2;
				player2.refreshSect();
			}

			// Each entry is three ints: type, id, count. Type 1 resolves the id as a RoleTemplate
			// and any other type as a GameItem, and the count from the packet is written onto the
			// returned object before it is added.
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> size " + size);
			Vector explainVec = new Vector();
			for (int i = 0; i < size; i++) {
				int type = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> type " + type);
				int id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> id " + id);
				int count = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> count " + count);
				if (type == 1) {
					RoleTemplate gameItem = GameData.getInstance()
							.getRoleTemplate(id);
					gameItem.count = count;
					explainVec.add(gameItem);
				} else {
					GameItem gameItem = GameData.getInstance()
							.getGameItem(id);
					gameItem.count = count;
					explainVec.add(gameItem);
				}
			}

			// The notice list is a count followed by that many short strings, each wrapped in a
			// NoticeInfo.
			Vector cardVec = new Vector();
			int num = buffer.readInt();
			for (int i = 0; i < num; i++) {
				NoticeInfo gang = new NoticeInfo();
				gang.content = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.getStr " + gang.content);
				cardVec.add(gang);
			}

			// An open page is updated in place; otherwise the same setup is applied to a new page,
			// which is then added. Both branches assign the same fields, so a new field must be
			// set in both.
			if (null != (MenuGangBuildBao) GameData.getInstance()
					.findPage("MenuGangBuildBao")) {
				MenuGangBuildBao boo = (MenuGangBuildBao) GameData
						.getInstance().findPage("MenuGangBuildBao");
				boo.currentCount = buildFund;
				boo.maxCount = buildFundMax;
				boo.enterCount = canUpgrade;
				boo.treasureCount = gong;
				boo.stageIndex = level;
				boo.bonusCount = count1;
				boo.unlockCount = count2;
				boo.enterTimes = ciShu1;
				boo.maxEnterTimes = ciShu2;
				boo.rewardCount = status;
				// The raw time value is kept on the page next to the countdown started above, and
				// buildTask and gestationTime are reset on every update.
				boo.reserveCount = time;
				boo.buildTask = null;
				boo.gestationTime = "";
				// Both player objects are always created, so the id, not the object, decides
				// whether an entry or null is passed.
				if (roleId > 0) {
					boo.setSelfEntry(player1);
				} else {
					boo.setSelfEntry(null);
				}
				if (roleId2 > 0) {
					boo.setRivalEntry(player2);
				} else {
					boo.setRivalEntry(null);
				}
				boo.setExplainData(explainVec);
				boo.setCardData(cardVec);
				boo.needRefresh = true;
			} else {
				MenuGangBuildBao boo = new MenuGangBuildBao();
				boo.currentCount = buildFund;
				boo.maxCount = buildFundMax;
				boo.enterCount = canUpgrade;
				boo.treasureCount = gong;
				boo.stageIndex = level;
				boo.bonusCount = count1;
				boo.unlockCount = count2;
				boo.enterTimes = ciShu1;
				boo.maxEnterTimes = ciShu2;
				boo.rewardCount = status;
				boo.reserveCount = time;
				boo.buildTask = null;
				boo.gestationTime = "";
				if (roleId > 0) {
					boo.setSelfEntry(player1);
				} else {
					boo.setSelfEntry(null);
				}
				if (roleId2 > 0) {
					boo.setRivalEntry(player2);
				} else {
					boo.setRivalEntry(null);
				}
				boo.setExplainData(explainVec);
				boo.setCardData(cardVec);
				boo.needRefresh = true;

				GameView.getInstance().addPage(boo);
			}
		} else {
			// On -1 only an error string follows; it is logged and posted with what 2 and arg1 3,
			// the same values the other guild handlers here use for alerts.
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);
			// hand the error text to the game handler as an alert
			Message msg1 = GameView.getInstance().getGameHandler()
					.obtainMessage();
			msg1.what = 2;
			msg1.arg1 = 3;
			msg1.obj = msg;
			msg1.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
