/*
 * Copies player stats from a server refresh into the shared Player object. The int after the
 * result byte picks which blocks follow. The blocks are read in a fixed order, so the selector has
 * to be checked before any further read.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 刷新玩家信息
 */
public class PlayerInfoHandler implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer databuffer = DataBuffer.wrap(packet.getBody());
		resultCode = databuffer.readByte();
		
		// A -1 result carries a message that is only logged; the loading dialog is still hidden
		// below.
		if (resultCode == -1) {
			MiscUtil.logInfo(getClass(), databuffer.readShortString());

		} else {

			int type = databuffer.readInt();

			// Type 0 reads this block and the next one, type 1 only this block, and type 2 only
			// the next; any other type reads nothing more. For type 2 the three reputation ints
			// come right after the selector.
			if (type==0||type==1) {
				long timestamp = databuffer.readLong();
				int life=databuffer.readInt();
				int lifeMax = databuffer.readInt();
				int attack = databuffer.readInt();
				int defend = databuffer.readInt();
				int level = databuffer.readInt();
				int menpai = databuffer.readInt();
				int friendLevel = databuffer.readInt();
				int experience = databuffer.readInt();
				int money = databuffer.readInt();
				int vitality = databuffer.readInt();
				int vitalityMax = databuffer.readInt();
				
				// 刷新玩家信息
				GameData.getInstance().getPlayer().timestamp = timestamp;
				GameData.getInstance().getPlayer().hp = life;
				GameData.getInstance().getPlayer().maxHp = lifeMax;
				GameData.getInstance().getPlayer().attack = attack;
				GameData.getInstance().getPlayer().defense = defend;
				GameData.getInstance().getPlayer().level = level;
				GameData.getInstance().getPlayer().friendSect = menpai;
				GameData.getInstance().getPlayer().sectRank = friendLevel;
				GameData.getInstance().getPlayer().exp = experience;
				GameData.getInstance().getPlayer().gold = money;
				GameData.getInstance().getPlayer().energy = vitality;
				GameData.getInstance().getPlayer().maxEnergy = vitalityMax;
				// updateTexts runs only after this block, so a type 2 update changes its three
				// values without that call.
				GameData.getInstance().getPlayer().updateTexts();

			}
			
			if(type==0||type==2){
				int maxprestige = databuffer.readInt();
				int maxrenwu = databuffer.readInt();
				int renwu = databuffer.readInt();
				GameData.getInstance().getPlayer().prestige = maxprestige;
				GameData.getInstance().getPlayer().fame = maxrenwu;
				GameData.getInstance().getPlayer().karma = renwu;
			}
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	

}
