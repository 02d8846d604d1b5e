/*
 * Handles a reply whose int outcome code follows the result byte. Code 1 carries a message shown
 * in a dialog whose option 0 opens role creation. Code 0 carries a new name and level for the
 * local player, then refreshes the player's sect data and sends a LongBlockRequest with code 336
 * and the player id. A -1 result only logs the error text.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.net.LongBlockRequest;

import org.apache.mina.core.session.IoSession;

public class EquipListHandler2 implements PacketListener {
	private byte result;

	public void showDialog(String dialogContent) {
		GameDialog menuDialog = new GameDialog(5, 0);
		menuDialog.setMessage(dialogContent);
		menuDialog.setResultListener(new EquipListDialogCallback(this));
		GameView.getInstance().addPage(menuDialog);

	}

	@Override
	public void handle(IoSession arg0, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());

		result = buffer.readByte();
		MiscUtil.logInfo(getClass(), "result " + result);

		// On -1 the text is logged and no dialog is shown. This handler never calls hideLoading on
		// any path.
		if (result == -1) {
			String errorText = buffer.readShortString();
			MiscUtil.logInfo(getClass(), errorText);
		} else {
			int num = buffer.readInt();
			MiscUtil.logInfo(getClass(), "changeResult " + num);
			// An outcome other than 0 or 1 reads nothing more and changes nothing.
			if (num == 1) {
				showDialog(buffer.readShortString());
			} else if (num == 0) {
				GameData.getInstance().getPlayer().playerName = buffer.readShortString();
				GameData.getInstance().getPlayer().level = buffer.readInt();
				GameData.getInstance().getPlayer().refreshSect();
				// The request is built only after name and level are stored, and it carries the
				// current player id.
				GameView.getInstance().sendRequest(
						new LongBlockRequest((short) 336, GameData
								.getInstance().getPlayer().playerId));
				MiscUtil.logInfo(getClass(), "EquipListRequest");
			}
		}
	}

}
