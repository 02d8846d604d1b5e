/*
 * Turns a flower-count list reply into Player records and hands the finished list to the open
 * MenuFlowerList page, if there is one. The reply starts with a status byte. If it is -1, an error
 * string follows; any other value is followed by an int count and that many records. The loading
 * dialog is hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFlowerList;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class FlowerListRefreshHandler implements PacketListener
{
	/**
	 * Status byte of the most recent reply, kept on the instance between calls.
	 */
	private int status;

	@Override
	public void handle(IoSession session, BodyPacket bPacket)
	{
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody());
		status = dp.readByte();

		if (status != -1)
		{
			Player tmp ;
			Vector<Player> flowerData = new Vector<Player>() ;
			
			int size = dp.readInt();
			MiscUtil.logInfo(FlowerListRefreshHandler.class, "the size is "+size);
			
			for (int i = 0; i < size; i++)
			{
				// Fields are read in wire order: long id, short string name, int flower count, int
				// level, short string, int menpai, int friendMode. Reading them in any other order
				// misreads this record and every one after it.
				tmp = new Player();
				tmp.playerId = dp.readLong();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---id"+tmp.playerId);
				tmp.playerName = dp.readShortString();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---name" + tmp.playerName);
				tmp.flowerCount = dp.readInt();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---flower count is " + tmp.flowerCount);
				tmp.level = dp.readInt();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---level"+tmp.level);
				tmp.emptyTextA = dp.readShortString();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---banghui"+tmp.emptyTextA);
				tmp.menpai = dp.readInt();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---menpai"+tmp.menpai);
				tmp.friendMode = dp.readInt();
				MiscUtil.logInfo(FlowerListRefreshHandler.class, "---status"+tmp.friendMode);
				
				// Called only after every field of this record has been filled.
				tmp.refreshSect();
				flowerData.add(tmp);
			}
			
			MenuFlowerList flowerList ;
			if(GameData.getInstance().findPage("MenuFlowerList") != null)
			{
				flowerList = (MenuFlowerList)GameData.getInstance().findPage("MenuFlowerList");
				// The page's field is replaced by the fully built vector, and needsRefresh asks
				// the page to redraw from it.
				flowerList.flowerData = new Vector<Player>();
				flowerList.flowerData = flowerData;
				flowerList.needsRefresh = true ;
			}
		}
		else
		{
			// Reads the error text off the buffer; it is neither logged nor shown.
			dp.readShortString();
		}
		// Sits outside the branches, so the dialog closes after an error too, and also when no
		// flower page is open.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
