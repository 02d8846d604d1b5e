/*
 * Handles the result of an equipment upgrade attempt. The reply carries a success value, then an
 * item id, enhance level and seven stats. The stats are copied onto the item in the shared
 * equipment map, the open explain and operation pages are redrawn, and a MenuEquipUpdateResult
 * page is pushed carrying the success value. A -1 code only logs the server message, and the
 * loading overlay is hidden on both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuEquipExplain;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.game.view.MenuEquipUpdateResult;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipUpdateHandler implements PacketListener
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
			// 是否成功了
			int isSuccess = buffer.readInt();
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
			MiscUtil.logInfo(this.getClass(), "\tisSuccess" + isSuccess);
			MiscUtil.logInfo(this.getClass(), "\tequipment.madeEquipId" + madeEquipId);
			MiscUtil.logInfo(this.getClass(), "\tequipment.intensifyLv" + intensifyLv);
			MiscUtil.logInfo(this.getClass(), "\tequipment.waigong" + waigong);
			MiscUtil.logInfo(this.getClass(), "\tequipment.waifang" + waifang);
			MiscUtil.logInfo(this.getClass(), "\tequipment.neigong" + neigong);
			MiscUtil.logInfo(this.getClass(), "\tequipment.neifang" + neifang);
			MiscUtil.logInfo(this.getClass(), "\tequipment.neikang" + neikang);
			
			CardInfo ci = null;
			// madeEquipId may be absent from the point map.
			ci = GameData.getInstance().getEquipMap().get(madeEquipId);
			// When the id is absent, the stats are discarded, but the pages are still redrawn and
			// the result page is still shown.
			if(ci != null)
			{
				ci.enhanceLevel = intensifyLv;
				ci.waigong = waigong;
				ci.waifang = waifang;
				ci.waizhao = waizhao;
				ci.neigong = neigong;
				ci.neifang = neifang;
				ci.neikang = neikang;
				ci.neizhao = neizhao;
			}
			//刷新操作页面
			MenuEquipExplain explain = (MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain");
			if(explain!=null)
			{
				explain.refreshPowerAfterChange();
			}

			//刷新操作页面
			MenuEquipOperation eqo = (MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation");
			if(eqo!=null)
			{	
				eqo.loadRecipe();
			}
			// A new result page is created for each reply, so two replies add two pages.
			MenuEquipUpdateResult result = new MenuEquipUpdateResult();
			result.resultCode = isSuccess;
			GameView.getInstance().addPage(result);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
