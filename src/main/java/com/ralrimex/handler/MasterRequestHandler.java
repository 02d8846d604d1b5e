/*
 * Decodes a request packet whose status-0 body holds a request type and a type code. Type 1 stores
 * the requester's id and name and, when flag 4 is on, opens an answer dialog whose
 * MasterRequestAcceptListener reads requestType and playerId back from this handler. Type 2 builds
 * a Player and merges it into the friend list with relation 2 or 3, and type 3 shows a notice
 * naming the sender. Each status-0 packet marks an open MenuFriend page for refresh, and each
 * packet hides the loading dialog.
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

public class MasterRequestHandler implements PacketListener {

	private byte result;
	private String message = "";
	/**
	 * Shared with MasterRequestAcceptListener, which flips it between 0 and 1 when the user
	 * answers, so its value changes after the dialog closes.
	 */
	int requestType;
	long playerId;
	private String playerName ;
	
	/**
	 * Rebuilt for each type 2 packet, so a later packet does not overwrite the fields of an entry
	 * already added to the friend list.
	 */
	Player masterEntry = new Player();
	private boolean isFindF;
	
	@Override
	public void handle(IoSession sess, BodyPacket packet) 
	{
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		int type; 
		
		result = buf.readByte();
		if (result == -1) 
		{
			message = buf.readShortString();
			
			showMasterNoticeDialog(message);
		} 
		else if (result == 0) 
		{
			MiscUtil.logInfo(this.getClass(), "345665");
			 
			// requestType comes before the type code on the wire. A value other than 0 or 1
			// selects no string below, leaving message at whatever it held before.
			requestType = buf.readInt();
			type = buf.readInt();
			
			switch (type)
			{
				case 0:
					MiscUtil.logInfo(this.getClass(), "拜师收徒请求发送成功");
					break;
					
				case 1:
					playerId = buf.readLong();
					playerName = buf.readShortString();
					
					if (GameData.getInstance().enabledFlags[4])
					{
						if (requestType == 0)
						{
							message = GameView.getInstance().getContext().getString(R.string.xxtx_addMaster1);
						}
						else if (requestType == 1)
						{
							message = GameView.getInstance().getContext().getString(R.string.xxtx_addMaster4);
						}
						message = String.format(message, playerName);
						showMasterRequestDialog(message);
					}
					
					break;
					
				case 2:
					MiscUtil.logInfo(this.getClass(), "xx同意了你的拜师收徒请求");
					masterEntry = new Player();
					masterEntry.playerId = buf.readLong();
					masterEntry.playerName = buf.readShortString();
					masterEntry.level = buf.readInt();
					masterEntry.job = buf.readInt();
					masterEntry.gender = buf.readInt();
					masterEntry.avatarId = buf.readInt();
					masterEntry.vipLevel = buf.readInt();
					masterEntry.onlineState = buf.readInt();
					
					MiscUtil.logInfo(this.getClass(), "----- type = "+ requestType);
					if (requestType == 1)
					{
						// Request type 1 gives relation 3 and 0 gives 2; any other value leaves
						// relation at whatever a new Player starts with.
						masterEntry.relation = 3;
						message = GameView.getInstance().getContext().getString(R.string.xxtx_addMaster2);
					}
					else if (requestType == 0)
					{
						masterEntry.relation = 2;
						message = GameView.getInstance().getContext().getString(R.string.xxtx_addMaster5);
					}
					
					if (GameData.getInstance().enabledFlags[4])
					{
						// With no entries there is nothing to match, so the entry is appended
						// directly.
						if ((GameData.getInstance().getFriendList() == null)
								|| (GameData.getInstance().getFriendList().size() == 0))
						{
							GameData.getInstance().getFriendList().add(masterEntry);
						}
						else
						{
							isFindF = false;
							// update the relation of an existing entry, unless it is of type 5
							for (int i = 0; i < GameData.getInstance().getFriendList().size(); i++)
							{
								// Only the first matching entry is updated. For example, an entry
								// with this id and relation 0 becomes relation 2 when requestType
								// is 0. A matching entry with relation 5 is skipped, so if it is
								// the only match the new entry is appended beside it.
								if ((((Player)GameData.getInstance().getFriendList().get(i)).playerId == masterEntry.playerId) &&
										(((Player)GameData.getInstance().getFriendList().get(i)).relation != 5))
								{
									MiscUtil.logInfo(this.getClass(), "-------friend type is = "+masterEntry.relation);
									((Player)GameData.getInstance().getFriendList().get(i)).relation = masterEntry.relation;
									isFindF = true;
									break;
								}
							}
							if (!isFindF)
							{
								GameData.getInstance().getFriendList().add(masterEntry);
							}
						}
						
						message = String.format(message, masterEntry.playerName);
						showMasterNoticeDialog(message);
					}
					
					MenuFriend mf = (MenuFriend) GameData.getInstance().findPage("MenuFriend");
					if (mf != null)
					{
						mf.needRefresh = true;
					}
					
					break;
					
				case 3:
					MiscUtil.logInfo(this.getClass(), "xx拒绝了你的拜师收徒请求");
					playerId = buf.readLong();
					playerName = buf.readShortString();
					
					if (requestType == 0)
					{
						message = GameView.getInstance().getContext().getString(R.string.xxtx_addMaster3);
					}
					else if (requestType == 1)
					{
						message = GameView.getInstance().getContext().getString(R.string.xxtx_addMaster6);
					}
					message = String.format(message, playerName);
					showMasterNoticeDialog(message);
					break;
			}
			
			// For type 2 this repeats the refresh already set above; for types 0, 1 and 3 it is
			// the only one.
			MenuFriend mf = (MenuFriend) GameData.getInstance().findPage("MenuFriend");
			if (mf != null)
			{
				mf.needRefresh = true;
			}
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

	private void showMasterRequestDialog(String content) 
	{
		GameDialog dialog = new GameDialog(3, 4);
		dialog.setMessage(content);
		dialog.setResultListener(new MasterRequestAcceptListener(this));
		GameView.getInstance().addPage(dialog);
	}
	
	private void showMasterNoticeDialog(String content) 
	{
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(content);
		dialog.setResultListener(new MasterRequestNoticeListener(this));
		GameView.getInstance().addPage(dialog);
	}

}
