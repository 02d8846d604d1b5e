/*
 * Decodes the server's bag-contents reply and rebuilds the bag list in GameData from it. On
 * success it reads a count and that many fixed-size entries, then sets GameData.stage to 6. On an
 * error reply it reads past the error string and leaves both the list and the stage as they were.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BagStuffHandler implements PacketListener
{
	/**
	 * Public, and it keeps the status byte of the last packet handled; -1 marks an error reply.
	 */
	public byte status;
	private GameItem stuff;
	@Override 
	public void handle(IoSession session, BodyPacket bPacket)
	{
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody()); 
		status = dp.readByte();
		
		if(status == -1)
		{
			//如果status为-1，说明出错了！
			dp.readShortString();
		}
		else
		{
			// The list is cleared only on success, so an error reply keeps the old contents, and a
			// count of zero leaves the bag empty.
			GameData.getInstance().getBagStuffList().clear();
			int size = dp.readInt();
			MiscUtil.logInfo(BagStuffHandler.class, "size "+size);
			//如果status不为-1，读出size
			if(size > 0)
			{
				for(int i=0; i<size; i++)
				{
					// Each entry is four ints read in this fixed order, 16 bytes in all, so a
					// count of 3 uses 48 bytes after the count field.
					int inBagPos = dp.readInt();
					int stuffId = dp.readInt();
					int stuffNum = dp.readInt();
					int sellPrice = dp.readInt();
					MiscUtil.logInfo(BagStuffHandler.class, "stuffId "+stuffId+" inBagPos "+inBagPos+" stuffNum "+stuffNum);
					// Fills in the object that getGameItem returns for this id and adds it to the
					// bag list.
					stuff = GameData.getInstance().getGameItem(stuffId);
					stuff.id = stuffId;
					stuff.count = stuffNum;
					stuff.slotIndex = inBagPos;
					stuff.sellPrice = sellPrice;
					GameData.getInstance().addBagStuff(stuff);
				}
			}
			GameData.getInstance().stage = 6;
		}
		
		
	}
}
