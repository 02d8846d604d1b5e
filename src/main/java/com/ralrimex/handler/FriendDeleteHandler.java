/*
 * Handles friend-deletion replies from the server: status -1 logs a message, and status 0 carries
 * a flag int that picks the branch. A flag other than 1 confirms our own deletion and removes the
 * matching friend entry at once. A flag of 1 means the other player deleted us, and removal waits
 * for FriendDeleteCallback after the user answers the dialog. playerId is package-visible so that
 * callback can read it.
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

public class FriendDeleteHandler implements PacketListener{
	private byte code;
	private String message = "";
	long playerId;
	private String playerName;
	
	private void showDialog( String str ){
		GameDialog d = new GameDialog(5, 0);
		d.setMessage( str );
		d.setResultListener(new FriendDeleteCallback(this));
		GameView.getInstance().addPage( d );
		
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		MiscUtil.logInfo(getClass(), "3333");
		code = db.readByte();
		if (code == -1) {
			message = db.readShortString();
			MiscUtil.logInfo(getClass(), message);
		} else if (code == 0) {
			 MiscUtil.logInfo(getClass(), "4444");
			 int temp = db.readInt();
			 if (1 != temp) {
				 playerId = (long) db.readLong();
				 for(int i = 0; i < GameData.getInstance().getFriendList().size(); i++){
					 Player play = (Player) GameData.getInstance().getFriendList().get(i);
					 if( play.playerId == playerId){
						 // Only an entry with relation 0 is removed. An entry with the same id but
						 // another relation stays, and the search continues.
						 if (play.relation == 0) {
					       GameData.getInstance().getFriendList().remove(i);
					       break;
				        }
					 }
				 }
				 if (GameData.getInstance().findPage("MenuFriend") != null) {
						MenuFriend menu = (MenuFriend)GameData.getInstance().findPage("MenuFriend");
						menu.needRefresh = true;

	                 }
			 }
			 else{
				 //对方将自己删除，弹窗提示
				 MiscUtil.logInfo(getClass(), "xx将你删除");
				 // The friend list is not changed here. FriendDeleteCallback removes the entry,
				 // using this stored playerId, once the dialog returns 0.
				 playerId = (long) db.readLong();
				 playerName = db.readShortString();
				 MiscUtil.logInfo(getClass(), "玩家id"+playerId);
				 MiscUtil.logInfo(getClass(), "玩家姓名"+playerName);
				 // This local message shadows the field, so the field keeps its earlier value. The
				 // string's format slot receives the deleting player's name.
				 String message = GameView.getInstance().getContext().getString(R.string.xxtx_deletePlayer);
				showDialog(String.format(message, playerName));
			 }
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
