/*
 * Reads a fragment count followed by one list of ten-int soul records, then gives both to the open
 * MenuJiTian view. The list goes to the equipped souls, and the view is flagged for refresh. If
 * the view is not open, everything read is discarded. A -1 reply forwards its error string to the
 * game handler, and loading is hidden on every path.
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
 * 碎片数量及武魂列表
 *
 */
public class ShardWuhunListHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			// The count comes before the list length, so these two reads cannot be swapped.
			int shardNumber = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>碎片数量" + shardNumber);
			Vector<MenuItem> skillVector = new Vector<MenuItem>();
			int size2 = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>获得当前武魂数量2" + size2);
			// Each record is ten ints in a fixed order, so size2 = 2 consumes 20 ints. Any
			// mismatch misaligns the records that follow.
			for (int i = 0; i < size2; i++) {
				int d_1 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2格子位置" + d_1);
				int d_2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2武魂类型" + d_2);
				int d_3 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2等级" + d_3);
				int d_4 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2品质" + d_4);
				int d_5 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2是否使用过" + d_5);
				int d_6 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2属性值" + d_6);
				int d_7 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2炼化碎片数" + d_7);
				int d_8 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>战力" + d_8);
				int d_9 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2下个等级值" + d_9);
				int d_10 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>2需要碎片数量" + d_10);
				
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
				// reset() runs only after every field of the item has been set.
				item.reset();
				skillVector.add(item);
			}
			// Only an already open view is updated. No page is added here.
			if (GameData.getInstance().findPage("MenuJiTian")!=null) {
				MenuJiTian view = (MenuJiTian)GameData.getInstance().findPage("MenuJiTian");
				view.fragmentCount = shardNumber;
				// This list replaces the equipped souls, and the bag list is left as it was.
				view.setEquippedSouls(skillVector);
				view.needRefresh = true;
			}
		} else {
			String errorMsg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + errorMsg);
			// The error text reaches the game handler as obj, with what 2 and arg1 3.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		// This runs whether or not the reply succeeded.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
