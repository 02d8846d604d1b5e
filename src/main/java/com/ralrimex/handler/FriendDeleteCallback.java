/*
 * Result listener for the dialog shown when another player deletes us. On result 0 it removes that
 * player from the friend list and flags an open friend page for refresh.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.game.view.ResultListener;

class FriendDeleteCallback implements ResultListener{
	final FriendDeleteHandler owner;
	FriendDeleteCallback(FriendDeleteHandler owner){
		this.owner = owner;
	}
	@Override
	public void onResult(int result) {
		if (result == 0) {
			for(int i = 0; i < GameData.getInstance().getFriendList().size(); i++){
				 Player play = (Player) GameData.getInstance().getFriendList().get(i);
				 // owner.playerId is read when the dialog answers, so it holds whatever id that
				 // handler stored last. The first entry with that id is removed whatever its
				 // relation.
				 if( play.playerId == owner.playerId){
				       GameData.getInstance().getFriendList().remove(i);
				       break;
			     }
			 }
			if (GameData.getInstance().findPage("MenuFriend") != null) {
				MenuFriend menu = (MenuFriend)GameData.getInstance().findPage("MenuFriend");
				menu.needRefresh = true;
			}
			
		}
	}

}
