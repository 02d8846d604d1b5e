/*
 * Turns a mission loop reward reply into a MenuMissionLoopGet page. A status byte of -1 carries an
 * error string that is logged and posted to the game handler. Otherwise gold, a loop count and a
 * list of typed entries follow. Types 1 and 2 become role and item objects in the reward list,
 * types 6, 8 and 10 fill counts, and the page is added only when the list has at least one entry.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuMissionLoopGet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class MissionRewardHandler implements PacketListener {

	private int status;
	/**
	 * These counts are reset for each reply and set when an entry of type 6, 8 or 10
	 * arrives, so a reply without one shows zero.
	 */
	private int itemCount8;
	private int itemCount10;
	private int itemCount6;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();

		} else {
			int gold = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> gold " + gold);
			int times = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> times " + times);
			int size = buffer.readInt();
			if (size > 0) {
				MiscUtil.logInfo(getClass(), "=====" + size);
				Vector rewardList = new Vector<>();
				itemCount6 = 0;
				itemCount8 = 0;
				itemCount10 = 0;
				// Each entry is three ints: type, id and amount. Unknown types are read and
				// dropped, so the following entries stay aligned.
				for (int i = 0; i < size; i++) {
					int id = buffer.readInt();
					int itemid = buffer.readInt();
					int num = buffer.readInt();
					MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------" + id);
					MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + itemid);
					MiscUtil.logInfo(getClass(), "the " + (i + 1) + " count is----------" + num);
					switch (id) {
					case 1:
						RoleTemplate weapon = GameData.getInstance().getRoleTemplate(itemid);
						// The amount is written into the count of the object GameData returns for
						// this id, for both type 1 and type 2.
						weapon.count = num;
						rewardList.add(weapon);
						break;
					case 2:
						GameItem monster = GameData.getInstance().getGameItem(itemid);
						monster.count = num;
						rewardList.add(monster);
						break;
					case 6:
						itemCount6 = num;
						break;
					case 8:
						itemCount8 = num;
						break;
					case 10:
						itemCount10 = num;
						break;
					default:
						break;
					}
				}
				// Type 8 becomes silverCost, type 6 expCount and type 10 qihaiCount, while gold
				// from the header becomes goldCost.
				MenuMissionLoopGet item = new MenuMissionLoopGet();
				item.rewards = new Vector<>();
				item.rewards = rewardList;
				item.silverCost = itemCount8;
				item.goldCost = gold;
				item.loopCount = times;
				item.expCount = itemCount6;
				item.qihaiCount = itemCount10;
				item.needsRefresh = true;
				GameView.getInstance().addPage(item);
				return;
			}
		}

	}

}
