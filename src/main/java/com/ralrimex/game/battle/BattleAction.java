/*
 * One animated battle step, chosen by type: a sprite attack or skill, a rising text image, a stat
 * change, or an empty placeholder. The owner sets type, target, source and values, calls load to
 * register the roles with the Battle page and fetch the sprite or image, then calls update and
 * draw each frame. update applies hp, mp and state changes to the players and, when the step is
 * done, sets finished and calls the callback given to the constructor. release disposes the sprite
 * afterwards.
 */
package com.ralrimex.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.PlayerStatus;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;

public class BattleAction {
	/**
	 * Selects behaviour in load, update and draw: 0 fixed attack sprite, 1 skill sprite, 10 and 11
	 * value plus image, 12 skip, 13 and 14 gains, and 2, 3, 4, 6, 8 and 9 image only.
	 */
	public int type;
	public int option;
	public Player target;
	public int subOption;
	public Player source;
	public int neixiGain;
	public int hpGain;
	public int sourceQiDelta;
	public int sourceNeixiDelta;
	public int sourceHpDelta;
	public int nuqiGain;
	/**
	 * Per-frame amounts added to the target's hp as a skill sprite reaches each frame; built by
	 * prepareValues.
	 */
	public int frameValues[];
	public Bitmap effectBitmap;
	/**
	 * Draw offset from the role's centre; offsetY also drives the image's rise and decides when
	 * image steps end.
	 */
	public int offsetX;
	public int offsetY;
	public AnimatedSprite sprite;
	public boolean finished;
	/**
	 * Updates counted down once the image reaches its top, before the step finishes.
	 */
	public int lifeFrames = 15;
	ItemIcon skill;
	public Battle battle;
	public ActionCallback callback;
	int hitCount = 0;
	int leftOffsets[] = { -1, -2, -3, -3, -2, -1, 0, 1, 2, 3 };
	/**
	 * Attacker sway values; draw reads indexes 1 to 9 only.
	 */
	int rightOffsets[] = { -1, -2, -3, -2, -1, 0, 1, 2, 3, 4 };
	int swayIndex = 0;
	boolean swayDone;
	public int value;
     private boolean shaking; 
     private int shakeX; 
     private int  shakeY; 
     /**
      * Updates left before shaking stops; refilled to shakeTimes whenever shaking is off.
      */
     private int  shakeRemaining; 
     private int shakeTimes = 2; 
     private int  shakeAmplitude = 5; 
	public BattleAction(ActionCallback callback) {
		// The countdown starts full so the first shake lasts its whole length.
		this.shakeRemaining = shakeTimes;
		setCallback(callback);
	}

	/**
	 * While shaking, counts shakeRemaining down from 2 to 0 and turns shaking off on the call
	 * after, so the offsets stay non-zero for three updates; a value of -1 would skip the
	 * countdown. Later modulo checks override earlier ones. Example with amplitude 5: frame 6 ends
	 * at (5, -5), frame 8 at (-5, 5), and frame 7 sets x to 5 while keeping the previous y.
	 */
	private void updateShake() {
		if (shaking) {
			if (shakeRemaining != -1) {
				if (shakeRemaining > 0) { // 还在震
					shakeRemaining--;

				} else {// 在某帧的时候再关掉
					shaking = false;
				}
			}
			if (GameView.getInstance().getFrameCount() % 1 == 0) {
				shakeX = shakeAmplitude;
			}
			if (GameView.getInstance().getFrameCount() % 2 == 0) {
				shakeX = -shakeAmplitude;
			}
			if (GameView.getInstance().getFrameCount() % 3 == 0) {
				shakeX = shakeAmplitude;
				shakeY = -shakeAmplitude;
			}
			if (GameView.getInstance().getFrameCount() % 4 == 0) {
				shakeX = -shakeAmplitude;
				shakeY = shakeAmplitude;
			}

		} else {
			shakeX = 0;
			shakeY = 0;
			shakeRemaining = shakeTimes;
		}

	}

