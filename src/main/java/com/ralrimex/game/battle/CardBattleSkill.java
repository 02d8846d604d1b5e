/*
 * Draws one row of the in-battle skill list and handles presses on its icon and on its confirm
 * button. loadSkillImage must run after setContext and after skill is set, because it builds both
 * buttons from the skill and the context, reads the label strings and sizes the row. A press on
 * the icon opens a MenuSkillExplain page for the skill. A press on the confirm button runs the
 * same mp, rage and hp checks as the battle shortcut and shows a Toast for the first failure;
 * otherwise it copies the skill into battle.battle's action fields and closes the owning menu.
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
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.view.MenuSkillExplain;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardBattleSkill extends ViewState {

	/**
	 * Owning skill menu; its battle field receives the chosen action and the menu itself is closed
	 * once a skill is used.
	 */
	public MenuBattleSkill battle;

	public ItemIcon skill;

	private Context context;

	/**
	 * Row background bitmap, which also sets the row's size.
	 */
	private Bitmap skillIcon;

	private SpriteItem explainButton;

	private SpriteItem useButton;

	/**
	 * Label strings read once in loadSkillImage.
	 */
	private String nameText;

	private String typeText;

	private String levelText;

	public void setContext(Context context) {
		this.context = context;
	}

	public void drawSkill(Canvas canvas, Paint paint) {
		BitmapDrawer.drawAligned(canvas, paint, skillIcon, getX(), getY(), 20);
		// The skill icon doubles as the explain button, inset 6 px from the row's corner.
		explainButton.setBaseX(getX() + 6);
		explainButton.setBaseY(getY() + 6);
		explainButton.draw(canvas, paint);

		// Labels sit at x + 70 in rows 20 px apart, with the values to their right.
		TextRenderer.drawGravityText(paint, canvas, nameText, getX() + 70,
				getY() + 18, null, 18, 0, 36);
		TextRenderer.drawGravityText(paint, canvas, skill.name, getX() + 70 + 80,
				getY() + 18, null, 18, 0, 36);
		TextRenderer.drawGravityText(paint, canvas, typeText, getX() + 70, getY()
				+ 18 + 20, null, 18, 0, 36);
		// The cost shown here is baseCost + costPerLevel * level, as in the use check below.
		TextRenderer.drawGravityText(paint, canvas, "" + (skill.baseCost + skill.costPerLevel
				* skill.level), getX()
				+ 70 + 60 + 30, getY() + 18 + 20, Typeface.DEFAULT_BOLD,
				18, 0, 36);
		// levelText holds one of two fixed labels chosen in loadSkillImage, not a number.
		TextRenderer.drawGravityText(paint, canvas, levelText, getX()
				+ 70, getY() + 18 + 40, null, 18, 0, 36);
		// The confirm button sits to the right of the text columns.
		useButton.setBaseX(getX() + 70 + 60 + 80);
		useButton.setBaseY(getY() + 20);
		useButton.draw(canvas, paint);
	}

	/**
	 * These touch callbacks do nothing; presses are handled only through handleSkillClick.
	 */
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	public void onTouchMove(MotionEvent event) {

	}

	public void onTouchCancel(MotionEvent event) {

	}

	/**
	 * The two buttons are tested separately; the method returns false in every case.
	 */
	public boolean handleSkillClick(MotionEvent event) {
		if (explainButton.onPress(event.getX(), event.getY())) {
			MenuSkillExplain menuSkillExplain=new MenuSkillExplain();
			menuSkillExplain.setMode((byte) 0);
			menuSkillExplain.setSkill(skill);
			GameView.getInstance().addPage(menuSkillExplain);
		}
		if (useButton.onPress(event.getX(), event.getY())) {
			// The checks run in a fixed order of mp, then rage, then hp for the three special
			// skills, and only the first failure shows a Toast.
			if (GameData.getInstance().getPlayer().mp < (skill.baseCost + skill.costPerLevel
					* skill.level)) {
				Toast.makeText(context, R.string.xxtx_battle_skill_null_neixi, Toast.LENGTH_SHORT).show();
			} else if (GameData.getInstance().getPlayer().state < skill.rageCost) {
				Toast.makeText(context, R.string.xxtx_battle_skill_null_nuqi, Toast.LENGTH_SHORT).show();
			} else if(skill.id==92||skill.id==91||skill.id==108){
				// Integer division: with maxHp 95 the limit is 9, so hp 8 is refused.
				if(GameData.getInstance().getPlayer().hp<GameData.getInstance().getPlayer().maxHp/10){
					Toast.makeText(context, R.string.xxtx_battle_skill_low_qixue, Toast.LENGTH_SHORT).show();
				}else{
					// Unlike the shortcut, this leaves lastActorId alone and sends no request; the
					// action stays pending in Battle when the menu closes.
					battle.battle.actionType = 1;
					battle.battle.pendingMode = skill.mode;
					battle.battle.actionTarget = skill.id;
					battle.battle.overlayBitmap = skill.icon;
					GameView.getInstance().closePage(battle);
				}
			}else{
			    
				battle.battle.actionType = 1;
		        battle.battle.pendingMode = skill.mode;
		        battle.battle.actionTarget = skill.id;
		        battle.battle.overlayBitmap = skill.icon;
		        GameView.getInstance().closePage(battle);
			} 
			
		}

		return false;
	}

	public void loadSkillImage() {
		skillIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19
				+ UiResourceNames.menukongfuBottomItem, "SUBPAGE_IMG", true, context);
		explainButton = new SpriteItem();
		explainButton.setBitmap(skill.icon);
		useButton = new SpriteItem();
		useButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding, "SUBPAGE_IMG",
				true, context));

		nameText = context.getResources()
				.getString(R.string.xxtx_MenuSkill1);
		typeText = context.getResources()
				.getString(R.string.xxtx_MenuSkill2);
		// Any nonzero skill.state selects the second level label.
		if (skill.state != 0) {
			levelText = context.getResources().getString(
					R.string.xxtx_MenuSkill4);
		} else {
			levelText = context.getResources().getString(
					R.string.xxtx_MenuSkill3);
		}

		setOffsetX(skillIcon.getWidth());
		setOffsetY(skillIcon.getHeight());
	}

	public void release() {

	}
}
