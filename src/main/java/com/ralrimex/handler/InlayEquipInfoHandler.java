/*
 * Rebuilds the inlay slots and power of one equipment item from a full slot list. It picks the
 * item from the open explain pages, or from the shared equipment map when MenuEquipExplain is
 * closed and the operation page is open. It then reads a count of slot records, stores each by its
 * 1-based hole number, sets power to the value that follows, and refreshes each open page. A -1
 * code only logs, and the loading overlay is hidden in every case.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.view.MenuEquipExplain;
import com.ralrimex.game.view.MenuEquipExplain2;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class InlayEquipInfoHandler implements PacketListener {

	/**
	 * 响应错误代码
	 */
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1)// 错误信息
		{
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), msg);
		}else{
			MiscUtil.logInfo(this.getClass(), "InlayEquipInfoAction Success");
			// 装备ID
			int madeEquipId = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "madeEquipId " + madeEquipId);
			// Stays null when no open page holds this id. The whole reply is then still read, but
			// nothing is stored.
			CardInfo ci = null;
			//获取要更新的装备
			if(GameData.getInstance().findPage("MenuEquipExplain2")!=null)
			{
				MiscUtil.logInfo(this.getClass(), ">>>>>>1"+((MenuEquipExplain2)GameData.getInstance().findPage("MenuEquipExplain2")).getItem().id);
				MiscUtil.logInfo(this.getClass(), ">>>>>>2"+madeEquipId);
				if(((MenuEquipExplain2)GameData.getInstance().findPage("MenuEquipExplain2")).getItem().id == madeEquipId)
				{
					ci =((MenuEquipExplain2)GameData.getInstance().findPage("MenuEquipExplain2")).getItem();
				}
			}
			// Checked after MenuEquipExplain2, so if both explain views hold this id, the
			// MenuEquipExplain item wins. The equipment map is used only when MenuEquipExplain is
			// closed.
			if(GameData.getInstance().findPage("MenuEquipExplain")!=null)
			{
				MiscUtil.logInfo(this.getClass(), ">>>>>>3"+((MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain")).getItem().id);
				MiscUtil.logInfo(this.getClass(), ">>>>>>4"+madeEquipId);
				if(((MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain")).getItem().id == madeEquipId)
				{
					ci =((MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain")).getItem();
				}
			}
			else if(GameData.getInstance().findPage("MenuEquipOperation")!=null)
			{
				ci = GameData.getInstance().getEquipMap().get(madeEquipId);
			}
			//更新槽
			int size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>> size "+size);
			if(size>0)
			{
				for(int i = 0; i<size; i++)
				{
					SlotInfo2 sf = new SlotInfo2();
					// 当前镶嵌的槽，位置
					int holeId = buffer.readInt();
					//槽质量
					int holeQuality = buffer.readInt();
					//槽状态
					int holeStatus = buffer.readInt();
					// Every field is read even when ci is null, because inlayPower follows the
					// slot records and would be misread if any were skipped.
					int sutffId = buffer.readInt();
					String attr1 = buffer.readShortString();
					//伤害1值
					int value1 = buffer.readInt();
					String attr2 = buffer.readShortString();
					//伤害2值
					int value2 = buffer.readInt();
					MiscUtil.logInfo(this.getClass(), "madeEquipId " + madeEquipId);
					MiscUtil.logInfo(this.getClass(), "holeId " + holeId);
					MiscUtil.logInfo(this.getClass(), "holeQuality " + holeQuality);
					MiscUtil.logInfo(this.getClass(), "holeStatus " + holeStatus);
					MiscUtil.logInfo(this.getClass(), "sutffId " + sutffId);
					MiscUtil.logInfo(this.getClass(), "attr1 " + attr1);
					MiscUtil.logInfo(this.getClass(), "value1 " + value1);
					MiscUtil.logInfo(this.getClass(), "attr2 " + attr2);
					MiscUtil.logInfo(this.getClass(), "value2 " + value2);
					
					sf.id = holeId;
					sf.status = holeStatus;
					sf.quality = holeQuality;
					if(sutffId!=-1)
						sf.item = GameData.getInstance().getGameItem(sutffId);
					// Each record replaces slots[holeId-1], so a record for hole 2 overwrites
					// slots[1]. Holes not listed keep their old entry.
					if(ci!=null)
						ci.slots[holeId-1] = sf;
				}
			}	
			// 更新装备战力
			int inlayPower = buffer.readInt();
			// Power is replaced outright here, whereas the inlay action reply adds to it.
			if(ci!=null)
				ci.power = inlayPower;
			
			//更新页面，信息刷新
			if(GameData.getInstance().findPage("MenuEquipExplain")!=null)
			{
				((MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain")).refreshAfterMake();
			}
			if(GameData.getInstance().findPage("MenuEquipExplain2")!=null)
			{
				((MenuEquipExplain2)GameData.getInstance().findPage("MenuEquipExplain2")).refreshAfterMake();
			}
			if(GameData.getInstance().findPage("MenuEquipOperation")!=null)
			{
				((MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation")).fillHoles();
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
