/*
 * Handles a friend-state update. On status 0 it reads a player id, sets the relation of the first
 * friend entry with that id to 0, and flags an open friend page to refresh. Status -1 only logs
 * the server message, and the loading dialog is hidden after every status.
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

public class FriendStateHandler implements PacketListener{
	private byte code;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		//查看Packet中好友信息，更新游戏中的该好友状态
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		if (code == -1) {
			String str = db.readShortString();
			MiscUtil.logInfo(getClass(), str);
		}else if(code == 0){
			long playerId = db.readLong();
			int count = GameData.getInstance().getFriendList().size();
			for (int i = 0; i < count; i++) {
	        	     // Entries with relation 5 are passed over, so only a non-5 entry with this id
	        	     // is reset. The cached count stays valid because nothing is removed from the
	        	     // list.
	        	     if (((Player) GameData.getInstance().getFriendList().get(i)).playerId == playerId &&  ((Player) GameData.getInstance().getFriendList().get(i)).relation != 5) {
	        		    ((Player) GameData.getInstance().getFriendList().get(i)).relation = 0;
	        		    break;
	        	      }
			}
			if (GameData.getInstance().findPage("MenuFriend") != null) {
        	     MenuFriend menu = (MenuFriend)GameData.getInstance().findPage("MenuFriend");
                 menu.needRefresh = true;
		    }
			
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
