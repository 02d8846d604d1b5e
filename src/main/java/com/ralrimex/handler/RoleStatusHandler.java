/*
 * Applies a status update for battle roles. On status 0 it reads a counted list of role records,
 * each holding hp, neixi and nuqi values, current values, a counted buff list and, per buff, a
 * counted status-value map. Each record is matched by roleId first against battle players and
 * then, only if none matched, against the enemy list. The matched Player gets status entries, new
 * mp and state, and a fresh buff queue. Records matching no one are still fully read, so the
 * buffer stays aligned.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatCache;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.PlayerStatus;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class RoleStatusHandler implements PacketListener {

	private byte result;

	@Override
	public void handle(IoSession sess, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		result = buf.readByte();
		if (result == -1) {
			// The error text is read only to consume it; nothing is shown.
			buf.readShortString();
		} else if (result == 0) {
			int size = buf.readInt();
			MiscUtil.logInfo(getClass(), "size " + size);
			if (size > 0) {
				for (int j = 0; j < size; j++) {
					// A new Vector per record, so each matched Player gets its own queue object.
					Vector chatCaches = new Vector();
					long roleId = buf.readLong();

					int hp = buf.readInt();
					int neixi = buf.readInt();
					int nuqi = buf.readInt();
					MiscUtil.logInfo(getClass(), "hp " + hp);
					MiscUtil.logInfo(getClass(), "neixi " + neixi);
					MiscUtil.logInfo(getClass(), "nuqi " + nuqi);

					int currentHp = buf.readInt();
					int currentNeixi = buf.readInt();
					int currentNuqi = buf.readInt();
					MiscUtil.logInfo(getClass(), "roleId " + roleId);
					MiscUtil.logInfo(getClass(), "currentHp " + currentHp);
					MiscUtil.logInfo(getClass(), "currentNeixi " + currentNeixi);
					MiscUtil.logInfo(getClass(), "currentNuqi " + currentNuqi);

					int cur_size = buf.readInt();
					MiscUtil.logInfo(getClass(), "bufSize " + cur_size);
					// Cleared before the local player's buffs are read. It is set again only by buff 901
					// on an entry whose roleId is the local player's id.
					if (roleId == GameData.getInstance().getPlayer().playerId) {
						GameData.getInstance().getPlayer().buffActive = false;
					}

					// Every buff field must be read in order, even for unmatched roles, because
					// the next record follows directly.
					for (int i = 0; i < cur_size; i++) {
						ChatCache chatcache = new ChatCache();
						chatcache.init();
						int id = buf.readInt();
						int time = buf.readInt();
						MiscUtil.logInfo(getClass(), "bufId "+id);
						MiscUtil.logInfo(getClass(), "cdTime "+time);
						chatcache.buffId = id;
						chatcache.cdTime = time;

						// 900 and 901 have no template entry
						if (id != 900 && id != 901) {
							chatcache.iconId = GameData.getInstance().loadSkill(id).iconId;
						}
						if (id == 901) {
							if (roleId == GameData.getInstance().getPlayer().playerId) {
								GameData.getInstance().getPlayer().buffActive = true;
							}

						}

						int attsize = buf.readInt();
						for (int k = 0; k < attsize; k++) {
							int status = buf.readInt();
							int value = buf.readInt();
							MiscUtil.logInfo(getClass(), "status "+status);
							MiscUtil.logInfo(getClass(), "value "+value);
							chatcache.cache.put(status, value);
						}
						chatCaches.add(chatcache);
					}

					boolean isFound = false;
					for (int k = 0; k < GameData.getInstance().getBattlePlayers().size(); k++) {
						Player p = (Player) GameData.getInstance().getBattlePlayers().get(k);
						if (roleId == p.playerId) {

							// Only non-zero hp and neixi values add a PlayerStatus, as type 0 and
							// type 1 respectively, and nuqi adds none. For example, hp 0 with
							// neixi 15 adds a single type 1 entry.
							if (hp != 0) {
								PlayerStatus ppp = new PlayerStatus(p);
								ppp.type = 0;
								ppp.value = hp;
								p.members.add(ppp);
							}

							if (neixi != 0) {
								PlayerStatus ppp = new PlayerStatus(p);
								ppp.type = 1;
								ppp.value = neixi;
								p.members.add(ppp);
							}

							// mp takes the current neixi and state takes the current nuqi.
							p.mp = currentNeixi;
							p.state = currentNuqi;
							p.queue = chatCaches;
							isFound = true;
							break;
						}
					}

					// Skipped when a battle player matched, so a roleId present in both lists
					// updates only the battle player.
					if (!isFound) {
						for (int k = 0; k < GameData.getInstance().getEnemyList().size(); k++) {
							Player p = (Player) GameData.getInstance().getEnemyList().get(k);
							if (roleId == p.playerId) {

								if (hp != 0) {
									PlayerStatus ppp = new PlayerStatus(p);
									ppp.type = 0;
									ppp.value = hp;
									p.members.add(ppp);
								}

								if (neixi != 0) {
									PlayerStatus ppp = new PlayerStatus(p);
									ppp.type = 1;
									ppp.value = neixi;
									p.members.add(ppp);
								}

								p.mp = currentNeixi;
								p.state = currentNuqi;
								p.queue = chatCaches;
								break;
							}
						}
					}
				}
			}
		}
	}

}
