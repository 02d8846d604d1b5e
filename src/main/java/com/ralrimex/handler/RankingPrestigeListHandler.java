/*
 * Decodes a prestige ranking reply into Player records for an open MenuRanking page. The layout
 * matches the other ranking replies, except that the third field of each entry is stored in
 * prestige instead of money. On success the own rank, the count and the entries are read in
 * sequence, the Vector of players replaces the page's rankList and the refresh flag is raised; if
 * the page is missing, the data is dropped. A failure reply has its message read, and the loading
 * dialog is hidden either way.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuRanking;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 消息处理类
 */
@SuppressWarnings("unchecked")
public class RankingPrestigeListHandler implements PacketListener
{
	private int resultCode; //成功标记, -1:失败
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());        
		resultCode = buf.readByte();
		if(resultCode != -1)
		{
			int myRanking = buf.readInt();
			MiscUtil.logInfo(this.getClass(), "my ranking is "+myRanking);
			Vector p = new Vector();
			// Example: a count of 2 makes the loop read two blocks of playerId, playerName,
			// prestige, level, emptyTextA, menpai and friendMode, giving a two-element list.
			int size = buf.readInt();
			MiscUtil.logInfo(this.getClass(), "the size is "+size);
			for(int i = 0; i < size; i++)
			{
				Player player = new Player();
				player.playerId = buf.readLong();
				MiscUtil.logInfo(this.getClass(), "---id"+player.playerId);
				player.playerName = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), "---name"+player.playerName);
				player.prestige = buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---shengwang"+player.prestige);
				player.level = buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---level"+player.level);
				player.emptyTextA = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), "---banghui"+player.emptyTextA);
				player.menpai = buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---menpai"+player.menpai);
				player.friendMode= buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---status"+player.friendMode);
				// Runs only after menpai has been read for this entry.
				player.refreshSect();
				p.add(player);
			}
			if(GameData.getInstance().findPage("MenuRanking") != null)
			{
				MenuRanking menuRanking = (MenuRanking)GameData.getInstance().findPage("MenuRanking");
				menuRanking.rankList = new Vector();
				menuRanking.rankList = p;
				menuRanking.selfRank = myRanking;
				menuRanking.needsRefresh = true;
			}
		}
		else
		{
			String errorMessage = buf.readShortString();
		}
		
		GameView.getInstance().getLoadingDialog().hideLoading();	
	}
}
