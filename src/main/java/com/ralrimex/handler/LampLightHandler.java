/*
 * Decodes the lamp-lighting reply and pushes it into the open MenuJiTian page. On success the body
 * is read strictly in order: silver cost, rate string, a counted list of obtained-soul previews,
 * lit level, fragment count, then one full soul record that is added to the page's bag souls. On a
 * -1 code the failure text goes to the game handler instead. Both paths end by hiding the loading
 * dialog.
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
 * (##)(1字节)点亮天灯
 */
public class LampLightHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			int need2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>点灯消耗银两 " + need2);
			String rate = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>点灯概率 " + rate);
			// Counted list: an int s followed by s pairs of (int id, short-string rate); a count
			// of 0 leaves an empty vector that still replaces the page's obtained souls.
			Vector souls = new Vector();
			int s = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得武魂数量 " + s);
			for (int t = 0; t < s; t++) {
				MenuItem soul = new MenuItem();
				int id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型 " + id);
				String successRate = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>获得武魂的概率 " + successRate);
				// Preview entries carry only the read id in quality and the rate string in
				// tag. Every other field stays at its MenuItem default.
				soul.quality = id;
				soul.tag = successRate;
				souls.add(soul);

			}
			// The fields after the list are read in this fixed order, so moving any readInt would
			// shift every later value.
			int tianles = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>天灯的层次" + tianles);
			int patch_num = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>碎片数量" + patch_num);
			// These ten ints use the same soul record layout that SoulListHandler reads for each
			// entry.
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
			int power1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>战力" + power1);
			int next_val = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>下个等级值" + next_val);
			int need_num = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>需要碎片数量" + need_num);
			MenuItem soul = new MenuItem();
			soul.slotId = id;
			soul.soulType = types;
			soul.level = grades;
			soul.quality = effect;
			soul.used = isuse;
			soul.attrValue = value;
			soul.refineShards = chip_num;
			soul.power = power1;
			soul.nextLevelValue = next_val;
			soul.needShards = need_num;
			// reset() is called only after all fields are assigned, as in SoulListHandler and
			// SoulUpdateHandler.
			soul.reset();

			// If the page is not open, the decoded values are dropped, though the whole body has
			// still been read.
			if (GameData.getInstance().findPage("MenuJiTian") != null) {
				MenuJiTian cd = (MenuJiTian) GameData
						.getInstance().findPage("MenuJiTian");
				cd.costSilver = need2;
				cd.successRate = rate;
				cd.litCount = tianles;
				cd.fragmentCount = patch_num;
				cd.setObtainedSouls(souls);
				cd.getBagSouls().add(soul);
				cd.needRefresh = true;
			}
		} else {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			// Failure path: the message goes to the game handler with what 2 and arg1 3, the same
			// pattern the other handlers here use.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = message;
			msg.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}

}
