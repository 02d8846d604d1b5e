/*
 * Shows one combatant card in a battle and routes taps on it into the battle's pending action.
 * init loads the role's head bitmaps and borrows shared bitmaps from battle, so battle, context
 * and role must be set first. setMine then picks the portrait, overlays and animations for own or
 * enemy cards. draw renders either a full status panel (own side) or a compact card with vertical
 * bars. update, updateBufs and refreshBufs animate the head slide, floating numbers and buff
 * icons. onTouchClick checks the tap against battle.actionType and pendingMode by slot, marks the
 * active role and, while a turn is awaited, sends the fight request.
 */
package com.ralrimex.game.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatCache;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.PlayerStatus;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.FightRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class CardBattleRole extends ViewState {
	public Player role;
	private Bitmap frameBitmap;
	private Bitmap skillIcon;
	private Context context;
	private SpriteItem portrait;
	private AnimatedSprite nuqiAnim;
	private AnimatedSprite faintAnim;
	public int slot;
	// When set, smallHead is drawn over the portrait.
	public boolean selected;
	public Bitmap bigHead;
	public Bitmap smallHead;
	/**
	 * While set, update moves moveOffsetX by 10 each tick until it reaches battle.sideOffset.
	 */
	public boolean headMoving;
	public boolean isMine;
	private SyRectF lvClip;
	public int moveOffsetX;
	private SyRectF expClip;
	private Bitmap lvIcon;
	private Bitmap lvBar;
	private Bitmap expBar;
	private Bitmap typeIcon;
	/**
	 * Passed to portrait.setDrawMode and to the rotated head draw of non-own cards.
	 */
	private int alpha;
	public Battle battle;
	/**
	 * Holds the CardBattleBuf icons that refreshBufs builds from role.queue.
	 */
	public Vector bufs;
	/**
	 * Set by refreshBufs when the queue holds buff 900; draws endTurnBitmap on own cards.
	 */
	private boolean showSpecial;

	private SyRectF cardRect;
	private SyRectF otherRect;

	public boolean active;
	/**
	 * Added to moveOffsetX to place the sliding small head outside card view.
	 */
	public int baseX;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The portrait is drawn even without a role; every other layer needs role.
	 */
	public void draw(Canvas canvas, Paint paint) {
		portrait.setDrawMode(alpha);
		portrait.setBaseX(getX());
		portrait.setBaseY(getY());
		portrait.setOffsetX(getWidth2());
		portrait.setOffsetY(getHeight2());
		portrait.draw(canvas, paint);
		if (role != null) {

			// Slot 2 heads are placed from the right edge leftwards and other slots from x 400
			// rightwards. For example, baseX 0 and moveOffsetX 30 put a slot 2 head at 695 and
			// another slot's head at 425.
			if (!battle.isCardView && !isMine && !role.dead) {
				if (this.slot == 2) {
					BitmapDrawer.drawTransformed(canvas, paint, skillIcon, 0,
							0, skillIcon.getWidth(), skillIcon.getHeight(), 8,
							720 - baseX - moveOffsetX, 44, 36, 0);
					BitmapDrawer.drawAligned(canvas, paint, role.smallHead, 725
							- baseX - moveOffsetX, 38.0F, 36);

				} else {

					BitmapDrawer.drawAligned(canvas, paint, skillIcon, 400
							+ baseX + moveOffsetX, 44.0F, 40);
					BitmapDrawer.drawAligned(canvas, paint, role.smallHead, 395
							+ baseX + moveOffsetX, 38.0F, 40);
				}
			}

			// Own cards get the full panel: status icons, name, level, title, type, state, rage
			// animation, HP and second bar, buff icons and floating numbers.
			if (isMine) {
				if (role.stunned && faintAnim != null) {
					faintAnim.draw(canvas, paint, 0, getX() + 80, getY() + 150,
							false);
				}

				if (role.dead) {
					BitmapDrawer.drawAligned(canvas, paint,
							battle.icon8Bitmap, getX() + 12,
							getY() + 30, 20);
				}

				if (role.marked) {
					BitmapDrawer.drawAligned(canvas, paint, battle.icon21Bitmap,
							getX() + 12, getY() + 30, 20);
				}

				if (showSpecial) {
					BitmapDrawer.drawAligned(canvas, paint, battle.endTurnBitmap,
							getX() + 95, getY() + 20, 20);
				}
				
				BitmapDrawer.drawAligned(canvas, paint, bigHead, getX(),
						getY() + getOffsetY() + 30, 36);

				if (role.playerName != null) {
					TextRenderer.drawOutlinedText(paint, canvas, role.playerName,
							getX() + 100, getY() + getOffsetY() - 10,
							Typeface.DEFAULT, 18, 0xffffffff, 0xff000000, 33);
				}
				TextRenderer.drawGravityText(paint, canvas, "LV:" + role.level,
						getX() + 15, getY() + getOffsetY() - 10,
						Typeface.DEFAULT, 16, 0xffffffff, 36);

				// titleColor 0 is black, 1 green and 2 red. Any other value leaves color 0, so
				// only the white outline shows.
				if (role.title != null && !role.title.equals("")) {
					int color = 0;
					switch (role.titleColor) {
					case 0:
						color = 0xff000000;
						break;
					case 1:
						color = 0xff00ff00;
						break;
					case 2:
						color = 0xffff0000;
						break;
					}
					TextRenderer.drawOutlinedText(paint, canvas, role.title,
							getX() + 100, getY() + getOffsetY() + 15,
							Typeface.DEFAULT, 16, color, 0xffffffff, 33);
				}

				BitmapDrawer.drawAligned(canvas, paint, typeIcon,
						getX() - 30, getY() + getOffsetY(), 20);

				TextRenderer.drawOutlinedText(paint, canvas, role.state + "",
						getX() - 5,
						getY() + getOffsetY() + 20, Typeface.DEFAULT, 20,
						0xffffffff, 0xff000000, 20);

				nuqiAnim.draw(canvas, paint, 0, getX() + 5,
						getY() + getOffsetY() + 45, false);

				// The HP bar shows by clipping, not scaling. Its width is hp * bar width / maxHp;
				// for example, hp 50, maxHp 200 and a 120 px bar gives 30 px. maxHp 0 gives 0, so
				// there is no division by zero.
				int lvBarWidth;
				if (role.maxHp != 0) {
					lvBarWidth = role.hp * lvBar.getWidth() / role.maxHp;
				} else {
					lvBarWidth = 0;
				}
				lvClip.set(getX() + 40, getY() + getOffsetY() + 26, getX()
						+ 40 + lvBarWidth,
						getY() + getOffsetY() + 32 + lvBar.getHeight());

				BitmapDrawer.drawAligned(canvas, paint, lvIcon,
						getX() + 30, getY() + getOffsetY() + 25, 20);
				// save and restore keep the clip from reaching later draws.
				canvas.save();
				canvas.clipRect(lvClip.getRect());
				BitmapDrawer.drawAligned(canvas, paint, lvBar,
						getX() + 40, getY() + getOffsetY() + 32, 20);
				canvas.restore();

				TextRenderer.drawGravityText(paint, canvas, role.hp + "/" + role.maxHp,
						getX() + 40 + (lvBar.getWidth() >> 1),
						getY() + getOffsetY() + 25, null, 14, 0xffffffff, 17);

				// The second bar is skipped on slot 2. When maxMp is 0 it reuses the HP width, so
				// both bars show the same fill.
				if (slot != 2) {
					int normalLvBarWidth;
					if (role.maxMp != 0) {
						normalLvBarWidth = role.mp * expBar.getWidth() / role.maxMp;
					} else {
						normalLvBarWidth = lvBarWidth;
					}
					expClip.set(getX() + 70, getY() + getOffsetY() + 52,
							getX() + 70 + normalLvBarWidth,
							getY() + getOffsetY()
									+ 52 + expBar.getHeight());

					BitmapDrawer.drawAligned(canvas, paint,
							lvIcon, getX() + 60, getY() + getOffsetY() + 45, 20);

					canvas.save();
					canvas.clipRect(expClip.getRect());

					BitmapDrawer.drawAligned(canvas, paint,
							expBar, getX() + 70, getY() + getOffsetY() + 52, 20);
					canvas.restore();
					TextRenderer.drawGravityText(paint, canvas,
							role.mp + "/" + role.maxMp,
							getX() + 67 + (lvBar.getWidth() >> 1),
							getY() + getOffsetY() + 45, null, 14, 0xffffffff, 17);

				}

				// Buff icons are drawn first, and drawBufs then puts the floating numbers over
				// them.
				for (int i = 0; i < bufs.size(); ++i) {
					((CardBattleBuf) bufs.get(i)).draw(canvas, paint);
				}
				drawBufs(canvas, paint);

			} else {
				// Non-own branch: a compact card with the rotated head, status marks and thin 45
				// px vertical bars beside it.
				if (role.headImage != null) {
					BitmapDrawer.drawRotated(canvas, paint, role.headImage, getX() + 1
							+ getHeight2(), getY() + 2 + getHeight2(), 20,
							alpha);
				}

				if (role.dead) {
					BitmapDrawer.drawAligned(canvas, paint, battle.icon9Bitmap,
							getX(), getY(), 20);
				}

				if (role.marked) {
					BitmapDrawer.drawAligned(canvas, paint, battle.icon22Bitmap,
							getX(), getY(), 20);
				}

				if (selected && smallHead != null) {
					BitmapDrawer.drawAligned(canvas, paint, smallHead,
							getX(), getY(), 20);
				}

				TextRenderer.drawGravityText(paint, canvas, "LV:" + role.level,
						getX() + 5, getY() + getOffsetY() - 3,
						Typeface.DEFAULT, 16, 0xffffffff, 36);

				// Slot 2 has one red HP column to the right of the frame. Its height is hp * 45 /
				// maxHp, growing up from getY() + 47; for example, hp 30 of 90 gives 15 px.
				if (slot == 2) {
					if (role.playerName != null) {
						TextRenderer.drawOutlinedText(paint, canvas, role.playerName,
								getX() + (getOffsetX() >> 1), getY()
										+ getOffsetY() + 12, Typeface.DEFAULT,
								18, 0xffffffff, 0xff000000, 33);
					}

					cardRect.offsetTo(getX() + frameBitmap.getWidth() + 9,
							getY() + 2);

					int lvBarHeight;
					if (role.maxHp != 0) {
						lvBarHeight = role.hp * 45 / role.maxHp;
					} else {
						lvBarHeight = 0;
					}
					paint.setColor(0xffff3300);
					canvas.drawRect(getX() + frameBitmap.getWidth() + 9,
							getY() + 2 + 45 - lvBarHeight, getX()
									+ frameBitmap.getWidth() + 14,
							getY() + 2 + 45, paint);

					// A translucent fill and then a 2 px black stroke outline the column. reset
					// returns the paint to fill style so later text is not stroked.
					paint.setColor(0x30000000);
					canvas.drawRect(cardRect.getRect(), paint);
					paint.setColor(0xff000000);
					paint.setStrokeWidth(2);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(cardRect.getRect(), paint);
					paint.reset();
				} else {
					// Other slots have a red HP column at x - 18 and a blue MP column at x - 9. MP
					// falls back to the HP height when maxMp is 0.
					if (role.playerName != null) {
						TextRenderer.drawOutlinedText(paint, canvas, role.playerName,
								getX() + (getOffsetX() >> 1) - 15, getY()
										+ getOffsetY() + 15, Typeface.DEFAULT,
								18, 0xffffffff, 0xff000000, 33);
					}

					cardRect.offsetTo(getX() - 18, getY() + 2);
					otherRect.offsetTo(getX() - 9, getY() + 2);

					int lvBarHeight;
					if (role.maxHp != 0) {
						lvBarHeight = role.hp * 45 / role.maxHp;
					} else {
						lvBarHeight = 0;
					}
					paint.setColor(0xffff3300);
					canvas.drawRect(getX() - 18, getY() + 2 + 45 - lvBarHeight,
							getX() - 13, getY() + 2 + 45, paint);

					int normalLvBarHeight;
					if (role.maxMp != 0) {
						normalLvBarHeight = role.mp * 45 / role.maxMp;
					} else {
						normalLvBarHeight = lvBarHeight;
					}

					paint.setColor(0xff3333ff);
					canvas.drawRect(getX() - 9,
							getY() + 2 + 45 - normalLvBarHeight, getX() - 4,
							getY() + 2 + 45, paint);

					paint.setColor(0x30000000);
					canvas.drawRect(cardRect.getRect(), paint);
					canvas.drawRect(otherRect.getRect(), paint);
					paint.setColor(0xff000000);
					paint.setStrokeWidth(2);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(cardRect.getRect(), paint);
					canvas.drawRect(otherRect.getRect(), paint);

				}

				drawBufs(canvas, paint);
			}

			if (battle.isInitialized()) {
				paint.reset();
			}
		}
	}

	/**
	 * Requires init to have created portrait and player.bigHead to be loaded. The widget
	 * takes the icon's size.
	 */
	public void setPlayer(Player player) {
		portrait.setBitmap(player.bigHead);
		setOffsetX(player.bigHead.getWidth());
		setOffsetY(player.bigHead.getHeight());
	}

	/**
	 * Needs battle, and for the portrait swap needs init to have run. Own cards use bigHead and
	 * get fresh rage and faint animations. Enemy cards use frameBitmap and a slot-based smallHead
	 * overlay. A slot outside 0 to 2 keeps the previous skillIcon.
	 */
	public void setMine(boolean isMine) {
		this.isMine = isMine;
		if (portrait != null) {
			if (isMine) {
				portrait.setBitmap(role.bigHead);
				setOffsetX(role.bigHead.getWidth());
				setOffsetY(role.bigHead.getHeight());
				nuqiAnim = new AnimatedSprite("assets/ani/battle_nuqi.ani",
						"ani/",
						GameView.getInstance().getContext());
				this.nuqiAnim.setFrame(0, 0);
				this.faintAnim = new AnimatedSprite("assets/ani/xuanyun.ani",
						"ani/", GameView.getInstance()
								.getContext());
				this.faintAnim.setFrame(0, 0);
			} else {
				portrait.setBitmap(frameBitmap);
				setOffsetX(frameBitmap.getWidth());
				setOffsetY(frameBitmap.getHeight());
			}
		}

		if (isMine) {
			typeIcon = battle.other7Bitmap;
		} else if (slot == 2) {
			smallHead = battle.icon3Bitmap;
		} else {
			smallHead = battle.icon4Bitmap;
		}

		switch (slot) {
		case 0:
			skillIcon = battle.cardSelectBitmap;
			break;
		case 1:
			skillIcon = battle.cardFrameBitmap;
			break;
		case 2:
			skillIcon = battle.cardFrameBitmap;
			break;
		}

	}

	/**
	 * Only a living own card reacts: a press on its portrait sets selected while the portrait is
	 * silent, and onTouchUp clears both.
	 */
	public boolean onTouchDown(MotionEvent event) {

		if (role != null) {
			if (!role.dead) {
				if (isMine) {
					portrait.setSilent(true);
					if (portrait.onTap(event.getX(),
							event.getY())) {
						selected = true;
					}
				}
				
				switch (slot) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				}
			}
		}

		return false;
	}

	/**
	 * Requires role and its members list. Enemy cards draw the numbers at 0.3 scale around
	 * the card centre, and the outer save is paired with the restore after the loop.
	 */
	public void drawBufs(Canvas canvas, Paint paint) {
		// Each PlayerStatus in role.members is a floating number. Type 0 uses the rage sheet for
		// negative values and the HP sheet otherwise. Type 1 uses the energy sheet. Any other type
		// keeps the sheet chosen for the previous entry.
		if (role.members.size() > 0) {
			if (!isMine) {
				canvas.save();
				canvas.scale(0.3f, 0.3f, getX() + (getOffsetX() >> 1), getY()
						+ (getOffsetY() >> 1));
			}
			Bitmap bufBitmap = null;
			int bufWidth = 0;
			int bufHeight = 0;
			for (int i = 0; i < role.members.size(); ++i) {
				PlayerStatus status = (PlayerStatus) role.members.get(i);
				// 1: subtract 2: add
				int bufType = 0;
				switch (status.type) {
				case 0:
					if (status.value < 0) {
						bufBitmap = battle.rageNumberSheet;
						bufWidth = battle.rageCellWidth;
						bufHeight = battle.rageCellHeight;
						bufType = 1;
					} else {
						bufBitmap = battle.hpNumberSheet;
						bufWidth = battle.hpCellWidth;
						bufHeight = battle.hpCellHeight;
						bufType = 2;
					}
					break;
				case 1:
					bufBitmap = battle.energyNumberSheet;
					bufWidth = battle.energyCellWidth;
					bufHeight = battle.energyCellHeight;
					if (status.value < 0) {
						bufType = 1;
					} else {
						bufType = 2;
					}
					break;
				}
				paint.setAlpha(status.alpha);
				// Each entry scales about its own anchor: the card's horizontal centre plus
				// status.x, and 60 px above the card bottom, moved by status.y and rise.
				canvas.save();
				canvas.scale(status.scale, status.scale, getX() + status.x
						+ (getOffsetX() >> 1), getY() + status.y + status.rise
						+ getOffsetY() - 60);
				if (status.visible) {
					BitmapDrawer
							.drawNumber(canvas, paint, status.value, getX()
									+ status.x + (getOffsetX() >> 1), getY()
									+ status.y + status.rise + getOffsetY() - 60,
									bufBitmap, bufWidth, bufHeight, bufType, 3);
				}
				paint.reset();
				canvas.restore();
			}
			if (!isMine) {
				canvas.restore();
			}
		}
	}

	/**
	 * Clears the press state that onTouchDown set on own cards; the slot switch has no effect.
	 */
	public boolean onTouchUp(MotionEvent event) {
		if (isMine) {
			portrait.setSilent(false);
			selected = false;
		}

		if (role != null) {
			if (!role.dead) {
				switch (slot) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				}
			}
		}

		return false;
	}

	/**
	 * Returns true only when a fight request is sent; every other path returns false.
	 */
	public boolean onTouchClick(MotionEvent event) {
		boolean clickFlag = false;
		if (role == null) {
			return false;
		}

		if (portrait.onHover(event.getX(),
				event.getY())) {

			if (battle.isCardView) {
				return false;
			}

			// A guide tip at step 0 or 3 is dismissed by any tap on a card.
			if (battle.guideTip != null) {
				int tipType = battle.guideTip.step;
				if (tipType == 0 || tipType == 3) {
					battle.guideTip = null;
				}
			}

			// Action type 1 with target 52 accepts only dead roles; any other action accepts only
			// living ones.
			if (battle.actionType == 1 && battle.actionTarget == 52) {
				if (!role.dead) {
					Toast.makeText(context,
							R.string.xxtx_battle_not_choiced,
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} else if (role.dead) {
				Toast.makeText(context,
						R.string.xxtx_battle_not_choiced,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			battle.clearEnemyEffects();
			battle.clearPlayerEffects();
			if (!isMine) {
				selected = true;
			}

			// && binds tighter than ||. For example, actionType 1 with pendingMode 1 passes slots
			// 0 and 1 but is refused on slot 2, and a refusal also resets the battle's action
			// state.
			switch (slot) {

			case 0:
				portrait.setTintColor(0xff99ff33);
				if (battle.actionType == 0
						|| battle.actionType == 1
						&& battle.pendingMode == 0) {
					Toast.makeText(
							context,
							R.string.xxtx_battle_skill_not_used,
							Toast.LENGTH_SHORT).show();
					battle.resetActionState();
					return false;
				}
				battle.setPlayerActiveRole(role, 0);
				break;
			case 1:
				portrait.setTintColor(0xff99ff33);

				if (battle.actionType == 2
						|| battle.actionType == 0
						|| battle.actionType == 1
						&& battle.pendingMode != 1) {
					Toast.makeText(
							context,
							R.string.xxtx_battle_skill_not_used,
							Toast.LENGTH_SHORT).show();
					battle.resetActionState();
					return false;
				}
				battle.setPlayerActiveRole(role, 1);
				break;

			case 2:
				portrait.setTintColor(0xffff0033);

				if (battle.actionType == 2
						|| battle.actionType == 1
						&& battle.pendingMode != 0) {
					Toast.makeText(
							context,
							R.string.xxtx_battle_skill_not_used,
							Toast.LENGTH_SHORT).show();
					battle.resetActionState();
					return false;
				}
				battle.setEnemyActiveRole(role);
				break;

			default:
				break;
			}

			// While a turn is awaited, the tap sends request 872 with this role's pkId, the local
			// player id, the actor and the pending action fields. It then clears the action, ends
			// the wait and stops the turn timer.
			battle.lastActorId = role.playerId;
			if (battle.isAwaitingTurn) {
				GameView.getInstance().sendRequest(
						new FightRequest((short) 872,
								role.pkId,
								GameData.getInstance().getPlayer().playerId,
								battle.lastActorId, battle.actionType,
								battle.actionTarget, battle.targetSlot));

				battle.resetActionState();
				battle.isAwaitingTurn = false;
				battle.turnTimer.stopTimer();
				return true;
			}

		}

		return clickFlag;

	}

	/**
	 * With sideOffset 45, the head slide gives 10, 20, 30, 40, then clamps to 45 and stops after
	 * five ticks.
	 */
	public void update() {
		if (role != null) {
			if (headMoving && !role.dead) {
				moveOffsetX += 10;
				MiscUtil.logInfo(getClass(), "smallHeadMoveOffsetX "
						+ moveOffsetX);
				if (moveOffsetX >= battle.sideOffset) {
					moveOffsetX = battle.sideOffset;
					headMoving = false;
				}
			}

			switch (slot) {
			default:
				if (isMine) {
					nuqiAnim.advance(0);
				}
				
				if (role.stunned && faintAnim != null) {
					// The faint animation advances only on every third frame, so it plays at a
					// third of the rage animation's rate.
					if (GameView.getInstance().getFrameCount() % 3 == 0) {
						faintAnim.advance(0);
					}
				}
				updateBufs();
				break;
			}

		}

	}

	/**
	 * Entries stack 60 px apart by index. Each update they rise 10 px, grow 0.6 in scale and lose
	 * 30 alpha. At floatY -50 an entry restarts at -60, scale 2.6 and alpha 200, and is removed
	 * once flags was already 0 or below.
	 */
	public void updateBufs() {
		if (role.members.size() > 0) {
			for (int i = 0; i < role.members.size(); ++i) {
				PlayerStatus status = (PlayerStatus) role.members.get(i);
				// y is recomputed from the index each tick, so an entry moves up a row when an
				// earlier one is removed.
				status.y = 60 * i;
				status.rise -= 10;
				status.scale += 0.6f;
				status.alpha -= 30;
				if (status.rise + status.y <= 0) {
					status.visible = true;
				}
				if (status.rise <= -50) {
					status.scale = 2.6f;
					status.rise = -60;
					status.alpha = 200;
					// The post-decrement tests the old value: flags 1 gives one more loop before
					// removal. Decrementing i keeps the next entry from being skipped after the
					// removal.
					if (status.flags-- <= 0) {
						role.members.remove(status);
						--i;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds bufs from role.queue and recomputes stunned, which is set if any buff has effect
	 * key 88 or 75. Needs init first for bufs. Positions are fixed from the current X and Y.
	 */
	public void refreshBufs() {
		bufs.clear();
		role.stunned = false;
		showSpecial = false;
		if (role.queue != null) {
			int size = role.queue.size();
			MiscUtil.logInfo(getClass(), "refrashBuf size " + size);
			for (int i = 0; i < size; i++) {
				ChatCache buffData = (ChatCache) role.queue.get(i);
				// buff 901 is not shown, buff 900 only sets showSpecial
				if (buffData.buffId != 901) {
					if (buffData.buffId == 900) {
						showSpecial = true;
					} else {
						CardBattleBuf buf = new CardBattleBuf();
						buf.setContext(context);
						buf.buff = buffData;
						if (buf.buff.cache.containsKey(88)
								|| buf.buff.cache.containsKey(75)) {
							role.stunned = true;
						}
						buf.init();
						// X uses the queue index, so skipped buffs 900 and 901 leave 30 px gaps
						// between icons.
						buf.setX(getX() + i * 30);
						buf.setY(getY() + getOffsetY() + 65);
						bufs.add(buf);
					}
				}
			}
		}
	}

	public void setAlpha(int dstAlpha) {
		alpha = dstAlpha;
	}

	/**
	 * Disposes both animations; setMine(true) builds them again.
	 */
	@Override
	public void reset() {
		if (this.nuqiAnim != null) {
			this.nuqiAnim.dispose();
			this.nuqiAnim = null;
		}
		if (this.faintAnim != null) {
			this.faintAnim.dispose();
			this.faintAnim = null;
		}

	}

	/**
	 * bufs is always created, but the bitmaps, portrait and rectangles are only made when role is
	 * set. cardRect and otherRect are 5 by 45 outlines matching the 45 px bars, and draw moves
	 * them with offsetTo.
	 */
	public void init() {
		this.bufs = new Vector();
		if (this.role != null) {
			this.role.bigHead = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder
					+ this.role.sectIcon,
					"SUBPAGE_IMG", true, this.context);

			this.lvIcon = battle.other1Bitmap;
			this.lvBar = battle.other2Bitmap;
			this.frameBitmap = battle.cardSelectBitmap;

			this.role.headImage = BitmapDrawer.getCachedBitmap(
					UiResourceNames.headFolder + this.role.sectTitle,
					"SUBPAGE_IMG", true, this.context);
			this.role.smallHead = BitmapDrawer.getCachedBitmap(
					UiResourceNames.headFolder + this.role.sectMotto,
					"SUBPAGE_IMG", true, this.context);

			this.portrait = new SpriteItem();

			this.cardRect = new SyRectF();
			this.otherRect = new SyRectF();
			cardRect.set(0, 0, 5, 45);
			otherRect.set(0, 0, 5, 45);

			this.expBar = battle.other13Bitmap;

			lvClip = new SyRectF();
			expClip = new SyRectF();
		}
		moveOffsetX = 0;
	}
}
