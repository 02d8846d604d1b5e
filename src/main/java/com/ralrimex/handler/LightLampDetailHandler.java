/*
 * Parses the complete lamp-lighting state and pushes it into the MenuJiTian view. After the result
 * byte, the body holds: silver cost, a rate string, a list of (type, rate string) entries, lit
 * count, fragment count, unlocked slot count, and two lists of ten-int soul records. The first
 * record list becomes the equipped souls and the second becomes the bag souls. An error reply is
 * forwarded as a message to the game handler. The loading dialog is hidden afterwards in both
 * cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MenuItem;
import com.ralrimex.game.view.MenuJiTian;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 点灯整体信息
 *
 */
public class LightLampDetailHandler implements PacketListener {
	/**
	 * Kept as a field, but it is only read within the same handle call that sets it.
	 */
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		// Any code other than -1 counts as success. A -1 reply is followed only by an error
		// string.
		if (resultCode != -1) {
			int d_1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>点灯消耗银两 " + d_1);
			String d_2 = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>点灯概率 " + d_2);
			Vector<MenuItem> d_3 = new Vector<MenuItem>();
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得武魂数量 " + size);
			// Each entry is one int and one short string. The int goes into quality and the string
			// into tag. For example, size 2 means four reads before the lit count.
			for (int i = 0; i < size; i++) {
				MenuItem item = new MenuItem();
				int d_4 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型 " + d_4);
				String d_5 = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>获得武魂的概率 " + d_5);
				item.quality = d_4;
				item.tag = d_5;
				d_3.add(item);
			}
			// These d_4 and d_5 are new locals. The loop's variables of the same names were scoped
			// to the loop body.
			int d_4 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>天灯的层次" + d_4);
			int d_5 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>碎片数量" + d_5);
			
			//身上可装武魂
			int totalCount = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>身上可装武魂数量" + totalCount);
			Vector<MenuItem> equipSkillVector = new Vector<MenuItem>();
			int size2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量2" + size2);
			// Each record is exactly ten ints in a fixed order. Reading one too few or too many
			// misaligns every later field, including the whole second list. For example, size2 = 3
			// consumes 30 ints.
			for (int i = 0; i < size2; i++) {
				int d_1_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2格子位置" + d_1_2);
				int d_2_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2武魂类型" + d_2_2);
				int d_3_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2等级" + d_3_2);
				int d_4_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2品质" + d_4_2);
				int d_5_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2是否使用过" + d_5_2);
				int d_6_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2属性值" + d_6_2);
				int d_7_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2炼化碎片数" + d_7_2);
				int d_8_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力" + d_8_2);
				int d_9_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2下个等级值" + d_9_2);
				int d_10_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2需要碎片数量" + d_10_2);
				MenuItem item2 = new MenuItem();
				item2.slotId = d_1_2;
				item2.soulType = d_2_2;
				item2.level = d_3_2;
				item2.quality = d_4_2;
				item2.used = d_5_2;
				item2.attrValue = d_6_2;
				item2.refineShards = d_7_2;
				item2.power = d_8_2;
				item2.nextLevelValue = d_9_2;
				item2.needShards = d_10_2;
				// reset() is called only after all ten fields are assigned, so it sees the
				// complete record.
				item2.reset();
				equipSkillVector.add(item2);
			}
			
			Vector<MenuItem> skillVector = new Vector<MenuItem>();
			// The second list uses the same ten-int layout and ends the packet. Its items go to
			// the bag, not the equipped slots.
			int size1 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量3" + size1);
			for (int i = 0; i < size1; i++) {
				int d_1_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3格子位置" + d_1_2);
				int d_2_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3武魂类型" + d_2_2);
				int d_3_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3等级" + d_3_2);
				int d_4_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3品质" + d_4_2);
				int d_5_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3是否使用过" + d_5_2);
				int d_6_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3属性值" + d_6_2);
				int d_7_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3炼化碎片数" + d_7_2);
				int d_8_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力" + d_8_2);
				int d_9_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3下个等级值" + d_9_2);
				int d_10_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>3需要碎片数量" + d_10_2);
				MenuItem item2 = new MenuItem();
				item2.slotId = d_1_2;
				item2.soulType = d_2_2;
				item2.level = d_3_2;
				item2.quality = d_4_2;
				item2.used = d_5_2;
				item2.attrValue = d_6_2;
				item2.refineShards = d_7_2;
				item2.power = d_8_2;
				item2.nextLevelValue = d_9_2;
				item2.needShards = d_10_2;
				item2.reset();
				skillVector.add(item2);
			}
			
			// Both branches set the same fields, including needRefresh; only the new view is added
			// as a page. autoPending is not set here.
			if (GameData.getInstance().findPage("MenuJiTian")!=null) {
				MenuJiTian view = (MenuJiTian)GameData.getInstance().findPage("MenuJiTian");
				view.costSilver = d_1;
				view.successRate = d_2;
				view.litCount = d_4;
				view.fragmentCount = d_5;
				view.unlockedSlots = totalCount;
				view.setObtainedSouls(d_3);
				view.setEquippedSouls(equipSkillVector);
				view.setBagSouls(skillVector);
				view.needRefresh = true;
			} else {
				MenuJiTian view = new MenuJiTian();
				view.costSilver = d_1;
				view.successRate = d_2;
				view.litCount = d_4;
				view.fragmentCount = d_5;
				view.unlockedSlots = totalCount;
				view.setObtainedSouls(d_3);
				view.setEquippedSouls(equipSkillVector);
				view.setBagSouls(skillVector);
				view.needRefresh = true;
				GameView.getInstance().addPage(view);
			}
		} else {
			String errorMsg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + errorMsg);
			// The error is not shown here. It is packed into a Message with what 2, arg1 3 and the
			// text as obj, then delivered to the game handler's thread.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		// This runs for both success and error, so the loading indicator never stays up after a
		// reply.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
