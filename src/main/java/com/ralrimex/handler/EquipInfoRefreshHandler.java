/*
 * Applies a server refresh of one equipment item's enhance level and seven stat values to each
 * open equipment page that holds it, then redraws those pages. On error it only logs the message.
 * The two explain pages are patched only when their shown item's id matches, and the operation
 * page's copy is looked up in the shared equipment map. The loading overlay is hidden on both
 * paths.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuEquipExplain;
import com.ralrimex.game.view.MenuEquipExplain2;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipInfoRefreshHandler implements PacketListener
{
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet)
	{
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		
		if(resultCode == -1) // 错误
		{
			// 错误信息
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), msg);
		}
		else // 成功
		{
			// 装备id
			int madeEquipId = buffer.readInt();
			// 强化等级
			int intensifyLv = buffer.readInt();
			// 外攻
			int waigong = buffer.readInt();
			// 外防
			int waifang = buffer.readInt();
			// 外招
			int waizhao = buffer.readInt();
			// 内攻
			int neigong = buffer.readInt();
			// 内防
			int neifang = buffer.readInt();
			// 内抗
			int neikang = buffer.readInt();
			// 内招
			int neizhao = buffer.readInt();
			
			// 打印
			MiscUtil.logInfo(this.getClass(), "\tequipment.madeEquipId" + madeEquipId);
			MiscUtil.logInfo(this.getClass(), "\tequipment.intensifyLv" + intensifyLv);
			MiscUtil.logInfo(this.getClass(), "\tequipment.waigong" + waigong);
			MiscUtil.logInfo(this.getClass(), "\tequipment.waifang" + waifang);
			MiscUtil.logInfo(this.getClass(), "\tequipment.neigong" + neigong);
			MiscUtil.logInfo(this.getClass(), "\tequipment.neifang" + neifang);
			MiscUtil.logInfo(this.getClass(), "\tequipment.neikang" + neikang);
			
			// 装备属性更新
			MenuEquipExplain explain = (MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain");
			if(explain!=null)
			{
				// Only a matching shown item is patched, but refreshPowerAfterChange runs whenever
				// the page is open, so a page showing a different item is redrawn with its
				// unchanged values.
				if(explain.getItem().id==madeEquipId)
				{
					CardInfo ci =explain.getItem();
					ci.enhanceLevel = intensifyLv;
					ci.waigong = waigong;
					ci.waifang = waifang;
					ci.waizhao = waizhao;
					ci.neigong = neigong;
					ci.neifang = neifang;
					ci.neikang = neikang;
					ci.neizhao = neizhao;
				}
				explain.refreshPowerAfterChange();
			}
			MenuEquipExplain2 explain2 = (MenuEquipExplain2)GameData.getInstance().findPage("MenuEquipExplain2");
			if(explain2!=null)
			{
				if(explain2.getItem().id==madeEquipId)
				{
					CardInfo ci =explain2.getItem();
					ci.enhanceLevel = intensifyLv;
					ci.waigong = waigong;
					ci.waifang = waifang;
					ci.waizhao = waizhao;
					ci.neigong = neigong;
					ci.neifang = neifang;
					ci.neikang = neikang;
					ci.neizhao = neizhao;
				}
				explain2.refreshPowerAfterChange();
			}
			
			//刷新操作页面
			MenuEquipOperation eqo = (MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation");
			if(eqo!=null)
			{
				// This copy is patched through the equipment map, not the page. An id missing from
				// the map leaves the data unchanged, but loadRecipe still reloads the page.
				if(GameData.getInstance().getEquipMap().containsKey(madeEquipId))
				{
					CardInfo ci =GameData.getInstance().getEquipMap().get(madeEquipId);
					ci.enhanceLevel = intensifyLv;
					ci.waigong = waigong;
					ci.waifang = waifang;
					ci.waizhao = waizhao;
					ci.neigong = neigong;
					ci.neifang = neifang;
					ci.neikang = neikang;
					ci.neizhao = neizhao;
				}
				eqo.loadRecipe();
			}
		}
		
		// Reached on success and error alike, so the loading overlay is cleared whatever the
		// result code.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
