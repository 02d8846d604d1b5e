/*
 * One equipment slot on the character screen. It draws either the equipped card, with its type
 * icon, card image and grade effect, or the slot's name when empty, and it takes part in drag and
 * drop through the shared cursor held by GameView. handlePress picks up the equipped card, writing
 * it to the cursor with dragSlot set to offsetY and dragType set to spacing. On a touch,
 * handleTouch checks a held card of this slot's part against job and level. It then either sends
 * request 288 or, if the slot is occupied, stores the card as swapItem. syncFromState later
 * applies a pending result to the slot whose offsetY matches dragSlot. setContext and spacing must
 * be set before loadResources.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntIntBigRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * ClassName: CardEquip<br>
 * Function: 角色界面身上卡牌装备.<br>
 */
public class CardEquip extends ViewState {

	public MenuEquip menu;

	public boolean pressed;

	SpriteItem button;

	private Context context;

	/**
	 * Acts as this slot's key in the cursor's dragSlot; loadResources adds spacing to it.
	 */
	public int offsetY;

	public int spacing;

	public CardInfo equip;
	public int slotType;

	public Bitmap[] slotIcons;

	private Bitmap background;

	/**
	 * Not assigned here; a caller must set it before handleTouch, which tests drops against it.
	 */
	public SyRectF hitRect;

	public AnimatedSprite effectTier1;
	public AnimatedSprite effectTier2;
	public AnimatedSprite effectTier3;

