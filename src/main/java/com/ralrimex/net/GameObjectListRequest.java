/*
 * Serialises a list of game objects as an int count, then the list size, then four ints per
 * CardInfo, RoleTemplate or GameItem entry: id, a kind code (0, 1 or 2), an amount and a bag slot.
 * One constructor wraps a single object with an explicit count. The other takes a whole vector and
 * leaves count at 0.
 */
package com.ralrimex.net;

import java.util.Vector;

import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class GameObjectListRequest extends Packet
{
	private int count;
	private Vector items;
	
	public GameObjectListRequest(short cmd, GameData obj, int paramSpeed)
	{
		count = 0;
		items = new Vector();
		items.add(obj);
		count = paramSpeed;
		super.setCmd(cmd);
	}
	
	public GameObjectListRequest(short cmd, Vector seller)
	{
		count = 0;
		// The vector is held by reference, so changes the caller makes before getBody show up in
		// the body.
		items = seller;
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		DataBuffer dataBuffer = DataBuffer.allocate(20).setAutoExpand(true);
		
		MiscUtil.logInfo(this.getClass(), ">>>>>>count " + count);
		dataBuffer.writeInt(count);
		
		int size = 0;
		// A null vector writes size 0 and no entries.
		if (items == null)
			size = 0;
		else
			size = items.size();
				
		MiscUtil.logInfo(this.getClass(), ">>>>>>size " + size);
		dataBuffer.writeInt(size);
		
		for (int i = 0; i < size; i ++) 
		{
			// Every entry must be a GameData, or this cast throws ClassCastException.
			GameData obj = (GameData)items.get(i);
			if (obj instanceof CardInfo)
			{
				CardInfo equ = (CardInfo)obj;

				MiscUtil.logInfo(this.getClass(), ">>>>>>equ.madeEquipId " + equ.id);
				dataBuffer.writeInt(equ.id);

				// A card always goes out with kind 0 and amount 1.
				dataBuffer.writeInt(0);
				dataBuffer.writeInt(1);
				MiscUtil.logInfo(this.getClass(), ">>>>>>inBagPosId " + equ.bagPosition);
				dataBuffer.writeInt(equ.bagPosition);
			}
			else if (obj instanceof RoleTemplate)
			{
				RoleTemplate pro = (RoleTemplate)obj;

				MiscUtil.logInfo(this.getClass(), ">>>>>>propId " + pro.id);
				dataBuffer.writeInt(pro.id);

				// For example, a RoleTemplate with id 5, count 3 and slot 2 writes 5, 1, 3, 2.
				dataBuffer.writeInt(1);

				MiscUtil.logInfo(this.getClass(), ">>>>>>pro.count " + pro.count);
				dataBuffer.writeInt(pro.count);

				dataBuffer.writeInt(pro.slot);
			}
			else if (obj instanceof GameItem)
			{
				GameItem stu = (GameItem)obj;

				MiscUtil.logInfo(this.getClass(), ">>>>>>stu.stuffId " + stu.id);
				dataBuffer.writeInt(stu.id);

				dataBuffer.writeInt(2);

				MiscUtil.logInfo(this.getClass(), ">>>>>>stu.count " + stu.count);
				dataBuffer.writeInt(stu.count);

				MiscUtil.logInfo(this.getClass(), ">>>>>>stu.inBagPosId " + stu.slotIndex);
				dataBuffer.writeInt(stu.slotIndex);
			}
		}

		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