	/**
	 * Does nothing if the Battle page is not found, leaving sprite and image null. Otherwise
	 * registers the target and then the source as active roles and fetches the asset for the type.
	 */
	public void load() {
		this.battle = (Battle) GameData.getInstance().findPage("Battle");
		if (battle != null) {
			this.offsetX = 15;
			this.offsetY = 5;
			// 加入受击方
			if (this.target != null) {
				if (!this.target.inBattle) {
					battle.setEnemyActiveRole(this.target);

				} else {
					// A fighter on the player's side (inBattle) is added at index 0 if it has the local player's
					// id, otherwise at index 1.
					int index = 0;
					if (this.target.playerId != GameData.getInstance().getPlayer().playerId) {
						index = 1;
					}
					battle.setPlayerActiveRole(this.target, index);
				}
			}
			// 加入攻击方
			if (this.source != null) {
				if (!this.source.inBattle) {
					battle.setEnemyActiveRole(this.source);
				} else {
					int index = 0;
					if (this.source.playerId != GameData.getInstance().getPlayer().playerId) {
						index = 1;
					}
					battle.setPlayerActiveRole(this.source, index);
				}
			}
			switch (this.type) {
			case 10:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontHouzhao, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				
				break;
			case 2:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontYishan, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 14:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontFuhuo, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 11:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontBaoji, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				
				break;
			case 9:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontYuanhu, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 8:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontFanji, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 6:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontFantan, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 4:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontShanbi, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 3:
				effectBitmap = BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.battleFolder + UiResourceNames.battleFontRangguo, "SUBPAGE_IMG", true,
								GameView.getInstance().getContext());
				break;
			case 0:
				// A dodged source turns the step into a placeholder, so no sprite is loaded and it
				// finishes on its next update.
				if (this.option == 0) {
					if (source != null && this.source.dodged) {
						this.type = 12;
					} else {
						sprite = new AnimatedSprite(
								"assets/ani/putonggongji.ani", "ani/",
								GameView.getInstance().getContext());
						sprite.setFrame(0, 0);
						MiscUtil.logInfo(this.getClass(), "init");
					}

				}
				break;
			case 1:
				if (this.option == 1) {
					if (source != null && this.source.dodged) {
						this.type = 12;
					} else {
						// subOption picks the skill whose animation file and hit frames are used;
						// prepareValues depends on the skill and sprite set here.
						skill = GameData.getInstance().loadSkill(subOption);
						sprite = new AnimatedSprite("assets/ani/"
								+ skill.aniFile, "ani/", GameView.getInstance()
								.getContext());
						sprite.setFrame(0, 0);
						MiscUtil.logInfo(this.getClass(), "value "
								+ this.value + " skill.frameIndex.length  "
								+ skill.frameIndice.length);
					}

				}
				break;
			}

		}
	}

	/**
	 * Called once per role per frame. It zeroes the role's width, height and alpha so only the
	 * current step moves the card; placeholder and finished steps draw nothing.
	 */
	public void draw(Canvas canvas, Paint paint, CardBattleRole cardBattleRole) {
		cardBattleRole.setWidth(0);
		cardBattleRole.setHeight(0);
		cardBattleRole.setAlpha(0);
		if (this.type == 12 || finished) {

		} else {
			if (!swayDone) {
				if (this.source != null) {
					if (cardBattleRole.role.playerId == this.source.playerId) {
						if (this.type == 0) {
							// Attacker sway for type 0: hitCount rises once per draw of the source
							// role. For counts 1 to 9 the sway value goes to setAlpha and, on the
							// local side, the width grows by 5 per count; count 3, for example,
							// reads rightOffsets[3] = -2 with width 15. At count 10 everything
							// resets and sway stops for this step.
							hitCount++;
							if (hitCount < 10) {
								swayIndex++;
								// Slot 2 gets the negated sway value and width.
								if (cardBattleRole.slot != 2) {// 是否是本方
									cardBattleRole.setAlpha(rightOffsets[swayIndex]);
									if (cardBattleRole.isMine) {
										cardBattleRole.setWidth(hitCount * 5);
									}
								} else {
									cardBattleRole.setAlpha(-rightOffsets[swayIndex]);
									if (cardBattleRole.isMine) {
										cardBattleRole.setWidth(-hitCount * 5);
									}
								}
							} else {
								cardBattleRole.setAlpha(0);
								cardBattleRole.setWidth(0);
								cardBattleRole.setHeight(0);
								swayIndex = 0;
								hitCount = 0;
								swayDone = true;
							}

						}
					}

				}
			}
			if (this.target != null) {
				if (cardBattleRole.role.playerId == this.target.playerId) {
					// Centre of the role's card: its position plus half its offset size.
					int x = cardBattleRole.getX()
							+ (cardBattleRole.getOffsetX() >> 1), y = cardBattleRole
							.getY() + (cardBattleRole.getOffsetY() >> 1);
					switch (this.type) {
					case 0:
						if (this.option == 0) {
							if (sprite != null) {
								// The sprite is mirrored unless the target is on the inBattle
								// side.
								boolean mirror = true;
								if (cardBattleRole.role.inBattle) {
									mirror = false;
								}
								sprite.draw(canvas, paint, 0, x + offsetX, y
										+ offsetY, mirror);
							}
							
							// The shake from updateShake moves the target's card.
							cardBattleRole.setWidth(shakeX);
							cardBattleRole.setHeight(shakeY);

						}
						break;
					case 1:
						if (this.option == 1) {
							if (sprite != null) {
								boolean mirror = true;
								if (cardBattleRole.role.inBattle) {
									mirror = false;
								}
								canvas.save();
								// Scales the skill sprite by 1.5 around its draw point; save and
								// restore keep the scale away from later drawing.
								canvas.scale(1.5f, 1.5f, x + offsetX, y
										+ offsetY);
								sprite.draw(canvas, paint, 0, x + offsetX, y
										+ offsetY, mirror);
								canvas.restore();

							}
							
							cardBattleRole.setWidth(shakeX);
							cardBattleRole.setHeight(shakeY);

						}
						break;

					}
					if (this.effectBitmap != null) {
						BitmapDrawer.drawAligned(canvas, paint, effectBitmap,
								x + offsetX, y + offsetY, 33);
					}
				}

			}
		}
	}

	/**
	 * Sets dead only when hp is at most 0 and defaultIndexA is at most 0, clamping hp to 0 in that
	 * case. Any other state clears dead, so a later call can undo an earlier one.
	 */
	public void checkDeath(Player player) {
		if (player.hp <= 0 && player.defaultIndexA <= 0) {
			player.dead = true;
			player.hp = 0;
		} else {
			player.dead = false;
		}
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Splits value evenly over the skill's hit frames with integer division, dropping the
	 * remainder: value -100 with 3 hit frames puts -33 on each, -99 in all. It needs load to have
	 * set skill and sprite. Every hit frame index must be below the sprite's frame count, and a
	 * repeated index keeps one share.
	 */
	public void prepareValues() {

		if (this.value != 0 && skill != null && skill.frameIndice.length > 0) {
			frameValues = new int[sprite.getFrameCount(0)];
			int currentValue = (int) value / skill.frameIndice.length;
			MiscUtil.logInfo(this.getClass(), "currentValue " + currentValue);
			for (int i = 0; i <skill.frameIndice.length ; i++) {
				frameValues[skill.frameIndice[i]] = currentValue;
				MiscUtil.logInfo(this.getClass(), "skill.frameIndex[i] " + skill.frameIndice[i]);
			}

		}

	}

	/**
	 * Runs once per frame until finished. updateShake runs first, so a shake started during this
	 * call shows on the next one.
	 */
	public void update() {
		if (!this.finished) {
      updateShake();
			switch (this.type) {
			case 0:
				if (sprite != null) {
					if (!sprite.isLastFrame(0)) {
						sprite.advance(0);
						// Frame 3 starts the hit shake.
						if(sprite.getFrame(0) ==3){
							shaking=true;
						}
						MiscUtil.logInfo(this.getClass(), "aniMotion"+ sprite.getFrame(0)+"   "+sprite.getFrameCount(0));
					} else {
						// On the last frame, the source deltas and the damage value are applied
						// once, each clamped at 0 hp, and then the step finishes. Each of the
						// three source deltas is added to source.hp.
						if (this.sourceHpDelta != 0) {
							PlayerStatus bmHp = new PlayerStatus(this.source);
							bmHp.type = 0;
							bmHp.value = this.sourceHpDelta;
							source.members.add(bmHp);
							if (source.hp + this.sourceHpDelta <= 0) {
								source.hp = 0;
							} else {
								source.hp += this.sourceHpDelta;
							}
							checkDeath(source);
						}
						if (this.sourceNeixiDelta != 0) {
							PlayerStatus neixi = new PlayerStatus(this.source);
							neixi.type = 0;
							neixi.value = this.sourceNeixiDelta;
							source.members.add(neixi);
							if (source.hp + this.sourceNeixiDelta <= 0) {
								source.hp = 0;
							} else {
								source.hp += this.sourceNeixiDelta;
							}
							checkDeath(source);
						}
						if (this.sourceQiDelta != 0) {
							PlayerStatus bmQi = new PlayerStatus(this.source);
							bmQi.type = 0;
							bmQi.value = this.sourceQiDelta;
							source.members.add(bmQi);
							if (source.hp + this.sourceQiDelta <= 0) {
								source.hp = 0;
							} else {
								source.hp += this.sourceQiDelta;
							}
							checkDeath(source);
						}
						if (this.value != 0) {
							PlayerStatus bmDamage = new PlayerStatus(
									this.target);
							bmDamage.type = 0;
							bmDamage.value = value;
							target.members.add(bmDamage);
							if (target.hp + this.value <= 0) {
								target.hp = 0;
							} else {
								target.hp = (target.hp + this.value);

							}
							checkDeath(target);
						}

						MiscUtil.logInfo(getClass(), "isFinish");
						finished = true;
						this.callback.onFinished(finished);
					}
				}
				break;
			case 1:
				if (sprite != null) {
					if (!sprite.isLastFrame(0)) {
						sprite.advance(0);
						// Skills of type 0 shake on frames 2 and 4.
						if (skill != null && skill.type == 0) {
							if (sprite.getFrame(0) == 2
									|| sprite.getFrame(0) == 4) {
								shaking = true;
								
							}
						}
						// Hit-frame damage is applied on the update that advances onto that frame.
						if (frameValues != null
								&& frameValues[sprite.getFrame(0)] != 0) {
							PlayerStatus bmDamage = new PlayerStatus(
									this.target);
							bmDamage.type = 0;
							bmDamage.value = frameValues[sprite.getFrame(0)];
							target.members.add(bmDamage);
							if (target.hp + frameValues[sprite.getFrame(0)] <= 0) {
								target.hp = 0;
							} else {
								target.hp += frameValues[sprite.getFrame(0)];
							}
							checkDeath(target);
						}

					} else {
						if (this.sourceHpDelta != 0) {
							PlayerStatus bmHp = new PlayerStatus(this.source);
							bmHp.type = 0;
							bmHp.value = this.sourceHpDelta;
							source.members.add(bmHp);
							if (source.hp + this.sourceHpDelta <= 0) {
								source.hp = 0;
							} else {
								source.hp += this.sourceHpDelta;
							}
							checkDeath(source);
						}
						if (this.sourceNeixiDelta != 0) {
							PlayerStatus neixi = new PlayerStatus(this.source);
							neixi.type = 0;
							neixi.value = this.sourceNeixiDelta;
							source.members.add(neixi);
							if (source.hp + this.sourceNeixiDelta <= 0) {
								source.hp = 0;
							} else {
								source.hp += this.sourceNeixiDelta;
							}
							checkDeath(source);
						}
						if (this.sourceQiDelta != 0) {
							PlayerStatus bmQi = new PlayerStatus(this.source);
							bmQi.type = 0;
							bmQi.value = this.sourceQiDelta;
							source.members.add(bmQi);
							if (source.hp + this.sourceQiDelta <= 0) {
								source.hp = 0;
							} else {
								source.hp += this.sourceQiDelta;
							}
							checkDeath(source);
						}
						finished = true;
						this.callback.onFinished(finished);

					}

				}

				break;

			case 10:
				// value is zeroed after use, so the hp change happens once even though the step
				// lasts until its image finishes.
				if (value != 0) {
					PlayerStatus bmDamage = new PlayerStatus(this.target);
					bmDamage.type = 0;
					bmDamage.value = this.value;
					this.target.members.add(bmDamage);
					if (this.target.hp + this.value <= 0) {
						this.target.hp = 0;
					} else {
						this.target.hp += this.value;
					}
					this.value = 0;
					checkDeath(this.target);

				}
				break;
			case 11:
				if (this.value != 0) {
					PlayerStatus bmDamage = new PlayerStatus(this.target);
					bmDamage.type = 0;
					bmDamage.value = this.value;
					this.target.members.add(bmDamage);
					if (this.target.hp + this.value <= 0) {
						this.target.hp = 0;
					} else {
						this.target.hp += this.value;
					}
					this.value = 0;
					checkDeath(this.target);

				}
				break;
			// Placeholders finish at once, without needing load.
			case 12:
				finished = true;
				this.callback.onFinished(finished);
				break;
			// This type has no image, so all gains apply and the action finishes in the same
			// update. neixiGain goes to mp and nuqiGain to state.
			case 13:
			if (this.hpGain != 0) {
					PlayerStatus bm = new PlayerStatus(this.target);
					bm.type = 0;
					bm.value = this.hpGain;
					bm.flags = 2;
					this.target.members.add(bm);
					if (this.target.hp + this.hpGain <= 0) {
						this.target.hp = 0;
					} else {
						this.target.hp += this.hpGain;
					}
					checkDeath(this.target);
				}
				if (this.neixiGain != 0) {
					PlayerStatus bm = new PlayerStatus(this.target);
					bm.type = 1;
					bm.flags = 2;
					bm.value = this.neixiGain;
					this.target.members.add(bm);
					this.target.mp += this.neixiGain;
					checkDeath(this.target);
				}
				if (this.nuqiGain != 0) {
					this.target.state += this.nuqiGain;
				}
				checkDeath(this.target);
				finished = true;
				this.callback.onFinished(finished);
				break;
			case 14:
				// hp is added without clamping, and dead is forced false after checkDeath; the
				// gains are zeroed so they apply once while the image runs.
				if (this.hpGain != 0) {
					PlayerStatus bm = new PlayerStatus(this.target);
					bm.type = 0;
					bm.value = this.hpGain;
					bm.flags = 2;
					this.target.members.add(bm);
					this.target.hp += this.hpGain;
					this.hpGain = 0;
					checkDeath(this.target);
					this.target.dead = false;
				}
				if (this.neixiGain != 0) {
					PlayerStatus bm = new PlayerStatus(this.target);
					bm.type = 1;
					bm.flags = 2;
					bm.value = this.neixiGain;
					this.target.mp += this.neixiGain;
					checkDeath(this.target);
					this.target.members.add(bm);
					this.neixiGain=0;
				}
				if (this.nuqiGain != 0) {
					this.target.state += this.nuqiGain;
					checkDeath(this.target);
				}
				break;
			default:
				break;
			}
			// Image steps rise by 20 per update from offsetY 5 and hold at -80, which is reached
			// on the 5th update. lifeFrames then counts down from 15 to 0 with a post-decrement,
			// so the step finishes on the 20th update.
			if (effectBitmap != null) {
				offsetY -= 20;
				if (offsetY <= -80) {
					offsetY = -80;
					if (lifeFrames-- <= 0) {
						finished = true;
						this.callback.onFinished(finished);
					}
				}
			}
		}
	}

	/**
	 * Frees the sprite; ActionAnimation calls this when the step's group ends.
	 */
	public void release() {
		if (sprite != null) {
			sprite.dispose();
			sprite = null;
		}

	}
}
