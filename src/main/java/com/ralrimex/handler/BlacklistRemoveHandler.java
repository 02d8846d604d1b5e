/*
 * Applies the server's reply to removing a player from the blacklist. Any status other than -1 is
 * followed by the removed player's id, which drops the matching blacklist entry with relation 5
 * and flags an open friend page to refresh. Status -1 is followed by a message string that is read
 * and discarded. The loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BlacklistRemoveHandler implements PacketListener{
	private long playerId; 
	public byte code;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		if (code != -1) {
			MiscUtil.logInfo(getClass(), "黑名单移除成功");
			playerId = (long) db.readLong();
			MiscUtil.logInfo(getClass(), "the id is "+playerId );
			for(int i = 0; i <GameData.getInstance().getBlacklist().size(); i++){
				Player play = (Player) GameData.getInstance().getBlacklist().get(i);
				// An entry with the right id but another relation is skipped and the search goes
				// on. The break after the first removal means the index shift caused by remove is
				// never reached.
				if(play.playerId == playerId){
					if (play.relation == 5) {
						MiscUtil.logInfo(getClass(), "the flag is "+play.flag );
						GameData.getInstance().getBlacklist().remove(i);
						break;
					}
				}
			}
			
				if (GameData.getInstance().findPage("MenuFriend") != null) {
					MenuFriend menu = (MenuFriend)GameData.getInstance().findPage("MenuFriend");
					menu.needRefresh = true;
				}
		} 
		else {
			 MiscUtil.logInfo(getClass(), "2452");
			db.readShortString();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
