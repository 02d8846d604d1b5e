/*
 * Renders one skill row inside the skill menu and turns taps on it into menu pages or server
 * requests. The parent menu's state picks one of four layouts: state 0 shows an upgrade button for
 * learned skills, state 1 shows an upgrade button for learned skills and a level-up button for
 * unlearned ones, state 2 shows an equip button, and state 3 shows an install toggle. setContext
 * and the public skillMenu, skillData and installed fields must be set before loadResources.
 * loadResources builds the bitmaps and labels that draw and onClick rely on. The install toggle
 * reads and writes skillMenu.hasActiveSkill, so a card cannot install while that flag says another
 * skill is installed.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LevelRequest2;
import com.ralrimex.net.SlotsRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardSkill1 extends ViewState {
	
	private Context context;
	/**
	 * Parent menu. Its state field selects this card's layout and actions, and its hasActiveSkill
	 * flag is shared by the install toggle.
	 */
	public MenuSkill skillMenu;
	public int index;
	
	private SpriteItem explainButton;
	private SpriteItem upgradeButton;
	private SpriteItem levelUpButton;
	private SpriteItem equipButton;
	private SpriteItem installButton;
	/**
	 * Skill shown by this card. It must be set before loadResources, which reads its icon, level,
	 * level table and status.
	 */
	public ItemIcon skillData;
	private String title;
	private String hintText;
	private String warningText;
	private String nameLabel;
	private String levelLabel;
	private String statusLabel;
	private String qihaiLabel;
	/**
	 * Whether this card's skill holds the install slot. loadResources reads it to pick the install
	 * bitmap, so set it first; onClick flips it in state 3.
	 */
	public boolean installed;
	
	public void setContext(Context context){
		this.context = context;
	}

	/**
	 * Card background; loadResources uses its width and height as the card's offsets.
	 */
	private Bitmap background;
	
	/**
	 * Needs loadResources to have run, because the buttons and background drawn here are created
	 * there. The icon and name are drawn in every state. A state outside 0 to 3 draws nothing
	 * more.
	 */
	public void draw(Canvas canvas, Paint paint) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
        //图标
		explainButton.setBaseX(getX()+6);
		explainButton.setBaseY(getY()+6);
		explainButton.draw(canvas, paint);
        //描述
		TextRenderer.drawOutlinedText(paint, canvas, skillData.name,getX() + 70,
				getY() + 18, null, 18,Color.YELLOW, 0, 36);
		Typeface font = null;
		switch(skillMenu.state){
			case 0:
				if(!this.skillData.learned){
					TextRenderer.drawGravityText(paint, canvas, this.nameLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.warningText,getX()+70+60+80,
							getY()+20+6+18, null, 18, Color.RED, 36);	
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
				}else{
					// The value grows linearly with level: level 1 shows baseValue, and level 3
					// with levelStep 5 and baseValue 10 shows 10 + 2*5 = 20.
					TextRenderer.drawGravityText(paint, canvas, qihaiLabel+((skillData.level-1)*skillData.levelStep+skillData.baseValue),getX() + 70+130,
							getY() + 14+2, Typeface.DEFAULT, 14, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.levelLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
					this.upgradeButton.setBaseX(getX()+70+60+80);
					this.upgradeButton.setBaseY(getY()+20);
					this.upgradeButton.draw(canvas, paint);					
				}
				break;
			case 1:
				if(!skillData.learned){
					TextRenderer.drawGravityText(paint, canvas, this.nameLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
					this.levelUpButton.setBaseX(getX()+70+60+80);
					this.levelUpButton.setBaseY(getY()+20);
					// Grays the level-up button while the player's level is below the skill's
					// level. onClick uses the same test before it sends the level-up request.
					if(GameData.getInstance().getPlayer().level < skillData.level){
						paint=BitmapDrawer.getGrayPaint();
					}
					this.levelUpButton.draw(canvas, paint);
					// Resets whichever paint was used here, either the gray one or the caller's,
					// so later drawing starts from default paint settings.
					paint.reset();
				}else{
					TextRenderer.drawGravityText(paint, canvas, qihaiLabel+((skillData.level-1)*skillData.levelStep+skillData.baseValue),getX() + 70+130,
							getY() + 14+2, Typeface.DEFAULT, 14, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.levelLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
					this.upgradeButton.setBaseX(getX()+70+60+80);
					this.upgradeButton.setBaseY(getY()+20);
					this.upgradeButton.draw(canvas, paint);	
				}
				break;
			case 2:
				if(!skillData.learned){
					TextRenderer.drawGravityText(paint, canvas, this.nameLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.warningText,getX()+70+60+80,
							getY()+20+6+18, null, 18, Color.RED, 36);	
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
				}else{
					TextRenderer.drawGravityText(paint, canvas, qihaiLabel+((skillData.level-1)*skillData.levelStep+skillData.baseValue),getX() + 70+130,
							getY() + 14+2, Typeface.DEFAULT, 14, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.levelLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
					// The equip button appears only for a learned skill whose status is not 1 and
					// whose learnType is 0. onClick repeats this test, so a hidden button never
					// reacts to a tap.
					if(skillData.learned&&skillData.status!=1&&skillData.learnType==0){
						this.equipButton.setBaseX(getX()+70+60+80);
						this.equipButton.setBaseY(getY()+20);
						this.equipButton.draw(canvas, paint);	
					}
				}
				break;
			case 3:
					TextRenderer.drawGravityText(paint, canvas, this.levelLabel,getX() + 70,
							getY() + 18+20, font, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, skillData.level+"",getX()+70+60+30,
							getY()+18+20, Typeface.DEFAULT_BOLD, 18, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, this.statusLabel,getX() + 70,
							getY() + 18+40, font, 18, 0, 36);
					// An installed skill always shows its button so it can be removed. An
					// uninstalled one shows it only while the equipped skill list has fewer than 7 entries.
					if(installed||(!installed&&GameData.getInstance().getEquippedSkills().size()<7)){

					this.installButton.setBaseX(getX()+70+60+80);
					this.installButton.setBaseY(getY()+20);
					this.installButton.draw(canvas, paint);					
					}
				break;
		}
	}

	public boolean onPress(MotionEvent arg0) {
		return false;
	}

	public boolean onRelease(MotionEvent arg0) {
		return false;
	}

	/**
	 * The icon opens the explain page in every state. The same tap then still goes through the
	 * current state's button checks. Always returns false.
	 */
	public boolean onClick(MotionEvent event) {
		if (explainButton.onPress(event.getX(), event.getY())) {
			MenuSkillExplain menu = new MenuSkillExplain();
			menu.setMode((byte) 0);
			menu.setSkill(skillData);
			GameView.getInstance().addPage(menu);
		}
		switch(skillMenu.state){
			case 0:
				if(this.skillData.learned&&this.upgradeButton.onPress(event.getX(), event.getY())){
					// Opens the upgrade page only while the skill level is below the value
					// EffectText derives from the level table and the player's level.
					// loadResources picks the upgrade bitmap with the same comparison.
					if(this.skillData.level < EffectText.getValueByLevelGap(skillData.levelTable, GameData.getInstance().getPlayer().level, skillData.level)){
						MenuSkillExplain1 menu1 = new MenuSkillExplain1();
						menu1.skill=skillData;
						GameView.getInstance().addPage(menu1);
					}
				}
				break;
			case 1:
				if(skillData.learned){
					if(this.upgradeButton.onPress(event.getX(), event.getY())){
						if(this.skillData.level < EffectText.getValueByLevelGap(skillData.levelTable, GameData.getInstance().getPlayer().level, skillData.level)){
							MenuSkillExplain1 menu1 = new MenuSkillExplain1();
							menu1.skill=skillData;
							GameView.getInstance().addPage(menu1);
						}						
					}
				}else{
					if(this.levelUpButton.onPress(event.getX(), event.getY())){
						MiscUtil.logInfo(this.getClass(), "myLevel "+ GameData.getInstance().getPlayer().level);
						MiscUtil.logInfo(this.getClass(), "SkillLevel"+ skillData.level);
						MiscUtil.logInfo(this.getClass(), "dangqianqihai "+ GameData.getInstance().getPlayer().maxQihai);
						MiscUtil.logInfo(this.getClass(), "xvyaoqihai"+ skillData.baseValue);
						// Only once the player's level has reached the skill's level is the update
						// page pushed and the level-up request sent, carrying the player id and
						// skill id.
						if(GameData.getInstance().getPlayer().level>=skillData.level){
							GameView.getInstance().addPage(new MenuSkillUpdate());
							GameView.getInstance().sendRequest(new LevelRequest2((short)772, GameData.getInstance().getPlayer().playerId, skillData.id));
						}
					}
				}
				break;
			case 2:
				if(this.skillData.learned&&skillData.status!=1&&skillData.learnType==0&&this.equipButton.onPress(event.getX(), event.getY())){
					// Gives the skill to the open MenuBattleSet page's mainCard as its target.
					// Nothing happens if that page is not open.
					if(GameData.getInstance().findPage("MenuBattleSet")!=null){
						((MenuBattleSet)GameData.getInstance().findPage("MenuBattleSet")).mainCard.target=skillData;
					}
				}
				break;
			case 3:
				// Uses the same visibility test as draw, so a tap only acts on an install button
				// that is shown.
				if((installed||GameData.getInstance().getEquippedSkills().size()<7)&&this.installButton.onPress(event.getX(), event.getY())){
						// Uninstalling clears both flags and sends a slot request with -1 where
						// installing sends the skill id. It then swaps the button back to its
						// uninstalled bitmap.
						if(this.installed){
							this.installed=false;
							GameView.getInstance().sendRequest(new SlotsRequest((short)1314, GameData.getInstance().getPlayer().playerId,0, -1, -1, -1, 0, -1, -1, 0));
							this.installButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.ne+UiResourceNames.nT, "SUBPAGE_IMG", true, context));
							skillMenu.hasActiveSkill=false;
						}else{
							// Refuses to install while skillMenu reports another installed skill.
							// It shows a short toast and changes no state.
							if(this.skillMenu.hasActiveSkill){
								Toast.makeText(context, "请先卸掉已安装的技能", Toast.LENGTH_SHORT).show();
							}else{
									this.installed=true;
									skillMenu.hasActiveSkill=true;
									this.installButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.ne+UiResourceNames.oK, "SUBPAGE_IMG", true, context));
									GameView.getInstance().sendRequest(new SlotsRequest((short)1314, GameData.getInstance().getPlayer().playerId,0, skillData.id, -1, -1, 0, -1, -1, 0));
								}
						}					
					}
				break;
		}
		return false;
	}

	/**
	 * Tapping the icon starts a drag: the cursor takes the skill's icon bitmap and the skill
	 * itself as the dragged item.
	 */
	public void onSelect(MotionEvent event) {
		if (this.explainButton.onTap(event.getX(), event.getY())) {
			GameView.getInstance().getCursor().cursorBitmap=this.skillData.iconOffset;
			GameView.getInstance().getCursor().dragItem=skillData;}
	}

	public void onCancel(MotionEvent event) {

	}

	/**
	 * Requires context, skillMenu and skillData to be set already. For state 3, installed must
	 * also be set.
	 */
	public void loadResources() {
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.jK + UiResourceNames.jW, "SUBPAGE_IMG", true,
				context);
		qihaiLabel=context.getResources().getString(R.string.xxtx_skill_qihai1);
		explainButton = new SpriteItem();

		explainButton.setBitmap(skillData.iconOffset);
		hintText  =context.getString(R.string.xxtx_MenuSkill7);
		warningText  =context.getString(R.string.xxtx_MenuSkill8);

		this.upgradeButton  =new SpriteItem();
		// The bitmap chosen here marks whether the skill is at or above its level cap. onClick
		// only opens the upgrade page in the opposite case.
		if(this.skillData.level >= EffectText.getValueByLevelGap(skillData.levelTable, GameData.getInstance().getPlayer().level, skillData.level)){
			this.upgradeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.jK + UiResourceNames.ka, "SUBPAGE_IMG", true,
			context));
		}else{
			this.upgradeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.jK + UiResourceNames.jZ, "SUBPAGE_IMG", true,
					context));
		}
		this.installButton=new SpriteItem();
		this.levelUpButton=new SpriteItem();
		this.equipButton = new SpriteItem();
		switch(skillMenu.state){
			case 0:
				if(this.skillData.learned){

				}else{
					
				}
				break;
			case 1:
				if(skillData.learned){

				}else{
					this.levelUpButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.jK + UiResourceNames.kb, "SUBPAGE_IMG", true,
							context));
				}
			// Case 1 has no break, so in state 1 this equip check also runs and can load the equip
			// bitmap.
			case 2:
				if(skillData.learned&&skillData.status!=1&&skillData.learnType==0){
					this.equipButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.ne+UiResourceNames.oB, "SUBPAGE_IMG", true, context));					
				}
				break;
			case 3:
					if(this.installed){
						this.installButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.ne+UiResourceNames.oK, "SUBPAGE_IMG", true, context));
					}else{
						this.installButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.ne+UiResourceNames.nT, "SUBPAGE_IMG", true, context));
					}
				break;
		}	
		this.title = context.getResources().getString(R.string.xxtx_MenuSkill1);
		this.nameLabel = context.getResources().getString(R.string.xxtx_MenuSkill5);
		this.levelLabel = context.getResources().getString(R.string.xxtx_MenuSkill2);
		// Status 1 selects the second status label. Any other status uses the first.
		if(this.skillData.status != 1){
			this.statusLabel = context.getResources().getString(R.string.xxtx_MenuSkill3);
		}else{
		this.statusLabel = context.getResources().getString(R.string.xxtx_MenuSkill4);
		}
		// Card bounds come from the background bitmap's width and height.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());

	}

	public void release() {
		
	}	
}
