/*
 * Decodes a friend packet by status byte and type code, then updates the UI and friend list to
 * match. Type 1 stores the sender's id and name and, when flag 2 is on, opens an answer dialog.
 * Type 2 builds a Player from the payload and appends it to the friend list, and type 3 only shows
 * a notice. The answer dialog receives this handler, and FriendRequestAcceptListener reads
 * friendId from it once the user replies.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class FriendAddHandler2 implements PacketListener {

	private byte result;
	private String message = "";
	/**
	 * Package access lets FriendRequestAcceptListener read it; each type 1 or 3 packet overwrites
	 * it, so a reply made after a newer packet arrives uses the newer id.
	 */
	long friendId;
	private String friendName ;

	@Override
	public void handle(IoSession sess, BodyPacket packet) 
	{
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		
		MiscUtil.logInfo(this.getClass(), "123");
		int type;
		
		// Only -1 and 0 are decoded further; any other status falls through to hiding the loading
		// dialog.
		result = buf.readByte();
		if (result == -1) 
		{
			message = buf.readShortString();
			MiscUtil.logInfo(this.getClass(), message);
		}
		else if (result == 0) 
		{
			type = buf.readInt();
			
			switch (type)
			{
				case 1:
					friendId = buf.readLong();
					friendName = buf.readShortString();
					if (GameData.getInstance().enabledFlags[2])
					{
						message = GameView.getInstance().getContext().getString(R.string.xxtx_addFriend1);
						message = String.format(message, friendName);
						showFriendRequestDialog(message);
					}
					
					break;
					
				case 2:
					// The reads follow the wire order: id, name, then seven ints from level to
					// intimacy.
					Player xx_player = new Player();
					xx_player.playerId = buf.readLong();
					xx_player.playerName = buf.readShortString();
					xx_player.level = buf.readInt();
					xx_player.job = buf.readInt();
					xx_player.gender = buf.readInt();
					xx_player.avatarId = buf.readInt();
					xx_player.vipLevel = buf.readInt();
					xx_player.onlineState = buf.readInt();
					xx_player.intimacy = buf.readInt();
					xx_player.relation = 0;

					if (GameData.getInstance().enabledFlags[2])
					{
						message = GameView.getInstance().getContext().getString(R.string.xxtx_addFriend2);
						message = String.format(message, xx_player.playerName);
						showNoticeDialog(message);
					}
					// Appended even when flag 2 suppresses the notice, and without a playerId
					// check, so a repeated type 2 packet adds a second entry.
					GameData.getInstance().getFriendList().add(xx_player);
					
					MenuFriend mf = (MenuFriend) GameData.getInstance().findPage("MenuFriend");
					if (mf != null)
					{
						mf.needRefresh = true;
					}
					break;
					
				case 3:
					friendId = buf.readLong();
					friendName = buf.readShortString();
					
					message = GameView.getInstance().getContext().getString(R.string.xxtx_addFriend3);
					message = String.format(message, friendName);
					showNoticeDialog(message);
					break;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

	private void showNoticeDialog(String content) 
	{
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(content);
		dialog.setResultListener(new FriendRequestNoticeListener(this));
		GameView.getInstance().addPage(dialog);
	}

	private void showFriendRequestDialog(String content) 
	{
		GameDialog dialog = new GameDialog(3, 4);
		dialog.setMessage(content);
		dialog.setResultListener(new FriendRequestAcceptListener(this));
		GameView.getInstance().addPage(dialog);
	}
}