	/**
	 * Creates a new instance of CardEquip.
	 * 
	 */
	public CardEquip() {
		super();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {

		// The button is placed on every draw and also serves as the hit area for handlePress and
		// handleLongPress.
		button.setBaseX(getX());
		button.setBaseY(getY());
		button.setOffsetX(getWidth2());
		button.setOffsetY(getHeight2());
		button.draw(canvas, paint);

		if (equip != null) {

			// A picked-up card is drawn at alpha 100 so it looks lifted out of the slot.
			if (pressed) {
				// 透明度
				paint.setAlpha(100);
			}

			Bitmap typeIcon = null;
			// Only cardType 0, 1 and 2 choose a type icon, so slotIcons needs at least three
			// entries; any other type draws no icon.
			switch (equip.cardType) {
			case 0:
				typeIcon = slotIcons[0];
				break;
			case 1:
				typeIcon = slotIcons[1];
				break;
			case 2:
				typeIcon = slotIcons[2];
				break;
			default:
				break;
			}
			if (typeIcon != null) {
				BitmapDrawer.drawAligned(canvas, paint, typeIcon, getX()
						+ getWidth2(), getY() + getHeight2(),
						20);
			}

			// 画出卡牌上的图片
			BitmapDrawer.drawAligned(canvas, paint, equip.icon,
					getX() + getWidth2() + 3, getY() + getHeight2() + 3,
					20);

			// 判断卡牌的阶级
			if (equip.grade >= 15 && equip.grade < 20) {

				// 画卡牌的效果
				if (effectTier1 != null) {
					// Grades 15 to 19 use effectTier1, 20 to 24 use effectTier2, and 25 and up use
					// effectTier3; below 15 no effect is drawn. Each effect is centred on the slot
					// background, so a 60×60 background puts the centre 30 px right of and below
					// the slot's corner.
					effectTier1.draw(canvas, paint, 0, getX() + getWidth2()
							+ (background.getWidth() >> 1),
							getY() + getHeight2()
									+ (background.getHeight() >> 1), false);
				}

			} else if (equip.grade >= 25) {

				// 画卡牌的效果
				if (effectTier3 != null) {
					effectTier3.draw(canvas, paint, 0, getX() + getWidth2()
							+ (background.getWidth() >> 1),
							getY() + getHeight2()
									+ (background.getHeight() >> 1), false);
				}

			} else if (equip.grade >= 20 && equip.grade < 25) {

				// 画卡牌的效果
				if (effectTier2 != null) {
					effectTier2.draw(canvas, paint, 0, getX() + getWidth2()
							+ (background.getWidth() >> 1),
							getY() + getHeight2()
									+ (background.getHeight() >> 1), false);
				}
			}

			// This reset clears the alpha set for a pressed card, and it runs only when
			// menu.isInitialized() returns true.
			if (menu.isInitialized()) {
				paint.reset();
			}

		} else {
			// 如果没有对象
			switch (slotType) {
			// 武器0
			case 0:
				// An empty slot shows its part name for slotType 0 to 9; any other slotType draws
				// only the button.
				TextRenderer.drawGravityText(paint, canvas, "武器", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18,
						0xFFB7AFA9, 20);
				break;
			// 帽子1
			case 1:
				TextRenderer.drawGravityText(paint, canvas, "帽子", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			// 上装2
			case 2:
				TextRenderer.drawGravityText(paint, canvas, "上装", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			// 腰带3
			case 3:
				TextRenderer.drawGravityText(paint, canvas, "腰带", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			// 护腿4
			case 4:
				TextRenderer.drawGravityText(paint, canvas, "护腿", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			// 鞋子5
			case 5:
				TextRenderer.drawGravityText(paint, canvas, "鞋子", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18,  0xFFB7AFA9, 20);
				break;
			// 护腕6
			case 6:
				TextRenderer.drawGravityText(paint, canvas, "护腕", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18,  0xFFB7AFA9, 20);
				break;
			// 披风7
			case 7:
				TextRenderer.drawGravityText(paint, canvas, "披风", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			// 项链8
			case 8:
				TextRenderer.drawGravityText(paint, canvas, "项链", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			// 腰饰9
			case 9:
				TextRenderer.drawGravityText(paint, canvas, "腰饰", getX() + 10
						+ getWidth2(), getY() + 16 + getHeight2(),
						Typeface.DEFAULT, 18, 0xFFB7AFA9, 20);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Applies a pending equip result only to the slot whose offsetY equals dragSlot. With locked
	 * set, it takes dragItem; otherwise it clears the slot.
	 */
	public void syncFromState() {

		if (GameView.getInstance().getCursor().dragSlot == offsetY) {

			// dragActive is set by handleTouch on both the equip path and the swap path, so this
			// applies only results from those paths.
			if (GameView.getInstance().getCursor().dragActive) {
				if (GameView.getInstance().getCursor().locked) {
					this.equip = (CardInfo) GameView.getInstance()
							.getCursor().dragItem;
				} else {
					this.equip = null;
				}
				GameView.getInstance().getCursor().reset();
			}

		}
	}

	public boolean handleTouch(MotionEvent event) {

		// Acts only when the cursor's dragType equals 65536, the held card's equipPart matches
		// this slotType and the touch lies inside hitRect.
		if (GameView.getInstance().getCursor().dragType == 65536) {

			if (GameView.getInstance().getCursor().dragItem != null
					&& ((CardInfo) GameView.getInstance().getCursor().dragItem).equipPart == slotType) {

				if (hitRect.contains(event.getX(), event.getY())) {

					if (equip == null) {

						// equip holds the dragged card only while it is checked. It is set back to
						// null on every outcome, so the slot stays empty until syncFromState
						// applies the result.
						equip = (CardInfo) GameView.getInstance()
								.getCursor().dragItem;

						// A requiredJob of 0 passes for any job; otherwise it must equal the
						// player's job.
						if (equip.requiredJob == 0
								|| equip.requiredJob == GameData.getInstance()
										.getPlayer().job) {

							if (equip.requiredLevel <= GameData.getInstance().getPlayer().level) {

								// Marks a pending result for syncFromState before the request
								// carries the player id, the card's bag position and its id.
								GameView.getInstance().getCursor().dragActive = true;
								GameView.getInstance().sendRequest(
										new LongIntIntBigRequest(
												(short) 288, GameData
														.getInstance()
														.getPlayer().playerId,
												equip.bagPosition, equip.id));
								MiscUtil.logInfo(this.getClass(),
										"//装备加载到人物身上");
								equip = null;
							} else {
								// A failed level check shows info1 and a failed job check shows
								// info2. Both return early, which skips the sound and leaves
								// pressed unchanged.
								menu.showDialog(context
										.getString(R.string.xxtx_menuequip_info1));
								equip = null;
								return false;
							}

						} else {

							menu.showDialog(context
									.getString(R.string.xxtx_menuequip_info2));
							equip = null;
							return false;

						}
					} else {

						// The slot is occupied, so equip is left as is. The dragged card becomes
						// swapItem, with dragActive and locked set and dragType switched to
						// spacing.
						CardInfo target = (CardInfo) GameView.getInstance()
								.getCursor().dragItem;

						if (target.requiredJob == 0
								|| target.requiredJob == GameData.getInstance()
										.getPlayer().job) {

							// The same job and level checks as for an empty slot, applied to the
							// dragged card while the current equip stays in place.
							if (target.requiredLevel <= GameData.getInstance().getPlayer().level) {

								// 用鼠标带着要装备的卡牌
								GameView.getInstance().getCursor().swapItem = target;

								GameView.getInstance().getCursor().dragActive = true;
								GameView.getInstance().getCursor().locked = true;
								GameView.getInstance().getCursor().dragType = spacing;

							} else {
								menu.showDialog(context
										.getString(R.string.xxtx_menuequip_info1));
								return false;
							}
						} else {
							menu.showDialog(context
									.getString(R.string.xxtx_menuequip_info2));
							return false;
						}
					}

					// 换装音效
					GameView.getInstance().getSoundEffects()
							.playSound(R.raw.e8, 0);
				}
			}
		}

		// Cleared on every path that reaches the end, including touches that did nothing.
		pressed = false;
		return false;
	}

	public boolean handleLongPress(MotionEvent event) {

		// A long press on a filled slot opens the explain page in madeMode with the unequip button
		// shown for this card.
		if (equip != null) {
			if (button.onTap(event.getX(), event.getY())) {
				// 跳转到 换装备详细界面
				MenuEquipExplain EquipExplain = new MenuEquipExplain();

				EquipExplain.madeMode = true;
				// 设置按钮状态
				EquipExplain.showUnequipButton = true;

				EquipExplain.setItem(equip);

				GameView.getInstance().addPage(EquipExplain);
			}
		}

		return false;
	}

	public void handlePress(MotionEvent event) {

		if (equip != null) {
			// A press on a filled slot lifts its card into the cursor. dragSlot records this slot
			// so the cursor knows where the card came from.
			if (button.onTap(event.getX(), event.getY())) {

				pressed = true;

				// 已经摘下的卡牌
				GameView.getInstance().getCursor().dragItem = equip;
				GameView.getInstance().getCursor().cursorBitmap = equip.icon;
				GameView.getInstance().getCursor().dragSlot = offsetY;
				GameView.getInstance().getCursor().dragType = spacing;
			}
		}

	}

	public void loadResources() {

		background = BitmapDrawer
				.getCachedBitmap(UiResourceNames.COMMON_DIR
						+ UiResourceNames.EQUIP_SLOT_BG,
						"SUBPAGE_IMG", true, context);

		button = new SpriteItem();
		button.setBitmap(background);

		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());

		// Runs once per load; loading again would shift offsetY by spacing a second time, for
		// example 0 to 3 and then to 6 with spacing 3.
		offsetY += spacing;
	}

}
