/*
 * Loads the member list of the player's gang into the MenuGangNew page and records the local
 * player's own gang role. Status -1 shows the server's text in a GameDialog wired to
 * GangMemberListListener. Status 0 first checks the local player's gang index and closes the
 * MenuGang page if it is -1. Otherwise it reads the player's role id and a counted list of
 * members, each turned into a Player. The loading dialog is hidden on every path, including the
 * early return.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuGangNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangMemberListHandler implements PacketListener{
	private byte result;
	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData = arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		result = buffer.readByte();
		if(result == -1) {
    		GameDialog md = new GameDialog(5, 0);
    		md.setMessage(buffer.readShortString());
    		md.setResultListener(new GangMemberListListener(this));
    		GameView.getInstance().addPage(md);
        }else if(result == 0){
        	// the player is in no gang
        	if(GameData.getInstance().getPlayer().defaultIndexD == -1){
        		GameView.getInstance().closePageByName("MenuGang");
        		// The early return skips the hideLoading call at the end of handle, so it is
        		// called here; the rest of the packet is left unread.
        		GameView.getInstance().getLoadingDialog().hideLoading();
        		return;
        	}
        	MiscUtil.logInfo(getClass(), "帮会成员列表");
			if(GameData.getInstance().findPage("MenuGangNew") != null && ((MenuGangNew)GameData.getInstance().findPage("MenuGangNew")).memberList != null){
				((MenuGangNew)GameData.getInstance().findPage("MenuGangNew")).memberList.clear();
			}
			// The first int after the status is the local player's own role and is stored on the
			// player, separate from each member's positionId read below.
			int id = buffer.readInt();
			MiscUtil.logInfo(getClass(), "-----id " + id);
			GameData.getInstance().getPlayer().gangRole = id;
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "----- size " + size);
			// Each member record is read as id, name, position id, position text, level, menpai
			// id, value and statue, in that order, with no length field to skip a record.
			for(int i=0;i<size;i++){
				long playerId = buffer.readLong();
				MiscUtil.logInfo(getClass(), "----- playerId " + playerId);
				String playerName = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- playerName " + playerName);
				int positionId = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- positionId " + positionId);
				String positionStr = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- positionStr " + positionStr);
				int levelId = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- level " + levelId);
				int menpaiId = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- menpaiId " + menpaiId);
				int value = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- value " + value);
				String statue = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- statue " + statue);
				Player player = new Player();
				player.playerId = playerId;
				player.playerName = playerName;
				player.gangRole = positionId;
				player.emptyTextB = positionStr;
				player.level = levelId;
				player.menpai = menpaiId;
				player.value = value;
				player.statue = statue;
				player.refreshSect();
				if(GameData.getInstance().findPage("MenuGangNew") != null){
					((MenuGangNew)GameData.getInstance().findPage("MenuGangNew")).memberList.add(player);
				}
			}
			// listDirty is set once, after all members are added, and also when size is 0, so an
			// empty reply still marks the cleared list.
			if(GameData.getInstance().findPage("MenuGangNew") != null){
				((MenuGangNew)GameData.getInstance().findPage("MenuGangNew")).listDirty = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
