/*
 * Draws one equipment slot card and turns a tap on it into a selection in the owning
 * MenuEquipOperation. Each frame draws the background sprite, then either the item's frame, icon
 * and rarity glow, or a text label for an empty slot, then the selection glow. A tap on a filled
 * slot clears the menu's other selections, highlights this card and stores the item in the
 * equipModeN field that matches menu.tabIndex. setContext must come before init, and init before
 * draw or onTouchDown, because init loads the background through the context and builds
 * cardSprite. The menu, levelIcons and the three glow effects are set from outside.
 */
package com.ralrimex.game.view;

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
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.RoleBagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardEquip2 extends ViewState {

	private Context context;

	public CardInfo player;

	SpriteItem cardSprite;

	public boolean highlighted;

	private Bitmap background;

	public int slot;
	
	// -1 means the item's own slot type picks the frame
	public int slotIndex = -1;

	/**
	 * Drawn only while highlighted, at the horizontal centre and bottom edge of the background.
	 */
	public AnimatedSprite selectEffect;

	/**
	 * The glow is chosen by rarity band in draw; leaving a field null means that band gets no
	 * glow.
	 */
	public AnimatedSprite lowEffect;
	public AnimatedSprite midEffect;
	public AnimatedSprite highEffect;
	public MenuEquipOperation menu;
	/**
	 * Indexed by slot type 0 to 2, so it needs at least three entries.
	 */
	public Bitmap[] levelIcons;

	public CardEquip2() {
	}

	public void setContext(final Context context) {
		this.context = context;
	}

	public void draw(final Canvas canvas, final Paint paint) {
		// The sprite is re-anchored to the card's current position every frame, so moving the card
		// needs no other call.
		this.cardSprite.setBaseX(this.getX());
		this.cardSprite.setBaseY(this.getY());
		this.cardSprite.setOffsetX(this.getWidth2());
		this.cardSprite.setOffsetY(this.getHeight2());
		this.cardSprite.draw(canvas, paint);

		Bitmap slotBitmap = null;

		if (this.player != null) {
			// Example: with slotIndex 2 the frame is levelIcons[2] whatever the item's slotType;
			// with slotIndex -1 and slotType 1 it is levelIcons[1].
			int type = slotIndex==-1?this.player.slotType:slotIndex;
			switch (type) {
			case 0:
				slotBitmap = this.levelIcons[0];
				break;
			case 1:
				slotBitmap = this.levelIcons[1];
				break;
			case 2:
				slotBitmap = this.levelIcons[2];
				break;
			}
			// Type values outside 0 to 2 leave slotBitmap null, so no frame is drawn, but the icon
			// below is still drawn, offset 3 px.
			if (slotBitmap != null) {
				BitmapDrawer.drawAligned(canvas, paint, slotBitmap, this
						.getX()
						+ this.getWidth2(), this.getY() + this.getHeight2(),
						20);
			}

			// draw equip icon
			BitmapDrawer.drawAligned(canvas, paint, this.player.icon, this
					.getX()
					+ this.getWidth2()
					+ 3, this.getY() + this.getHeight2() + 3, 20);

			// draw effect
			if (this.player.rarity >= 15 && this.player.rarity < 20) {
				// Rarity bands: 15 to 19 low, 20 to 24 mid, 25 and up high, and below 15 no glow.
				// For example, rarity 22 fails the first two tests and reaches the mid branch.
				if (this.lowEffect != null) {
					this.lowEffect.draw(canvas, paint, 0, this.getX()
							+ this.getWidth2()
							+ (this.background.getWidth() >> 1), this.getY()
							+ this.getHeight2()
							+ (this.background.getHeight() >> 1), false);
				}

			} else if (this.player.rarity >= 25) {
				if (this.highEffect != null) {
					this.highEffect.draw(canvas, paint, 0, this.getX()
							+ this.getWidth2()
							+ (this.background.getWidth() >> 1), this.getY()
							+ this.getHeight2()
							+ (this.background.getHeight() >> 1), false);
				}
				
			} else if (this.player.rarity >= 20 && this.player.rarity < 25) {
				if (this.midEffect != null) {
					this.midEffect.draw(canvas, paint, 0, this.getX()
							+ this.getWidth2()
							+ (this.background.getWidth() >> 1), this.getY()
							+ this.getHeight2()
							+ (this.background.getHeight() >> 1), false);
				}
			}
		} else {
			// Empty slot: slot values 0 to 9 each draw their own label at the same spot, and any
			// other value draws nothing.
			switch (this.slot) {
			case 0:
				TextRenderer.drawGravityText(paint, canvas, "帽子",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 1:
				TextRenderer.drawGravityText(paint, canvas, "上装",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 2:
				TextRenderer.drawGravityText(paint, canvas, "腰带",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 3:
				TextRenderer.drawGravityText(paint, canvas, "披风",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 4:
				TextRenderer.drawGravityText(paint, canvas, "武器",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 5:
				TextRenderer.drawGravityText(paint, canvas, "护腕",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 6:
				TextRenderer.drawGravityText(paint, canvas, "护腿",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 7:
				TextRenderer.drawGravityText(paint, canvas, "鞋子",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 8:
				TextRenderer.drawGravityText(paint, canvas, "项链",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;

			case 9:
				TextRenderer.drawGravityText(paint, canvas, "腰饰",
						this.getX() + 10 + this.getWidth2(), this.getY() + 16
								+ this.getHeight2(), Typeface.DEFAULT, 18,
						-4739159, 20);
				break;
			}
		}

		// Drawn last so the selection glow sits on top of the frame, icon and rarity glow.
		if (this.highlighted&&this.selectEffect!=null) {
			this.selectEffect.draw(canvas, paint, 0, this.getX()
					+ this.getWidth2() + (this.background.getWidth() >> 1),
					this.getY() + this.getHeight2() - 3
							+ this.background.getHeight(), false);
		}
	}

	public boolean onTouchDown(final MotionEvent event) {
		// Taps on an empty slot are ignored. Clearing the menu's selection first leaves this card
		// as the only highlighted one.
		if (this.player != null
				&& this.cardSprite
						.onTap(event.getX(), event.getY()))
		{
			this.menu.clearSlotSelection();
			this.highlighted = true;

			// record equip
			switch (this.menu.tabIndex) {
			// tabIndex decides which equipModeN field gets the item and which menu refresh
			// follows.
			case 0:
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>>><<<<<<<<1");
				this.menu.equipMode0 = this.player;
				this.menu.updateStuffSlots(this.menu.equipMode0, slotIndex);
				
				break;
			case 1:
				// An item with zero durability is rejected on this tab with a toast. The early
				// return skips the popup step, but the highlight set above stays on.
				if(this.player.durability==0){
					Toast.makeText(this.context, R.string.xxtx_equipmentUpdate12, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				this.menu.equipMode1 = this.player;
				this.menu.loadRecipe();
				this.menu.highRankFlag = false;
				this.menu.yinFlag = false;
				break;
			case 2:
				if(this.player.durability==0){
					Toast.makeText(this.context, R.string.xxtx_equipmentUpdate122, Toast.LENGTH_SHORT).show();
					return false;
				}
				this.menu.equipMode2 = this.player;
				this.menu.selectEquip(this.menu.equipMode2);
				break;
			case 3:
				// Tabs 3 and 5 both send the same bag request with the player id and this item's
				// made id, and both record into equipMode3.
				GameView
						.getInstance()
						.sendRequest(
								new RoleBagRequest(
										(short) 370,
										GameData.getInstance().getPlayer().playerId,
										this.player.id));
				this.menu.equipMode3 = this.player;
				break;
			case 4:
				if(this.player.durability==0){
					Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_equipmentUpdate133, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				this.menu.equipMode4 = this.player;
				this.menu.refreshEquipInfo();
				break;
			case 5:
				GameView
						.getInstance()
						.sendRequest(
								new RoleBagRequest(
										(short) 370,
										GameData.getInstance().getPlayer().playerId,
										this.player.id));
				this.menu.equipMode3 = this.player;
				break;
			}

			// Moves the popup from step 0 to step 1 once a piece is chosen; any other step is left
			// as it is.
			if(this.menu.popupMenu!=null){
				if(this.menu.popupMenu.step==0){
					this.menu.popupMenu.step=1;
				}
			}
		}

		// Always false, so the touch stays available to other handlers.
		return false;
	}

	public void init() {
		// Needs the context from setContext. The background also sets the sprite bitmap and the
		// card's offsets, so the card is the size of this image.
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context);
		
		this.cardSprite = new SpriteItem();
		this.cardSprite.setBitmap(this.background);
		this.setOffsetX(this.background.getWidth());
		this.setOffsetY(this.background.getHeight());
		
	}

}
