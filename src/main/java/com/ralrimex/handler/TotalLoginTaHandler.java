/*
 * Decodes a status reply for MenuTotalLoginTa and copies its values onto that page, creating and
 * adding the page when none is open. The body holds an optional player record, a block of counts,
 * names and rewards, and a list of level entries, all read in the sender's order. Failure text is
 * posted to the game handler for the UI thread, and the loading dialog is hidden after either
 * branch.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.StringRecord;
import com.ralrimex.game.view.MenuTotalLoginTa;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

@SuppressWarnings({ "unused", "unchecked" })
public class TotalLoginTaHandler implements PacketListener {
	private int resultCode; // 成功标记, -1:失败

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		resultCode = buf.readByte();
		if (resultCode != -1) {

			int statue = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>statue " + statue);
			// Stays null when statue is 0 or less, and that null is then passed to setRecord.
			Player player = null;
			// The player fields are read only when statue is positive, so the sender's layout must
			// omit them otherwise; reading them anyway would shift every later value.
			if (statue > 0) {
				player = new Player();
				player.playerId = buf.readLong();
				player.towerCount = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>towerCount " + player.towerCount);
				player.playerName = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>>name " + player.playerName);
				player.gender = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>gender " + player.gender);
				player.menpai = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>menpaiIndex " + player.menpai);
				player.level = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>>level " + player.level);
				player.refreshSect();
			}
			// These values follow the optional player block and are copied to the page under other
			// names: currentCount to currentLayer, maxCount to unlockedCount, statue1 to
			// resetCount, enemyName to statusText, enemyPath to avatarKey, ying to winReward, gold
			// to extraReward and needCount to layersToGo.
			int currentCount = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>currentCount " + currentCount);
			int maxCount = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>maxCount " + maxCount);
			int statue1 = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>statue1 " + statue1);
			String enemyName = buf.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>enemyName " + enemyName);
			String enemyPath = buf.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>enemyPath " + enemyPath);
			int enemyLevel = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>enemyLevel " + enemyLevel);
			int ying = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>ying " + ying);
			int gold = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>gold " + gold);
			int needCount = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>needCount " + needCount);
			
			// Each level entry is an int id and three strings, stored as a StringRecord's id,
			// title, firstLine and secondLine. Example: a size of 2 yields two records in wire
			// order, and a size of 0 gives an empty list.
			int size = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> size " + size);
			Vector data = new Vector();
			for(int i = 0; i < size; i ++)
			{
				int id = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>> id " + id);
				String _name = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>> name " + _name);
				String description = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>> description " + description);
				String description1 = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>> description1 " + description1);
				
				StringRecord sr = new StringRecord();
				sr.id = id;
				sr.title = _name;
				sr.firstLine = description;
				sr.secondLine = description1;
				data.add(sr);
			}

			if (GameData.getInstance().findPage("MenuTotalLoginTa") == null) {
				MenuTotalLoginTa menuTotalLoginTa = new MenuTotalLoginTa();
				menuTotalLoginTa.setRecord(player);
				menuTotalLoginTa.setLevelList(data);
				menuTotalLoginTa.currentLayer = currentCount;
				menuTotalLoginTa.unlockedCount = maxCount;
				menuTotalLoginTa.statusText = enemyName;
				menuTotalLoginTa.avatarKey = enemyPath;
				menuTotalLoginTa.winReward = ying;
				menuTotalLoginTa.extraReward = gold;
				menuTotalLoginTa.layersToGo = needCount;
				menuTotalLoginTa.resetCount = statue1;
				menuTotalLoginTa.needRefresh = true;
				GameView.getInstance().addPage(menuTotalLoginTa);
			} else {
				MenuTotalLoginTa menuTotalLoginTa = (MenuTotalLoginTa) GameData
						.getInstance().findPage("MenuTotalLoginTa");
				// Both branches assign the same fields, only in a different order, so a new field
				// must be added to both.
				menuTotalLoginTa.setRecord(player);
				menuTotalLoginTa.setLevelList(data);
				menuTotalLoginTa.currentLayer = currentCount;
				menuTotalLoginTa.unlockedCount = maxCount;
				menuTotalLoginTa.statusText = enemyName;
				menuTotalLoginTa.avatarKey = enemyPath;
				menuTotalLoginTa.winReward = ying;
				menuTotalLoginTa.extraReward = gold;
				menuTotalLoginTa.resetCount = statue1;
				menuTotalLoginTa.layersToGo = needCount;
				menuTotalLoginTa.needRefresh = true;
			}

		} else {
			String errorMessage = buf.readShortString();
			Message msg = GameView.getInstance().getGameHandler()
					.obtainMessage();

			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;

			msg.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
