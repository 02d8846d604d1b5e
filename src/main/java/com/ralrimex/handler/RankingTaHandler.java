/*
 * Decodes a ranking reply for MenuRankingTa, creating and adding that page when it is not already
 * open. A success reply carries a count and player entries, then the caller's own rank and a count
 * that is also written to the local player's towerCount. Failure text is sent to the game handler
 * as a message for the UI thread. The loading dialog is hidden after either branch.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuRankingTa;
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
public class RankingTaHandler implements PacketListener
{
	private int resultCode; //成功标记, -1:失败
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());        
		resultCode = buf.readByte();
		if(resultCode != -1)
		{
			Vector p = new Vector();
			int size = buf.readInt();
			MiscUtil.logInfo(this.getClass(), "the size is "+size);
			for(int i = 0; i < size; i++)
			{
				Player player = new Player();
				// The leading int of each entry is consumed only to keep the following fields
				// aligned; unlike the other ranking replies, no playerId is set.
				buf.readInt(); // 跳过该字段
				player.playerName = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), "---name"+player.playerName);
				player.level = buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---level"+player.level);
				player.emptyTextA = buf.readShortString();
				MiscUtil.logInfo(this.getClass(), "---banghui"+player.emptyTextA);
				player.menpai = buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---menpai"+player.menpai);
				player.towerCount= buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---towerCount"+player.towerCount);
				player.rankSilver= buf.readInt();
				MiscUtil.logInfo(this.getClass(), "---yinliang"+player.rankSilver);
				
				player.refreshSect();
				p.add(player);
			}
			// The rank and count follow the entries, so they can only be read after the loop has
			// consumed all size entries.
			int rank = buf.readInt();
			MiscUtil.logInfo(this.getClass(), "---rank"+rank);
			int count = buf.readInt();
			MiscUtil.logInfo(this.getClass(), "---count"+count);
			// This is written to the shared player before the page check, so it is updated whether
			// or not MenuRankingTa is open.
			GameData.getInstance().getPlayer().towerCount = count;
			if(GameData.getInstance().findPage("MenuRankingTa") != null)
			{
				MenuRankingTa menuMainCity = (MenuRankingTa)GameData.getInstance().findPage("MenuRankingTa");
				menuMainCity.setRankList(p);
				menuMainCity.myRank = rank;
				menuMainCity.needsRefresh = true;
			}
			else
			{
				MenuRankingTa menuMainCity = new MenuRankingTa();
				menuMainCity.setRankList(p);
				menuMainCity.myRank = rank;
				menuMainCity.needsRefresh = true;
				GameView.getInstance().addPage(menuMainCity);
			}
		}
		else
		{
			String errorMessage = buf.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			// UI线程ID常量：        
			msg.what = 2; // 某一程度用户界面上的行为信息        
			msg.arg1 = 3; // 使用[弹出对话框]来显示提示内容        
			msg.obj = errorMessage; // 消息的传递字符串消息        
			// 发送消息给Handler        
			msg.sendToTarget();
		}
		
		GameView.getInstance().getLoadingDialog().hideLoading();	
	}
}
