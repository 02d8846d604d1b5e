/*
 * Draws one usable battle prop as a row: background, icon, a label, the prop name, its count and a
 * confirm button. A click on the icon opens a MenuPropExplain page for the prop. A click on the
 * button checks the player's level and buff state, then hands the prop to battle as a pending
 * action and closes explainMenu. init needs context and prop set first, and the widget takes the
 * background's size.
 */
package com.ralrimex.game.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPropExplain;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardBattleProp extends ViewState {
	private Bitmap bgImage;
	private SpriteItem iconSprite;
	public RoleTemplate prop;
	private String propName;
	private Context context;
	private SpriteItem buyButton;
	public MenuBattleProp explainMenu;
	public Battle battle;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		BitmapDrawer.drawAligned(canvas, paint, this.bgImage, getX(), getY(), 20);
		this.iconSprite.setBaseX(getX() + 6);
		this.iconSprite.setBaseY(getY() + 6);
		this.iconSprite.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, this.propName, getX() + 70, getY() + 18, null, 18, 0, 36);
		TextRenderer.drawGravityText(paint, canvas, this.prop.name, getX() + 70 + 90, getY() + 18, null, 18, 0, 36);
		StringBuilder countText = new StringBuilder(String.valueOf(this.prop.count));
		// The count is drawn red (-65536 is 0xffff0000) with a white (-1) outline, below the prop
		// name.
		TextRenderer.drawOutlinedText(paint, canvas, countText.toString(), getX() + 70 + 90, getY() + 36 + 5, Typeface.DEFAULT, 18, -65536, -1, 36);
		this.buyButton.setBaseX(getX() + 70 + 60 + 80);
		this.buyButton.setBaseY(getY() + 20);
		this.buyButton.draw(canvas, paint);
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	public boolean onTouchClick(MotionEvent event) {

		// The icon and button hits are tested separately, so one click inside both would open the
		// explain page and also try the button.
		if (this.iconSprite.onPress(event.getX(),
				event.getY())) {
			MenuPropExplain menuPropExplain = new MenuPropExplain();
			menuPropExplain.setItem(this.prop);
			GameView.getInstance().addPage(menuPropExplain);
		}

		if (this.buyButton.onPress(event.getX(),
				event.getY())) {
			// The level check runs first, so a player below requiredLevel gets the level toast
			// even when buffActive is also set.
			if (this.prop.requiredLevel > GameData.getInstance().getPlayer().level) {
				Toast.makeText(this.context, R.string.xxtx_battle_level_prop,
						Toast.LENGTH_SHORT).show();
			} else if (GameData.getInstance().getPlayer().buffActive) {
				Toast.makeText(this.context, R.string.xxtx_battle_yaoxiao,
						Toast.LENGTH_SHORT).show();
			} else {
				// Action type 2 with pending mode 2 marks a prop action; actionTarget and
				// targetSlot carry the prop's id and slot for the fight request that a role card
				// sends later.
				this.battle.actionType = 2;
				this.battle.pendingMode = 2;
				this.battle.actionTarget = this.prop.id;
				this.battle.targetSlot = this.prop.slot;
				this.battle.overlayBitmap = this.prop.icon;
				GameView.getInstance().closePage(this.explainMenu);
			}
		}
		// Returns false even after a handled click.
		return false;
	}

	public void onTouchMove(MotionEvent event) {
	}

	public void onTouchCancel(MotionEvent event) {
	}

	/**
	 * prop and context must be set before this runs, since both the icon and the label string come
	 * from them.
	 */
	public void init() {
		this.bgImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19
				+ UiResourceNames.menukongfuBottomItem,
				"SUBPAGE_IMG", true, context);
		this.iconSprite = new SpriteItem();
		this.iconSprite.setBitmap(this.prop.icon);

		this.buyButton = new SpriteItem();
		Bitmap buttonBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonQueding,
				"SUBPAGE_IMG", true, this.context);
		this.buyButton.setBitmap(buttonBitmap);
		this.propName = this.context.getResources().getString(
				R.string.xxtx_battle_prop_name);
		setOffsetX(this.bgImage.getWidth());
		setOffsetY(this.bgImage.getHeight());
	}

	public void update() {

	}
}
