/*
 * Applies the result of inlaying one stone into one equipment slot. On success it reads the slot
 * description and a power value, then looks for the item among worn equipment and, only if it is
 * absent there, in the bag list. It adds the power to the item, replaces the slot and refreshes
 * the operation page. A -1 code only logs the message, and the loading overlay is hidden in every
 * case.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.mina.core.session.IoSession;

public class InlayEquipActionHandler implements PacketListener
{
	 private byte resultCode;
	

	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if(resultCode!=-1)//成功
		{
			MiscUtil.logInfo(this.getClass(), "InlayEquipAction Success");
			// 装备ID
			int madeEquipId = buffer.readInt();
			// 当前镶嵌的槽，位置
			int holeId = buffer.readInt();
			//槽质量
			int holeQuality = buffer.readInt();
			//槽状态
			int holeStatus = buffer.readInt();
			// The attribute strings and values are logged but not stored. They are still read so
			// that inlayPower is taken from the right position.
			int sutffId = buffer.readInt();
			String attr1 = buffer.readShortString();
			//伤害1值
			int value1 = buffer.readInt();
			String attr2 = buffer.readShortString();
			//伤害2值
			int value2 = buffer.readInt();
			//装备战力
			int inlayPower = buffer.readInt();
			
			MiscUtil.logInfo(this.getClass(), "madeEquipId " + madeEquipId);
			MiscUtil.logInfo(this.getClass(), "holeId " + holeId);
			MiscUtil.logInfo(this.getClass(), "holeQuality " + holeQuality);
			MiscUtil.logInfo(this.getClass(), "holeStatus " + holeStatus);
			MiscUtil.logInfo(this.getClass(), "sutffId " + sutffId);
			MiscUtil.logInfo(this.getClass(), "attr1 " + attr1);
			MiscUtil.logInfo(this.getClass(), "value1 " + value1);
			MiscUtil.logInfo(this.getClass(), "attr2 " + attr2);
			MiscUtil.logInfo(this.getClass(), "value2 " + value2);
			MiscUtil.logInfo(this.getClass(), "inlayPower " + inlayPower);
		    // 更新对应装备的镶嵌槽
			boolean flag = false;
			List<CardInfo> cardList = GameData.getInstance().getWornEquipList();
			for(Iterator<CardInfo> itr = cardList.iterator(); itr.hasNext();)
			{
				CardInfo info = itr.next();
				if(info.id == madeEquipId)
				{
					// Power is increased by inlayPower, not replaced: an item at 120 with
					// inlayPower 30 ends at 150.
					info.power += inlayPower;
					info.status = 1;
					SlotInfo2 slot = new SlotInfo2();
					slot.id = holeId;
					slot.status = holeStatus;
					slot.quality = holeQuality;
					// A stuff id of -1 leaves slot.item as a new SlotInfo2 holds it.
					if(sutffId !=-1)
						slot.item = GameData.getInstance().getGameItem(sutffId);
					// holeId is 1-based: hole 1 goes to slots[0] and hole 3 to slots[2]. A holeId
					// of 0, or one beyond the array length, throws.
					info.slots[holeId-1] = slot;
					flag = true;
					break;
				}
			}
			// The bag list is searched only when the worn list had no match. An id in neither list
			// changes no item, but the page is still refreshed.
			if(!flag)
			{
				List<CardInfo> cardList1  = GameData.getInstance().getBagEquipList();
				for(Iterator<CardInfo> itr = cardList1.iterator(); itr.hasNext();)
				{
					CardInfo info = itr.next();
					if(info.id == madeEquipId)
					{
						info.power += inlayPower;
						info.status = 1;
						SlotInfo2 slot = new SlotInfo2();
						slot.id = holeId;
						slot.status = holeStatus;
						slot.quality = holeQuality;
						if(sutffId!=-1)
							slot.item = GameData.getInstance().getGameItem(sutffId);
						info.slots[holeId-1] = slot;
						break;
					}
			}	
			}
			MenuEquipOperation eqo = (MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation");
			if(eqo!=null)//页面存在 进行数据更新和刷新
				{
				eqo.flag2=true;
				eqo.removeStone();
				}
		
		}
		else
		{
			//装备镶嵌失败
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), msg);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
