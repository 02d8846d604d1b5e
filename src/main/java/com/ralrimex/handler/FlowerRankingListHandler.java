/*
 * Decodes a flower ranking reply into Player records and delivers them to whichever ranking-type
 * page is open. MenuFlowerList is checked first and MenuRanking second. A status byte of -1 means
 * an error string follows, which is read and dropped. The loading dialog closes in all cases.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFlowerList;
import com.ralrimex.game.view.MenuRanking;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class FlowerRankingListHandler implements PacketListener
{
	/**
	 * Holds the last status byte read.
	 */
	private int status;

	@Override
	public void handle(IoSession session, BodyPacket bPacket)
	{
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody());
		status = dp.readByte();

		if (status != -1)
		{
			Player tmp;
			Vector<Player> flowerData = new Vector<Player>(); 
			
			// A count of 0 still produces an empty vector, which is passed to the page and clears
			// its list.
			int size = dp.readInt();
			MiscUtil.logInfo(FlowerRankingListHandler.class, "the size is "+size);
			
			for (int i=0; i<size; i++)
			{
				// Record layout: long id, short string name, int flowers, int level, short string,
				// int menpai, int friendMode.
				tmp = new Player();
				tmp.playerId = dp.readLong(); 
				
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---id"+tmp.playerId);
				tmp.playerName = dp.readShortString();
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---name"+tmp.playerName);
				tmp.flowerCount = dp.readInt();
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---flower count is "+tmp.flowerCount);
				tmp.level = dp.readInt();
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---level"+tmp.level);
				tmp.emptyTextA = dp.readShortString();
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---banghui"+tmp.emptyTextA);
				tmp.menpai = dp.readInt();
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---menpai"+tmp.menpai);
				tmp.friendMode = dp.readInt();
				MiscUtil.logInfo(FlowerRankingListHandler.class, "---status"+tmp.friendMode);
				
				tmp.refreshSect();
				flowerData.add(tmp);
			}
			
			// If both pages are open, only MenuFlowerList is updated, because the else-if then
			// skips MenuRanking.
			if(GameData.getInstance().findPage("MenuFlowerList") != null)
			{
				MenuFlowerList menuVip = (MenuFlowerList)GameData.getInstance().findPage("MenuFlowerList");
				menuVip.flowerData = new Vector<Player>();
				menuVip.flowerData = flowerData;
				menuVip.needsRefresh = true ;
			}
			else if(GameData.getInstance().findPage("MenuRanking") != null)
			{
				// The ranking page receives flower records, so each entry has flowerCount set
				// while prestige is left untouched by this handler.
				MenuRanking rankingMenu = (MenuRanking)GameData.getInstance().findPage("MenuRanking");
				rankingMenu.rankList = new Vector<Player>();  
				rankingMenu.rankList = flowerData;
				rankingMenu.needsRefresh = true;
			}
		}
		else
		{
			// Discards the error text.
			dp.readShortString();
		}
		// Always reached, including when neither page is open.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
