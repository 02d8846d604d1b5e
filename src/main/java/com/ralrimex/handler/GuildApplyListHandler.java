/*
 * Parses a server reply about guild applicants and loads them into the open MenuGangNew page, or
 * shows an error dialog. The first byte selects the branch: -1 carries an error message shown in a
 * GameDialog, 0 carries a count followed by that many applicant records, and any other value reads
 * nothing more. On 0 the page's member list is cleared before it is refilled, and listDirty is
 * then set on the page. The loading indicator is hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuGangNew;

import org.apache.mina.core.session.IoSession;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class GuildApplyListHandler implements PacketListener {

	private byte result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {
			GameDialog dialog = new GameDialog(5, 0);
			dialog.setMessage(buffer.readShortString());
			dialog.setResultListener(new GuildApplyListDialogListener(this));
			GameView.getInstance().addPage(dialog);
		} else if (result == 0) {
			MiscUtil.logInfo(getClass(), "帮会申请列表");
			// Clearing first makes each packet replace the list instead of appending to it; if the
			// page is not open nothing is cleared, but the records below are still read from the
			// buffer.
			if ((null != (MenuGangNew) GameData.getInstance().findPage(
					"MenuGangNew"))
					&& null != ((MenuGangNew) GameData.getInstance()
							.findPage("MenuGangNew")).memberList) {
				((MenuGangNew) GameData.getInstance().findPage(
						"MenuGangNew")).memberList.clear();
			}
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "----- size " + size);
			// Each record is read in fixed order: long id, short string name, int level, int
			// menpai, int status, short string inviter. The fields are read even when the page is
			// closed, which keeps the next record aligned.
			for (int i = 0; i < size; i++) {
				long playerId = buffer.readLong();
				MiscUtil.logInfo(getClass(), "----- playerId " + playerId);
				String playerName = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- playerName " + playerName);
				int level = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- level " + level);
				int menpaiId = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- menpaiId " + menpaiId);
				int statue = buffer.readInt();
				MiscUtil.logInfo(getClass(), "----- statue " + statue);
				String inviter = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- inviter " + inviter);
				Player player = new Player();
				player.playerName = playerName;
				player.playerId = playerId;
				player.level = level;
				player.menpai = menpaiId;
				// The status value is stored in friendMode and the inviter name in emptyTextC.
				player.friendMode = statue;
				player.emptyTextC = inviter;
				player.refreshSect();
				if (null != (MenuGangNew) GameData.getInstance()
						.findPage("MenuGangNew")) {
					((MenuGangNew) GameData.getInstance().findPage(
							"MenuGangNew")).memberList.add(player);
				}
			}
			if (null != (MenuGangNew) GameData.getInstance().findPage(
					"MenuGangNew")) {
				((MenuGangNew) GameData.getInstance().findPage(
						"MenuGangNew")).listDirty = true;
			}
		}

		// Runs for every result byte, including values other than -1 and 0.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
