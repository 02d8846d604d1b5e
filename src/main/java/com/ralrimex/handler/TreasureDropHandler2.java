/*
 * Decodes a list of drop groups into a Vector of Vectors and hands it to MenuTreasureCheckDrop,
 * creating and adding the page when none is open. Each group is a count of type/id/count triples,
 * and each triple is resolved through GameData into a RoleTemplate or a GameItem with its count
 * set. Failure text is posted to the game handler, and the loading dialog is hidden after either
 * branch.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.view.MenuTreasureCheckDrop;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

@SuppressWarnings({ "unchecked", "unused" })
public class TreasureDropHandler2 implements PacketListener {
	private int resultCode; // 成功标记, -1:失败
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		resultCode = buf.readByte();
		if (resultCode != -1) {
			Vector reward = new Vector();
			int sizes = buf.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> sizes " + sizes);
			for(int i = 0; i < sizes; i ++)
			{
				Vector drop = new Vector();
				int size1 = buf.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>> size1 " + size1);
				// All three ints of a triple are read before the switch, so an unmatched type is
				// skipped without breaking alignment.
				for (int j = 0; j < size1; j++) {
					int type = buf.readInt();
					MiscUtil.logInfo(this.getClass(), ">>>> type<<<< " + j + "<<<<<<" + type);
					int id = buf.readInt();
					MiscUtil.logInfo(this.getClass(), ">>>> id " + j + "<<<<<<" + id);
					int count = buf.readInt();
					MiscUtil.logInfo(this.getClass(), ">>>> num " + j + "<<<<<<" + count);

					// Unlike the login reward parser, the type alone decides: 1 gives a
					// RoleTemplate, 2 gives a GameItem, and any other value adds nothing. Example:
					// the triples (2,7,4) and (3,1,1) give a group holding only item 7 with count
					// 4.
					switch (type) {
					case 1:
						RoleTemplate roleTemplate = GameData.getInstance()
								.getRoleTemplate(id);
						roleTemplate.count = count;
						drop.add(roleTemplate);
						break;
					case 2:
						GameItem gameItem = GameData.getInstance().getGameItem(
								id);
						gameItem.count = count;
						drop.add(gameItem);
						break;
					}
				}
				reward.add(drop);
			}
			if (GameData.getInstance().findPage("MenuTreasureCheckDrop") == null) {
				MenuTreasureCheckDrop dropPage = new MenuTreasureCheckDrop();
				dropPage.setDrops(reward);
				dropPage.needsRebuild = true;
				GameView.getInstance().addPage(dropPage);
			} else {
				MenuTreasureCheckDrop dropPage = (MenuTreasureCheckDrop) GameData.getInstance().findPage("MenuTreasureCheckDrop");
				dropPage.setDrops(reward);
				dropPage.needsRebuild = true;
			}
		} else {
			String errorMessage = buf.readShortString();
			Message msg = GameView.getInstance().getGameHandler()
					.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
