/*
 * Handles the server's reply to a blacklist request by reading one result byte and branching on
 * it. On 0 it fills a Player from the body, appends it to the game's blacklist, shows a
 * confirmation dialog and marks an open MenuFriend page for refresh. On -1 it only logs the
 * server's message, and other codes read nothing more. The loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 拉黑反馈
 *
 */
public class BlacklistAddHandler implements PacketListener {
	private byte resultCode;
	Player blacker = new Player();
	
	private void showDialog(String dialogStr) {
		GameDialog dialog = new GameDialog(5,0);
		dialog.setMessage(dialogStr);
		dialog.setResultListener(new MenuSelectAdapter(this));
		GameView.getInstance().addPage(dialog);
	}
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		// A -1 reply carries only a message string. A 0 reply carries id, name, level, menpai and
		// friendMode in that order, and the reads below must keep that order.
		if (resultCode == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), msg);
		} else if (resultCode == 0) {
			MiscUtil.logInfo(getClass(), "拉黑成功");
			blacker.playerId = buffer.readLong();
			blacker.playerName = buffer.readShortString();
			blacker.level = buffer.readInt();
			blacker.menpai = buffer.readInt();
			blacker.friendMode = buffer.readInt();
			// relation is not read from the packet. It is set locally for every entry added
			// through this path.
			blacker.relation = 5;
			
			GameData.getInstance().getBlacklist().add(blacker);
			showDialog(GameView.getInstance().getContext().getString(R.string.xxtx_blacker_add));
			if (GameData.getInstance().findPage("MenuFriend") != null) {
				((MenuFriend)GameData.getInstance().findPage("MenuFriend")).needRefresh = true;
			}
		}
		// This runs after every branch, so the loading indicator closes even when nothing was
		// added.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
