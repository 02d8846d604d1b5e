/*
 * Processes the server's reply to ending a master relation. Status -1 logs a message; status 0
 * reads a flag int and then a second int that is discarded. A flag of 1 means the other player
 * ended the relation: that player's name is also read and shown in a dialog. Any other flag
 * confirms our own request, and only the id is read. The loading dialog is hidden after every
 * status.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Handles ending a master relation. Either branch resets the matching friend entry's relation to 0
 * and flags the friend page.
 */
public class MasterRelationHandler implements PacketListener{
	private byte code;
	private long playerId;
	private String playerName;
	private String message = "";
	/**
	 * Holds the friend list size for each reset loop. The loops remove nothing, so this bound
	 * always matches the list.
	 */
	private int count;
	
	private void showDialog( String str ){
		GameDialog d = new GameDialog(5, 0);
		d.setMessage( str );
		d.setResultListener(new MasterRelationCallback(this));
		GameView.getInstance().addPage( d );
		
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		if (code == -1) {
			message = db.readShortString();
			MiscUtil.logInfo(getClass(), message);
		} else if (code == 0) {
			 int temp = db.readInt();
			 // This second int is read only to advance the buffer to the player id.
			 db.readInt();
			 if (1 == temp) {
				 playerId = (long) db.readLong();
				 playerName = db.readShortString();
				 MiscUtil.logInfo(getClass(), "请求添加好友的玩家id"+playerId);
				 MiscUtil.logInfo(getClass(), "请求添加好友的玩家姓名"+playerName);
				 message = GameView.getInstance().getContext().getString(R.string.xxtx_deleteMaster);
				 message = String.format(message, playerName);
				 // The dialog's listener ignores the answer, so the relation reset below runs at
				 // once instead of waiting for the user.
				 showDialog(message);
				 count = GameData.getInstance().getFriendList().size();
			 	 for(int i = 0; i < count; i++){
	        	     // Only the first entry with this id and a relation other than 5 is reset to
	        	     // 0. Entries with relation 5 keep their value.
	        	     if (((Player) GameData.getInstance().getFriendList().get(i)).playerId == playerId && ((Player) GameData.getInstance().getFriendList().get(i)).relation != 5) {
	        		    ((Player) GameData.getInstance().getFriendList().get(i)).relation = 0;
	        		    break;
	        	     }
			 	 }
			 	 if (GameData.getInstance().findPage("MenuFriend") != null) {
	        	     MenuFriend menu = (MenuFriend)GameData.getInstance().findPage("MenuFriend");
                     menu.needRefresh = true;
			     }
			 }
			 else{
				 playerId = (long) db.readLong();
				 MiscUtil.logInfo(getClass(), "发送解除师徒关系成功");
				 count = GameData.getInstance().getFriendList().size();
				 for(int i = 0; i < count; i++){
	        	     if (((Player) GameData.getInstance().getFriendList().get(i)).playerId == playerId && ((Player) GameData.getInstance().getFriendList().get(i)).relation != 5) {
	        		    ((Player) GameData.getInstance().getFriendList().get(i)).relation = 0;
	        		    break;
	        	     }
			 	 }
			 	 if (GameData.getInstance().findPage("MenuFriend") != null) {
	        	     MenuFriend menu = (MenuFriend)GameData.getInstance().findPage("MenuFriend");
                     menu.needRefresh = true;
			     }
			 }
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
