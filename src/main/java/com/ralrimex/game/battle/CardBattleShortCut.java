/*
 * Draws one battle shortcut slot and turns a press on it into a skill action. setContext and then
 * loadShortCutImage must run before anything else, because loadShortCutImage creates the hitArea
 * sprite that both drawShortCut and handleShortCutTouch use. Each draw recomputes three
 * low-resource flags from the player's current mp, state and hp. If any flag is set the icon is
 * greyed, and otherwise it pulses. A press repeats the same checks and shows a Toast for the first
 * that fails; otherwise it writes the skill into the shared Battle fields, and for a mode 2 skill
 * it sends the fight request at once while battle.isAwaitingTurn is set.
 */
package com.ralrimex.game.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.FightRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardBattleShortCut extends ViewState {
	/**
	 * Battle whose action fields a press on this slot writes.
	 */
	public Battle battle;

	public int slotIndex;

	/**
	 * Skill in this slot; when null the slot draws only its background and a press changes nothing
	 * but the guide tip step.
	 */
	public ItemIcon skill;

	private float pulseScale = 1.0F;

	/**
	 * True while pulseScale is being decreased, false while it is being increased.
	 */
	private boolean pulseGrowing;

	private Context context;

	private SpriteItem hitArea;

	private Bitmap iconBitmap;

	/**
	 * The three low flags are recomputed on every draw, so they always reflect the player's stats
	 * at the last frame.
	 */
	private boolean lowInnerPower;

	private boolean lowBlood;

	private boolean lowRage;

	public void setContext(Context context) {
		this.context = context;
	}

	public void drawShortCut(Canvas canvas, Paint paint) {

		// The hit area is repositioned every frame, so presses are tested against wherever the
		// slot was last drawn.
		hitArea.setBaseX(getX());
		hitArea.setBaseY(getY());
		hitArea.setOffsetX(getWidth2());
		hitArea.setOffsetY(getHeight2());
		hitArea.draw(canvas, paint);

		if (skill != null) {
			Paint tempPaint = paint;
			// Cost grows with level: baseCost 10, costPerLevel 2, level 3 gives 16, so mp 15 sets
			// lowInnerPower.
			lowInnerPower = GameData.getInstance().getPlayer().mp < skill.baseCost
					+ skill.costPerLevel * skill.level;

			if (lowInnerPower) {
				tempPaint = BitmapDrawer.getGrayPaint();
			}
			lowRage = GameData.getInstance().getPlayer().state < skill.rageCost;
			if (lowRage) {
				tempPaint = BitmapDrawer.getGrayPaint();
			}

			// Reset here because only the three skill ids below have an hp requirement; other
			// skills would otherwise keep a stale value.
			lowBlood = false;
			if (skill.id == 92 || skill.id == 91 || skill.id == 108) {
				// Integer division: maxHp 95 gives 9, so hp 8 greys the icon while hp 9 does not.
				lowBlood = GameData.getInstance().getPlayer().hp < GameData
						.getInstance().getPlayer().maxHp / 10;
				if (lowBlood) {
					tempPaint = BitmapDrawer.getGrayPaint();
				}
			}
			if (!lowInnerPower && !lowRage && !lowBlood) {
				// save is only called when usable, matching the guarded restore further down, so
				// greyed icons are never scaled.
				canvas.save();
				// Usable skills pulse between 1.0 and 1.05 scale.
				if (!pulseGrowing) {
					if (pulseScale < 1.05F) {
						pulseScale = (float) (pulseScale + 0.002D);
					} else {
						pulseGrowing = true;
					}
				}
				// When the rise reaches 1.05 the flag flips and the same frame already subtracts
				// 0.002. The fall continues while the scale is at least 1, so it dips just under 1
				// before rising again.
				if (pulseGrowing) {
					if (pulseScale >= 1) {
						pulseScale = (float) (pulseScale - 0.002D);
					} else {
						pulseGrowing = false;
					}
				}
				// The pivot is the point where the icon is drawn below, plus half the icon's width
				// and height.
				canvas.scale(this.pulseScale, pulseScale, getX() + getWidth2()
						+ 5 + (skill.icon.getWidth() >> 1),
						(getY() + getHeight2() + 3)
								+ (skill.icon.getHeight() >> 1));
			}
			BitmapDrawer.drawAligned(canvas, tempPaint, skill.icon, getX() + getWidth2() + 5, getY() + getHeight2() + 3,
					20);
			// Resets whichever paint drew the icon, which is the caller's own paint when no flag
			// is set, so the name text starts from default settings.
			tempPaint.reset();
			if (!lowInnerPower && !lowRage && !lowBlood) {
				// Undoes the pulse scale so the name text below is drawn at normal size.
				canvas.restore();
			}

			// The name is drawn 60 px below the icon's draw point, at the icon's horizontal
			// centre.
			TextRenderer.drawOutlinedText(tempPaint, canvas, skill.name, getX()
					+ getWidth2() + 5 + (skill.icon.getWidth() >> 1),
					(getY() + getHeight2() + 57) + 3, Typeface.DEFAULT_BOLD,
					12, 0xffffff00, 0,
					33);
		}
	}

	/**
	 * Always returns false, and does nothing while battle.isCardView is set.
	 */
	public boolean handleShortCutTouch(MotionEvent event) {
		if (hitArea.onPress(event.getX(), event.getY())) {
			if (!battle.isCardView) {
				// The guide tip advances from step 2 to 3 on any press of the slot, even an empty
				// one.
				if (battle.guideTip != null && battle.guideTip.step == 2) {
					battle.guideTip.step = 3;
				}
				if (this.skill != null) {
					// Same order of checks as drawShortCut: mp first, then rage, then hp for the
					// three special skills; only the first failure produces a Toast.
					if (GameData.getInstance().getPlayer().mp < (this.skill.baseCost + this.skill.costPerLevel
							* this.skill.level)) {
						Toast.makeText(context, R.string.xxtx_battle_skill_null_neixi, Toast.LENGTH_SHORT).show();
					} else if (GameData.getInstance().getPlayer().state < this.skill.rageCost) {
						Toast.makeText(context, R.string.xxtx_battle_skill_null_nuqi, Toast.LENGTH_SHORT).show();
					} else if (this.skill.id == 92 || this.skill.id == 91 || skill.id == 108) {
						if (GameData.getInstance().getPlayer().hp < GameData
								.getInstance().getPlayer().maxHp / 10) {
							Toast.makeText(context, R.string.xxtx_battle_skill_low_qixue, Toast.LENGTH_SHORT).show();
						} else {
							battle.actionType = 1;
							battle.pendingMode = skill.mode;
							battle.actionTarget = skill.id;
							battle.overlayBitmap = skill.icon;
							// lastActorId is reset here and set to the player's own id only for
							// mode 2, so other modes leave the target unset.
							battle.lastActorId = -1;
							if (battle.pendingMode == 2) {
								battle.lastActorId = GameData.getInstance()
										.getPlayer().playerId;

								// The request is built from the Battle fields just assigned, so it
								// must be sent before resetActionState clears them.
								if (battle.isAwaitingTurn) {
									battle.setPlayerActiveRole(GameData
											.getInstance().getPlayer(), 0);
									GameView.getInstance().sendRequest(
											new FightRequest(
													(short) 872,
													GameData.getInstance()
															.getPlayer().pkId,
													GameData.getInstance()
															.getPlayer().playerId,
													battle.lastActorId,
													battle.actionType,
													battle.actionTarget,
													battle.targetSlot));

									battle.isAwaitingTurn = false;
									battle.turnTimer.stopTimer();
									battle.resetActionState();

									battle.clearPlayerEffects();
								}
							}
						}
					} else {
						// Same action setup as the hp-checked branch above, for skills without an
						// hp requirement.
						battle.actionType = 1;
						battle.pendingMode = skill.mode;
						battle.actionTarget = skill.id;
						battle.overlayBitmap = skill.icon;
						battle.lastActorId = -1;
						if (battle.pendingMode == 2) {
							battle.lastActorId = GameData.getInstance()
									.getPlayer().playerId;

							if (battle.isAwaitingTurn) {
								battle.setPlayerActiveRole(GameData.getInstance()
										.getPlayer(), 0);
								GameView.getInstance().sendRequest(
										new FightRequest(
												(short) 872,
												GameData.getInstance()
														.getPlayer().pkId,
												GameData.getInstance()
														.getPlayer().playerId,
												battle.lastActorId,
												battle.actionType,
												battle.actionTarget,
												battle.targetSlot));

								battle.isAwaitingTurn = false;
								battle.turnTimer.stopTimer();
								battle.resetActionState();

								battle.clearPlayerEffects();
							}
						}

					}
				}
			}
		}
		return false;
	}

	/**
	 * context must already be set; the slot's offsets come from the background bitmap's size.
	 */
	public void loadShortCutImage() {
		iconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.shortCutBackground, "SUBPAGE_IMG", true, context);

		hitArea = new SpriteItem();
		hitArea.setBitmap(iconBitmap);

		setOffsetX(iconBitmap.getWidth());
		setOffsetY(iconBitmap.getHeight());
	}
}
