/*
 * Turns a battle-round packet into ActionAnimation objects queued on the open Battle page,
 * replaces the buff queue of each listed role, then starts playback of the first queued action.
 * The body is read strictly in order: a result byte, then an action count with one record per
 * action and a nested effect list, then a buff-record count with nested buff and status lists.
 * Each role id is resolved by scanning GameData's battle players first and the enemy list second,
 * and the matched Player objects are changed in place. A -1 result or a missing Battle page ends
 * the read and leaves the rest of the body unread.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.ActionAnimation;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.game.battle.BattleEffect;
import com.ralrimex.game.model.ChatCache;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * Everything it parses goes onto the Battle page or onto shared Player objects; the only field it
 * keeps is the last result code.
 */
public class BattleInfoHandler implements PacketListener {

	/**
	 * Overwritten by each packet's first byte; a value of -1 ends parsing at once.
	 */
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();

		if (resultCode != -1) {
			// The page is found by name. Without it, no actions or buffs are parsed.
			Battle battle = (Battle) GameData.getInstance().findPage("Battle");
			if (battle != null) {

				int num1 = dbuff.readInt();
				// A count of zero or less skips the action section, and the next int read is then
				// the buff-record count.
				if (num1 > 0) {
					for (int j = 0; j < num1; j++) {
						ActionAnimation action = new ActionAnimation();
						// Each action record is a long actor id, five ints, a long target id and
						// an effect count, in exactly this order.
						long actorID = dbuff.readLong();
						int actorType = dbuff.readInt();
						int actionType = dbuff.readInt();
						int damage = dbuff.readInt();
						int combo = dbuff.readInt();
						int buflag = dbuff.readInt();
						long targetID = dbuff.readLong();
						int num2 = dbuff.readInt();

						// look the actor up among the roles first, then among the extra roles
						Player actor = null;
						boolean find = false;
						// actionIndex records the action's position j within this packet, so an
						// actor that acts twice keeps the later index. If neither list holds the
						// id, action.player stays null.
						for (int k = 0; k < GameData.getInstance().getBattlePlayers().size(); k++) {
							Player r = GameData.getInstance().getBattlePlayers().get(k);
							if (actorID == r.playerId) {
								find = true;
								actor = r;
								actor.actionIndex = j;
								break;
							}
						}
						if (!find) {
							for (int k = 0; k < GameData.getInstance()
									.getEnemyList().size(); k++) {
								Player r = GameData.getInstance()
										.getEnemyList().get(k);
								if (actorID == r.playerId) {
									find = true;
									actor = r;
									actor.actionIndex = j;
									break;
								}
							}
						}

						action.optionType = actorType;
						action.subOption = actionType;
						action.damage = damage;
						action.combo = combo;
						action.buffFlag = buflag;
						action.targetId = targetID;
						action.player = actor;

						if (num2 > 0) {
							// Each effect is one long id followed by fourteen ints. Every effect
							// is read in full even when its target is unknown, because any skipped
							// read would shift all later fields.
							for (int m = 0; m < num2; m++) {
								BattleEffect effect = new BattleEffect();

								Player target = null;
								boolean find2 = false;
								long ID = dbuff.readLong();
								int secondHP = dbuff.readInt();


								int shanbi = dbuff.readInt();
								int digu = dbuff.readInt();
								int jingying = dbuff.readInt();
								int yuyang = dbuff.readInt();
								int baoji = dbuff.readInt();
								int dand = dbuff.readInt();

								int noReflect = dbuff.readInt();
								int pojia = dbuff.readInt();
								int aoyi = dbuff.readInt();
								int fenlie = dbuff.readInt();
								int shenlong = dbuff.readInt();

								int flag = dbuff.readInt();
								int targetFlag = dbuff.readInt();

								// A targetFlag of 1 sets flagged on the matched role. This method
								// only sets it and never clears it.
								for (int k = 0; k < GameData.getInstance()
										.getBattlePlayers().size(); k++) {
									Player r = GameData.getInstance().getBattlePlayers()
											.get(k);
									if (ID == r.playerId) {
										find2 = true;
										target = r;
										if (targetFlag == 1) {
											r.flagged = true;
										}
										break;
									}
								}

								if (!find2) {
									for (int k = 0; k < GameData.getInstance()
											.getEnemyList().size(); k++) {
										Player r = GameData.getInstance()
												.getEnemyList().get(k);

										if (ID == r.playerId) {
											target = r;
											if (targetFlag == 1) {
												r.flagged = true;
											}
											break;
										}
									}
								}

								effect.role = target;
								effect.secondHp = secondHP;

								// The values are copied onto the effect in wire order. targetFlag
								// is not stored on the effect; it only marks the role above.
								effect.damage = shanbi;
								effect.extraDamage = digu;
								effect.heavyDamage = jingying;
								effect.reflectDamage = yuyang;
								effect.counterDamage = baoji;
								effect.hpGain = dand;

								effect.neixiGain = noReflect;
								effect.nuqiGain = pojia;
								effect.sourceHpDelta = aoyi;
								effect.sourceNeixiDelta = fenlie;
								effect.sourceQiDelta = shenlong;

								effect.resultType = flag;

								action.effects.add(effect);
							}

						}


						if (battle != null) {
							// The Battle page becomes the action's listener, and actions are
							// appended in packet order after any already in the list.
							action.setListener(battle);
							battle.actionAnimations.add(action);
						}

					}
				}

				// In the second section, each record covers one role whose buffs are resent: a
				// long id, three ints and a buff count.
				int num2 = dbuff.readInt();
				MiscUtil.logInfo(getClass(), "size2 " + num2);
				if (num2 > 0) {
					for (int i = 0; i < num2; i++) {
						Vector<ChatCache> buffer = new Vector<ChatCache>();
						long targetID = dbuff.readLong();
						int v1 = dbuff.readInt();
						int v2 = dbuff.readInt();
						int v3 = dbuff.readInt();
						int size = dbuff.readInt();
						MiscUtil.logInfo(getClass(), "bufSize " + size);

						// This is reset for every buff record whose target is the local player. A
						// 901 buff in that record sets it again, so records for other roles leave
						// the value alone.
						if (targetID == GameData.getInstance().getPlayer().playerId) {
							GameData.getInstance().getPlayer().buffActive = false;
						}

						// Each buff is an id, a time, and a count of status/value int pairs that
						// are stored in the cache.
						for (int j = 0; j < size; j++) {
							int id = dbuff.readInt();
							int ctime = dbuff.readInt();
							MiscUtil.logInfo(getClass(), "bufId " + id);
							MiscUtil.logInfo(getClass(), "cdTime " + ctime);
							ChatCache cache = new ChatCache();
							cache.init();
							cache.buffId = id;
							cache.cdTime = ctime;

							// Ids 900 and 901 are not looked up with loadSkill, so their cache
							// name stays as init left it. Every other id takes its name from
							// loadSkill.
							if (id != 900 && id != 901) {
								cache.name = GameData.getInstance().loadSkill(id).name;
							}

							if (id == 901 && targetID == GameData.getInstance().getPlayer().playerId) {
								GameData.getInstance().getPlayer().buffActive = true;
							}

							int count = dbuff.readInt();
							for (int k = 0; k < count; k++) {
								int status = dbuff.readInt();
								int value = dbuff.readInt();
								MiscUtil.logInfo(getClass(), "status " + status);
								MiscUtil.logInfo(getClass(), "value " + value);
								cache.cache.put(status, value);
							}
							buffer.add(cache);
						}

						// The matched role gets the new queue in place of its old one. Role-list
						// matches set defaultIndexB and defaultIndexC, while extra-role matches
						// set defaultIndexB and state instead. If no role matches, the parsed
						// buffs are dropped.
						boolean find = false;
						Player actor = null;
						for (int k = 0; k < GameData.getInstance().getBattlePlayers()
								.size(); k++) {
							Player r = GameData.getInstance().getBattlePlayers().get(k);
							if (targetID == r.playerId) {
								find = true;
								actor = r;
								actor.defaultIndexA = v1;
								actor.defaultIndexB = v2;
								actor.defaultIndexC = v3;
								actor.queue = buffer;
								break;
							}
						}
						if (!find) {
							for (int k = 0; k < GameData.getInstance()
									.getEnemyList().size(); k++) {
								Player r = GameData.getInstance()
										.getEnemyList().get(k);
								if (targetID == r.playerId) {
									find = true;
									actor = r;
									actor.defaultIndexA = v1;
									actor.defaultIndexB = v2;
									actor.state = v3;
									actor.queue = buffer;
									break;
								}
							}
						}

					}
				}

				// The list is not cleared here, so this test also counts actions left from earlier
				// packets. Only the head action is built, and only if it is not already done.
				if (battle != null && battle.actionAnimations.size() > 0) {
					MiscUtil.logInfo(getClass(), "doooooooooooooooooooooooooooooooooooooooooIt");

					battle.isResolving = true;
					if (!((ActionAnimation) battle.actionAnimations.get(0)).done) {
						((ActionAnimation) battle.actionAnimations.get(0)).buildActions();
					}
				}

				if (battle != null) {
					// This is reset whenever the Battle page exists, even when no action was
					// queued.
					battle.isTextShown = false;
				}

			}
		}
	}

}
