/*
 * Applies cooldown times from a server packet to players in the current battle. On result 0 it
 * reads a count of role id and time records and sets cdTime on the matching battle player, falling
 * back to the enemy list. A result of -1 only logs the failure reason.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class CooldownHandler implements PacketListener {
	// Cooldown times of players, looked up by role id
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1) {
			String failReason = buffer.readShortString();
			MiscUtil.logInfo(getClass(), failReason);
		} else if (resultCode == 0) {
			int size1 = buffer.readInt();
			// Both list sizes are read once before the loop, so the lists must not change while
			// the packet is applied.
			int size2 = GameData.getInstance().getBattlePlayers().size();
			int size3 = GameData.getInstance().getEnemyList().size();
			for (int i = 0; i < size1; i++) {
				long roleId = buffer.readLong();
				int needsTime = buffer.readInt();
				MiscUtil.logInfo(getClass(), "roleId" + "  " + roleId + " " + "cdTime " + " " + needsTime);
				boolean findTeammate = false;
				for (int j = 0; j < size2; j++) {
					Player player = (Player) GameData.getInstance().getBattlePlayers().get(j);
					if (roleId == player.playerId) {
						player.cdTime = needsTime;
						findTeammate = true;
						break;
					}
				}
				// An id found in neither list is skipped, but its record has already been read, so
				// later records stay aligned.
				if (!findTeammate) {
					for (int j = 0; j < size3; j++) {
						Player player = (Player) GameData.getInstance().getEnemyList().get(j);
						if (roleId == player.playerId) {
							player.cdTime = needsTime;
							break;
						}
					}
				}
			}
		}
	}
}
