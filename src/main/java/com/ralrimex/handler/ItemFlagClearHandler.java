/*
 * On a result other than -1, reads a player id and resets friendMode to 0 on each matching entry
 * of the global friend list. The loading dialog is then hidden. A -1 result reads nothing further.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

//清除标记


public class ItemFlagClearHandler implements PacketListener {

	/**
	 * Public field holding the latest result byte, where -1 marks failure.
	 */
	public byte result;
	private long itemId;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();

		// Sets friendMode back to 0 on every friend list entry whose id matches. Entries are cast
		// to Player.
		if (result != -1) {
			itemId = buffer.readLong();

			// The list size is read once before the loop, and every matching entry is reset, not
			// just the first.
			int size = GameData.getInstance().getFriendList().size();
			for (int i = 0; i < size; i++) {

				if (((Player) GameData.getInstance().getFriendList().get(i)).playerId == itemId) {
					((Player) GameData.getInstance().getFriendList().get(i)).friendMode = 0;
				}
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();

	}

}
