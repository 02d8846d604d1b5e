/*
 * Applies a shop transaction reply to the local bag and then asks the server for fresh data. On
 * failure (result byte -1), the message is logged and shown in a dialog. On success, four ints
 * give a type, name, id and count. Type 1 adds items, type 0 removes the matching equipment card,
 * and type 2 removes or shrinks a stuff stack. After any success, whatever the type, a request
 * with code 882 carrying 1 and the player's id is sent.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.net.IntLongRequest;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class ShopUpdateHandler implements PacketListener {
	// 返回码
	private byte resultCode;
	private int tbl_type;
	private int tbl_name;
	private int tbl_id;
	private int tbl_count;

	/**
	 * 显示弹出框
	 */
	private void showMessageDialog(String result) {
		// The dialog is added as a page and given a listener that takes no action on its result.
		GameDialog cusDialog = new GameDialog(5, 0);
		cusDialog.setMessage(result);
		cusDialog.setResultListener(new ShopDialogListener(this));
		GameView.getInstance().addPage(cusDialog);
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == -1) {

			String result = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), result);
			showMessageDialog(result);

		} else {
			tbl_type = dataBuffer.readInt();
			tbl_name = dataBuffer.readInt();
			tbl_id = dataBuffer.readInt();
			tbl_count = dataBuffer.readInt();
			switch (tbl_type) {
			case 1:
				GameData.getInstance().addItem(tbl_name, tbl_id, tbl_count);
				break;
			case 0:
				Vector temp = GameData.getInstance().getBagEquipList();
				int l = temp.size();
				// Only the first card with a matching id is removed. The loop breaks right after
				// the removal, so the shifted indexes are never visited.
				for (int i = 0; i < l; i++) {
					if (((CardInfo) temp.get(i)).id == tbl_id) {
						GameData.getInstance().getBagEquipList().remove(i);
						break;
					}
				}
				break;

			case 2:
				Vector vec = GameData.getInstance().getBagStuffList();
				l = vec.size();
				for (int i = 0; i < l; i++) {
					GameItem ri = ((GameItem) vec.get(i));
					if (ri.id == tbl_id) {
						// For example, a stack of 5 sold in full goes through consumeBagStuff,
						// while selling 2 of it lowers the count to 3 in place.
						if (ri.count == tbl_count) {
							GameData.getInstance().consumeBagStuff(tbl_name, tbl_id,
									tbl_count);
						} else {
							ri.count -= tbl_count;
						}
						break;
					}
				}
				break;
			default:
				break;
			}
			// Sent only on success, after the bag has been changed.
			GameView.getInstance().sendRequest(
					new IntLongRequest((short) 882,
							1, GameData.getInstance()
									.getPlayer().playerId));
		}
		// Hidden on both branches, after the dialog or the refresh request.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
