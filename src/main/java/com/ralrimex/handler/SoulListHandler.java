/*
 * Decodes the full soul inventory for the MenuJiTian page. The body holds two counted lists with
 * the same ten-int record layout; the first becomes the page's bag souls and the second its
 * equipped souls. Each record becomes a MenuItem, and reset() is called after its fields are set.
 * If the page is not open the lists are built and dropped; on a -1 code the failure text goes to
 * the game handler. The loading dialog is hidden at the end either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MenuItem;
import com.ralrimex.game.view.MenuJiTian;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * (##)(1字节)武魂信息
 */
public class SoulListHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			// First list: bag souls, handed to setBagSouls below.
			Vector ruqi = new Vector();
			// A count of 0 skips the loop and gives an empty vector, which still replaces the
			// page's list.
			int sum = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量" + sum);
			for (int i = 0; i < sum; i++) {
				int id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>格子id" + id);
				int types = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型" + types);
				int grades = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>等级" + grades);
				int effect = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>品质" + effect);
				int isuse = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>是否使用过" + isuse);
				int value = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>属性值" + value);
				int chip_num = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>炼化碎片数" + chip_num);
				int power = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力" + power);
				int next_val = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>下个等级值" + next_val);
				int need_num = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>需要碎片数量" + need_num);
				// Field mapping: id to slotId, types to soulType, grades to level, effect to
				// quality, isuse to used, value to attrValue, chip_num to refineShards; keep it in
				// step with LampLightHandler and SoulUpdateHandler.
				MenuItem soul = new MenuItem();
				soul.slotId = id;
				soul.soulType = types;
				soul.level = grades;
				soul.quality = effect;
				soul.refineShards = chip_num;
				soul.used = isuse;
				soul.attrValue = value;
				soul.power = power;
				soul.nextLevelValue = next_val;
				soul.needShards = need_num;
				soul.reset();
				ruqi.add(soul);
			}
			// The second list starts right after the last field of the first, and its records use
			// the identical field order.
			Vector goods = new Vector();
			int sum2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量" + sum2);
			for (int i = 0; i < sum2; i++) {
				int id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>格子id" + id);
				int types = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型" + types);
				int grades = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>等级" + grades);
				int effect = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>品质" + effect);
				int isuse = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>是否使用过" + isuse);
				int value = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>属性值" + value);
				int chip_num = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>炼化碎片数" + chip_num);
				int power = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力" + power);
				int next_val = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>下个等级值" + next_val);
				int need_num = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>需要碎片数量" + need_num);
				MenuItem soul = new MenuItem();
				soul.slotId = id;
				soul.soulType = types;
				soul.level = grades;
				soul.quality = effect;
				soul.refineShards = chip_num;
				soul.used = isuse;
				soul.attrValue = value;
				soul.power = power;
				soul.nextLevelValue = next_val;
				soul.needShards = need_num;
				soul.reset();
				goods.add(soul);
			}
			if (GameData.getInstance().findPage("MenuJiTian") != null) {
				MenuJiTian cd = (MenuJiTian) GameData
						.getInstance().findPage("MenuJiTian");
				// Both lists are replaced wholesale rather than merged, and needRefresh is set
				// only after both are in place.
				cd.setBagSouls(ruqi);
				cd.setEquippedSouls(goods);
				cd.needRefresh = true;
			}

		} else {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			// what 2 and arg1 3 match the failure messages posted by the other handlers in this
			// package.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = message;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
