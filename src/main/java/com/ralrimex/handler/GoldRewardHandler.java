/*
 * Handles the reward claim reply. On success it reads the awarded gold and the player's new gold
 * total, and stores the total. It then marks the reward claimed on an open MenuCopy2 page and adds
 * a MenuCopy2Reward page showing the awarded amount. On -1 the text is read and discarded.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuCopy2;
import com.ralrimex.game.view.MenuCopy2Reward;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 取得副本奖励结果
 * 
 * 
 */
public class GoldRewardHandler implements PacketListener {

	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		resultCode = data.readByte();

		if (resultCode == -1) {
			data.readShortString();
		} else {

			// The first int is the amount awarded and the second replaces the player's gold
			// outright; e.g. reading 50 then 1050 sets gold to 1050 and the reward page shows 50.
			int gold = data.readInt();
			GameData.getInstance().getPlayer().gold = data.readInt();
			MiscUtil.logInfo(getClass(), "gold " + gold);
			MiscUtil.logInfo(getClass(), "getgold2 "
					+ GameData.getInstance().getPlayer().gold);
			
			if (GameData.getInstance().findPage("MenuCopy2") != null) {
				((MenuCopy2) GameData.getInstance().findPage("MenuCopy2"))
						.setRewardClaimed();
			}
			
			// The reward page is added even when no MenuCopy2 page is open.
			MenuCopy2Reward page = new MenuCopy2Reward();
			page.amount = gold;
			
			GameView.getInstance().addPage(page);
		}
	}
}
