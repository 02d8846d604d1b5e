/*
 * Handles the reply carrying upgrade formulas. A -1 code leaves the shared formula list as it was
 * and posts the error text to the game handler as a Message with what 2 and arg1 3. Any other code
 * clears the list and appends one Formula for each record of twelve ints.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Formula;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Loads the upgrade formula table into the shared formula list, replacing its previous contents.
 */
public class UpgradeInfoListHandler implements PacketListener
{
	/**
	 * 响应错误代码
	 */
	private int resultCode;

	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1)// 错误信息
		{
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+msg);
			// The text is handed to the game handler rather than shown here, so whatever reacts to
			// it runs on that handler's thread.
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}else{
			// The list is cleared before size is read, so a size of 0 or less leaves it empty.
			GameData.getInstance().getFormulaList().clear();
			int size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "size "+size);
			for(int i =0; i<size; i++)
			{
				// The wire order is level, faction, type, money, stones, rate, then waiGong,
				// neiGong, waiFang, neiFang, waiZhao and neiZhao. This differs from the order the
				// Formula fields are assigned below, so a new field must be added among the reads
				// at its wire position.
				int upgradeLvl = buffer.readInt();
				int factionId = buffer.readInt();
				int equipType = buffer.readInt();
				int money = buffer.readInt();
				int stoneNum = buffer.readInt();
				int rate = buffer.readInt();
				int waiGong = buffer.readInt();
				int neiGong = buffer.readInt();
				int waiFang = buffer.readInt();
				int neiFang = buffer.readInt();
				int waiZhao = buffer.readInt();
				int neiZhao = buffer.readInt();
				Formula f = new Formula();
				f.factionId = factionId;//职业
				f.equipType = equipType;//装备类型
				f.level = upgradeLvl;//装备等级
				f.successRate = rate;
				f.silverCost = money;
				f.stuffCount = stoneNum;
				f.outerAttack = waiGong;//外攻
				f.innerAttack = neiGong;//内攻
			    f.outerDefense = waiFang;//外防
		        f.innerDefense = neiFang;//内防
		        f.outerSkill = waiZhao;//外招
				f.innerSkill = neiZhao;//内招
				MiscUtil.logInfo(this.getClass(), "upgradeLvl "+upgradeLvl);
				MiscUtil.logInfo(this.getClass(), "factionId "+factionId);
				MiscUtil.logInfo(this.getClass(), "equipType "+equipType);
				MiscUtil.logInfo(this.getClass(), "money "+money);
				MiscUtil.logInfo(this.getClass(), "stoneNum "+stoneNum);
				MiscUtil.logInfo(this.getClass(), "rate "+rate);
				MiscUtil.logInfo(this.getClass(), "waiGong "+waiGong);
				MiscUtil.logInfo(this.getClass(), "neiGong "+neiGong);
				MiscUtil.logInfo(this.getClass(), "waifang "+waiFang);
				MiscUtil.logInfo(this.getClass(), "neifang "+neiFang);
				MiscUtil.logInfo(this.getClass(), "waizhao "+waiZhao);
				MiscUtil.logInfo(this.getClass(), "neizhao "+neiZhao);
				GameData.getInstance().getFormulaList().add(f);
			}
		}
	}
}
