/*
 * Reads the guild storehouse state from a server reply and applies it to MenuGangBuildCang,
 * updating an open page or adding a new one. After the result byte come seven ints and a count of
 * reward entries. Each entry is sorted by its tag into one of four lists. On -1 an error string is
 * posted as an alert instead, and the loading indicator is hidden afterwards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuGangBuildCang;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.GameItem;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildBuildCangHandler implements PacketListener {

	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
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
			 
			// Each entry is five ints in the order id, type, count, prize, tag; id comes before
			// type here, the reverse of the entry order in GuildBuildBaoHandler.
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> size " + size);
			
			// vec1, vec2, vec3 and vec5 collect entries tagged 1, 2, 3 and 5; an entry with any
			// other tag is resolved but placed in no list.
			Vector vec1 = new Vector();
			Vector vec2 = new Vector();
			Vector vec3 = new Vector();
			Vector vec5 = new Vector();
			for (int i = 0; i < size; i++) {
				int id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> id " + id);
				int type = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> type " + type);
				int count = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> count " + count);
				int prize = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> prize " + prize);
				int tag = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> label " + tag);
				// For a RoleTemplate the fourth int is stored as prize; for a GameItem it is
				// stored as level.
				if (type == 1) {
					RoleTemplate gameItem = GameData.getInstance().getRoleTemplate(id);
					gameItem.count = count;
					gameItem.prize = prize;
					
					// tag 3 is also added to the tag 5 list
					switch (tag) {
					case 1:
						vec1.add(gameItem);
						break;
					case 2:
						vec2.add(gameItem);
						break;
					case 3:
						vec3.add(gameItem);
					case 5:
						vec5.add(gameItem);
						break;
					}
				} else {
					GameItem gameItem = GameData.getInstance().getGameItem(id);
					gameItem.count = count;
					gameItem.level = prize;
					// In this branch tag 3 breaks after vec3, so a GameItem tagged 3 is not also
					// added to the tag 5 list.
					switch (tag) {
					case 1:
						vec1.add(gameItem);
						break;
					case 2:
						vec2.add(gameItem);
						break;
					case 3:
						vec3.add(gameItem);
						break;
					case 5:
						vec5.add(gameItem);
						break;
					}
				}
			}
			
			// Both branches set the same fields and lists, so a new field must be added to both;
			// pendingLoad is set only after all data has been assigned.
			if (null != (MenuGangBuildCang) GameData.getInstance().findPage("MenuGangBuildCang")) {
				MenuGangBuildCang cang = (MenuGangBuildCang) GameData.getInstance().findPage("MenuGangBuildCang");
				cang.currentCount = buildFund;
				cang.maxCount = buildFundMax;
				cang.collectCount = canUpgrade;
				cang.cost = gong;
				cang.page = level;
				cang.level = count1;
				cang.reserveCount = count2;
				// The tag 5 list goes to setRewardList4, and no list is filled for tag 4.
				cang.setRewardList0(vec1);
				cang.setRewardList1(vec2);
				cang.setRewardList2(vec3);
				cang.setRewardList4(vec5);
				cang.pendingLoad = true;
			} else {
				MenuGangBuildCang cang = new MenuGangBuildCang();
				cang.currentCount = buildFund;
				cang.maxCount = buildFundMax;
				cang.collectCount = canUpgrade;
				cang.cost = gong;
				cang.page = level;
				cang.level = count1;
				cang.reserveCount = count2;
				cang.setRewardList0(vec1);
				cang.setRewardList1(vec2);
				cang.setRewardList2(vec3);
				cang.setRewardList4(vec5);
				cang.pendingLoad = true;
				GameView.getInstance().addPage(cang);
			}
		} else {
			// On -1 only an error string follows, which is posted as an alert in the same way as
			// in the other guild handlers.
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
