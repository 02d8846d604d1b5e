/*
 * Reads two lists of soul records after a result byte and gives them to the open MenuJiTian view.
 * The first list becomes the equipped souls and the second becomes the bag souls, then the view is
 * flagged for refresh. Each record has the same ten-int layout: slot, soul type, level, quality,
 * used flag, attribute value, refine shards, power, next-level value and needed shards. If the
 * view is not open, both lists are discarded. A -1 reply forwards its error string to the game
 * handler, and loading is hidden on both outcomes.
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
 * 武魂列表
 *
 */
public class WuhunListHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		// Every code other than -1 is parsed as two lists.
		if (resultCode != -1) {
			Vector<MenuItem> skillVector = new Vector<MenuItem>();
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量"+size);
			// Each iteration consumes exactly ten ints. With size 3, the second list's length
			// starts after the 30th int.
			for (int i = 0; i < size; i++) {
				int d_1 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>格子id"+d_1);
				int d_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型"+d_2);
				int d_3 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>等级"+d_3);
				int d_4 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>品质"+d_4);
				int d_5 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>是否使用过"+d_5);
				int d_6 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>属性值"+d_6);
				int d_7 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>炼化碎片数"+d_7);
				int d_8 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力"+d_8);
				int d_9 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>下个等级值"+d_9);
				int d_10 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>需要碎片数量" + d_10);
				
				MenuItem item = new MenuItem();
				item.slotId = d_1;
				item.soulType = d_2;
				item.level = d_3;
				item.quality = d_4;
				// refineShards is assigned earlier than the read order here, but each field still
				// receives its own value. Only the reads have to follow the wire order.
				item.refineShards = d_7;
				item.used = d_5;
				item.attrValue = d_6;
				item.power = d_8;
				item.nextLevelValue = d_9;
				item.needShards = d_10;
				// reset() is called after all ten fields are set, so the item is complete when it
				// runs.
				item.reset();
				skillVector.add(item);
			}
			
			Vector<MenuItem> skillVector2 = new Vector<MenuItem>();
			// The second length follows the first list directly. Its records use the identical
			// layout and end the packet.
			int size2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量"+size2);
			for (int i = 0; i < size2; i++) {
				int d_1 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>格子id"+d_1);
				int d_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>武魂类型"+d_2);
				int d_3 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>等级"+d_3);
				int d_4 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>品质"+d_4);
				int d_5 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>是否使用过"+d_5);
				int d_6 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>属性值"+d_6);
				int d_7 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>炼化碎片数"+d_7);
				int d_8 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力"+d_8);
				int d_9 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>下个等级值"+d_9);
				int d_10 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>需要碎片数量"+d_10);
				
				MenuItem item = new MenuItem();
				item.slotId = d_1;
				item.soulType = d_2;
				item.level = d_3;
				item.quality = d_4;
				item.used = d_5;
				item.attrValue = d_6;
				item.refineShards = d_7;
				item.power = d_8;
				item.nextLevelValue = d_9;
				item.needShards = d_10;
				item.reset();
				skillVector2.add(item);
			}
			// Only an already open view is updated. Neither list creates a page.
			if (GameData.getInstance().findPage("MenuJiTian")!=null) {
				MenuJiTian view = (MenuJiTian)GameData.getInstance().findPage("MenuJiTian");
				// Both setters replace the view's lists together, so equipped and bag data come
				// from the same reply.
				view.setEquippedSouls(skillVector);
				view.setBagSouls(skillVector2);
				view.needRefresh = true;
			}
		} else {
			String errorMsg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + errorMsg);
			// The error reaches the game handler with what 2, arg1 3 and the text as obj.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		// This runs on both paths, so loading closes after every reply.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
