/*
 * Reads a counted list of reward entries, each three ints (type, id, count), and opens a
 * MenuRewardSystem page showing them. Types 1 and 2 look up a role template or an item and add it
 * with its count to the reward list. Types 7 to 10 set the currency totals, and any other type is
 * read and ignored.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuRewardSystem;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;


public class RewardListHandler implements PacketListener {

	/**
	 * These totals are instance fields that are not reset per packet, so a type missing from one
	 * packet keeps the value from an earlier packet handled by this instance.
	 */
	private int experience;
	private int coins;
	private int prestige;
	private int honor;

	@Override
	public void handle(IoSession sess, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		int type;
		int id;
		int count;
		int listCount = buf.readInt();

		MiscUtil.logInfo(getClass(), "=====" + listCount);
		Vector rewardObjects = new Vector();
		for (int i = 0; i < listCount; i++) {
			type = buf.readInt();
			id = buf.readInt();
			count = buf.readInt();

			MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------" + type);
			MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
			MiscUtil.logInfo(getClass(), "the " + (i + 1) + " count is----------" + count);
			switch (type) {
				case 1:
					RoleTemplate rt = (GameData.getInstance().getRoleTemplate(id));
					// The count is written onto the object GameData returns, not onto a copy made
					// here.
					rt.count = (count);
					rewardObjects.add(rt);
					break;
				case 2:
					GameItem gameItem = GameData.getInstance().getGameItem(id);
					gameItem.count = count;
					rewardObjects.add(gameItem);
					break;
				case 7:
					coins = count;
					break;
				case 8:
					experience = count;
					break;
				case 9:
					honor = count;
					break;
				case 10:
					prestige = count;
					break;
				default:
					break;
			}

		}
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>00");
		MenuRewardSystem mrs = new MenuRewardSystem();
		mrs.rewardItems = (new Vector());
		mrs.rewardItems = rewardObjects;
		mrs.goldAmount = coins;
		mrs.ticketAmount = honor;
		mrs.spiritAmount = prestige;
		mrs.silverAmount = experience;
		mrs.needsRefresh = true;
		GameView.getInstance().addPage(mrs);

	}

}
