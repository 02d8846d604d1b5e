/*
 * Runs a scripted demo battle screen. onShow loads the UI bitmaps and builds five attacker roles
 * and two defenders from fixed enemy ids, plus one large card per side that shows whichever role
 * is acting. On each frame onUpdate first calls moveHand, which steps a pointer hand through
 * handPositions; at certain stops it clears attackPending, so the playAttack call that follows
 * starts one attack round. playAttack matches attackIndex against role cardIds, loads the attack
 * animation on each target listed in attackTargets, and copies the acting and target data onto the
 * two large cards. onDraw renders the intro bar or the battle HUD, then the roles, then the hand
 * on top.
 */
package com.ralrimex.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class VirtualBattle extends SubViewInterface {
	/**
	 * While true, onDraw shows the intro bar and hand image instead of the battle HUD; moveHand
	 * clears it the first time it advances moveIndex.
	 */
	public boolean isIntro = true; // 是否为介绍状态
	
	private Bitmap backdrop; // 背景 上面的黑背景
	public Bitmap battleBackground; // 战斗底图
	private Bitmap introBackground; // 介绍状态下面条
	private Bitmap roleFrame; // 人物边框

	private Bitmap slotIcon;
	/**
	 * Sizes attackRoles in onShow, so it must not exceed the five entries held by the ids, names
	 * and hps arrays there.
	 */
	int roleCount = 5;
	
	private Bitmap menuButtonImage;
	private Bitmap endButtonImage;
	private Bitmap skillButtonImage;
	private Bitmap autoButtonImage;

	public Bitmap highlight; // 高亮
	private Bitmap defaultHighlight; // 默认高亮
	private Bitmap portrait; // 人物头像
	public Bitmap handImage;
	private Bitmap handPointer;

	public SpriteItem menuButton; // 菜单按钮
	public SpriteItem endButton; // 结束按钮
	public SpriteItem skillButton;// 技能按钮
	public SpriteItem autoButton; // 自动按钮
	public SpriteItem handSprite; // 手的图标

	/**
	 * Small roles on each side; attackers get cardIds 0 to 4 and defenders 5 and 6, the values
	 * that attackIndex and attackTargets are matched against.
	 */
	private VirtualCardBattleRole[] attackRoles;
	private VirtualCardBattleRole[] defendRoles;

	/**
	 * Large centre cards that take the roleData of whichever role is currently acting or being
	 * hit.
	 */
	private VirtualCardBattleRole attackerCard;
	private VirtualCardBattleRole defenderCard;
	
	/**
	 * Created in onShow as a 5 by 7 grid to match iconNames; onDraw picks the row by the attacker
	 * card's cardId and the column by slot.
	 */
	Bitmap[][] icons;
	/**
	 * Rows 0 and 3 list the same names, and so do rows 1 and 4.
	 */
	String[][] iconNames = new String[][]
	                                   {
	                                    {"4-2-1.ps","4-2-2.ps","4-2-3.ps","4-2-4.ps","4-2-5.ps","4-2-6.ps","4-2-7.ps"},
	                                    {"4-6-1.ps","4-6-2.ps","4-6-3.ps","4-6-4.ps","4-6-5.ps","4-6-6.ps","4-6-7.ps"},
	                                    {"4-1-1.ps","4-1-2.ps","4-1-3.ps","4-1-4.ps","4-1-5.ps","4-1-6.ps","4-1-7.ps"},
	                                    {"4-2-1.ps","4-2-2.ps","4-2-3.ps","4-2-4.ps","4-2-5.ps","4-2-6.ps","4-2-7.ps"},
	                                    {"4-6-1.ps","4-6-2.ps","4-6-3.ps","4-6-4.ps","4-6-5.ps","4-6-6.ps","4-6-7.ps"},
	                                    };
	
	/**
	 * In playAttack, 0 to 4 selects an attacker and 5 or 6 a defender; the same value picks the
	 * row of attackTargets and the entry of attackAnimNames.
	 */
	int attackIndex = 0;
	
	/**
	 * One row per attackIndex listing the cardIds it hits; for example row 4, {5,6}, hits both
	 * defenders, while rows 5 and 6 hit all five attackers.
	 */
	int[][] attackTargets = new int[][]
	                                   {{5},{6},{6},{5},{5,6},{0,1,2,3,4},{0,1,2,3,4}};
	
	
	String[] effectNames = new String[]{};
	/**
	 * playAttack runs only while this is false and sets it back to true, so each clear by moveHand
	 * yields exactly one round; starting true keeps anything from playing before the hand reaches
	 * a stop.
	 */
	boolean attackPending = true;
	/**
	 * One animation per attackIndex, loaded on every target and on the large card that mirrors it.
	 */
	String[] attackAnimNames = new String[]{"wugong_WD_9.ani","wugong_GM_1.ani","wugong_SL_1.ani",
			  "wugong_WD_4.ani",
			  "wugong_EM_1.ani","wugong_GM_4.ani",
			  "wugong_EM_4.ani"};
	
	@Override
	public void onDraw(Canvas canvas) {
		// The backdrop is drawn first so that every later draw layers over it.
		BitmapDrawer.drawAligned(canvas, paint, backdrop, getOffsetX(), getOffsetY(), 20);// 顶层黑色背景
		if (isIntro) {
			BitmapDrawer.drawAligned(canvas, paint, introBackground, 800.0F, 480.0F,
					40);// 下面条
			BitmapDrawer.drawAligned(canvas, paint, handImage, getOffsetX() + 800 - 86, getOffsetY() + 433,
					17);// 滑动手指

		} else {
			// 显示边线
			BitmapDrawer.drawTransformed(canvas, paint, battleBackground,
					0,
					0, 
					battleBackground.getWidth(), battleBackground.getHeight(),
					8,
					getOffsetX()+backdrop.getWidth(), getOffsetY()+backdrop.getHeight(),
					40, 0);
			// 显示中间出招
			if(highlight != null) BitmapDrawer.drawAligned(canvas, paint, highlight, getOffsetX() + 120, getOffsetY() + 420,
					20);
			// 显示左下角头像
			if(portrait != null){
				BitmapDrawer.drawAligned(canvas, paint, portrait, getOffsetX() + 90, getOffsetY() + 400,
						20);
				
				// Slots are spaced by the slot icon width plus 8 px; with a 50 px wide icon, slot
				// i sits at offset x 180 + 58i, and its icon is drawn 5 px right of and 3 px below
				// it.
				for(int i = 0; i < 7; i++){
					BitmapDrawer.drawAligned(canvas, paint, slotIcon, getOffsetX() + 180 + (slotIcon.getWidth()+8)*i, getOffsetY() + 417,
							20);
					MiscUtil.logInfo(getClass(), "cardBattleRoleBig.index>>>>>>>>>>"+attackerCard.cardId);
					// icons rows follow the attacker index, so attackerCard.cardId must stay
					// between 0 and 4.
					if(icons != null && icons[attackerCard.cardId][i] != null)
						BitmapDrawer.drawAligned(canvas, paint, icons[attackerCard.cardId][i], getOffsetX() + 185 + (slotIcon.getWidth()+8)*i, getOffsetY() + 420,
							20);
				}
			}
			
			// 结束按钮
			endButton.draw(canvas, paint);
			// 菜单按钮
			menuButton.draw(canvas, paint);
			// 技能按钮
			skillButton.draw(canvas, paint);
			// 自动按钮
			autoButton.draw(canvas, paint);
		}
		
		// 攻方预备
		if (attackRoles != null) {
			for (int i = 0; i < attackRoles.length; i++) {
				attackRoles[i].draw(canvas, paint);
			}
		}
		// 守方预备
		if (defendRoles != null) {
			for (int i = 0; i < defendRoles.length; i++) {
				defendRoles[i].draw(canvas, paint);
			}
		}
		
		// Neither card is null-checked here, so onShow must run before the first onDraw.
		attackerCard.draw(canvas, paint);
		defenderCard.draw(canvas, paint);
		
		// 手 放在最上层
		if(handPointer != null && handVisible){
			// dh stays 0 except on the frame a pulse starts, when it lifts the hand 5 px.
			int dh = 0;
			if(pulseActive){
				// A pulse starts only on a frame whose count is a multiple of 20, and only when
				// none is already running.
				if(!pulseGlowing && GameView.getInstance().getFrameCount()%20 == 0){
					pulseGlowing = true;
					dh = -5;
				}
			
				// The radius grows 6 per frame starting on the same frame: 6, 12, 18, 24, 30, then
				// the next frame resets it to 0 and ends the pulse, so a pulse lasts six frames.
				if(pulseGlowing){
					if(pulseRadius<30){
						pulseRadius+=6;
					}else{
						pulseRadius = 0;
						pulseGlowing = false;
					}
				}
				
				// A translucent yellow circle is centred on the hand point; paint.reset afterwards
				// keeps the colour from carrying into later draws that share paint.
				paint.setColor(0x70ffff00);
				canvas.drawCircle(handX, handY, pulseRadius*1, paint);
				paint.reset();
			}
			BitmapDrawer.drawAligned(canvas, paint, handPointer, handX, handY+dh, 20);
		}
	}

	int pulseRadius;
	boolean pulseGlowing;
	boolean pulseActive;
	/**
	 * Puts the given player on the large attacker card, then refreshes it through setRoleData only
	 * when defenderCard already holds role data, so defenderCard must exist.
	 */
	public void setAttackRole(Player role) {
		if(attackerCard != null){
			attackerCard.roleData = role;
			if(defenderCard.roleData!=null){
				attackerCard.setRoleData(attackerCard.roleData);
			}
		}
		
			
	}

	/**
	 * Every gesture handler here does nothing and returns false; the scene advances only through
	 * onUpdate.
	 */
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	/**
	 * Sets side to 2 on the large defender card before assigning the player; a null player clears
	 * roleData without calling setRoleData.
	 */
	public void setDefendRole(Player role) {
		if(defenderCard != null){
			defenderCard.side=2;
			defenderCard.roleData = role;
			
			if(defenderCard.roleData!=null){
				defenderCard.setRoleData(defenderCard.roleData);
			}
		}
		
	}

	@Override
	public boolean onTouchDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public void onShow() {

		// Switches the touch area to full screen while this page is shown; onDestroy switches it
		// back.
		GameView.getInstance().setTouchAreaFullScreen(true);
		
		// Must be created before the loop below fills it, and its 5 by 7 shape must match
		// iconNames.
		icons = new Bitmap[5][7];

		backdrop = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleBackgroundDitu, "SUBPAGE_IMG", true,
				getContext2()); // 顶层黑色背景
		roleFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleOther16, "SUBPAGE_IMG", true,
				getContext2()); // 边框
		introBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleBottomAuto, "SUBPAGE_IMG", true,
				getContext2()); // 下面条
		slotIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleOther17, "SUBPAGE_IMG", true,
				getContext2()); // 边框
		handImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonCancel , "SUBPAGE_IMG", true,
				getContext2());

		// UI的按钮
		menuButtonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleButton4, "SUBPAGE_IMG", true,
				getContext2()); // 菜单
		endButtonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleButton5, "SUBPAGE_IMG", true,
				getContext2()); // 结束
		skillButtonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleButton6, "SUBPAGE_IMG", true,
				getContext2()); // 技能
		autoButtonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleButton8, "SUBPAGE_IMG", true,
				getContext2()); // 自动

		battleBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleOther18, "SUBPAGE_IMG", true,
				getContext2());// 底图

		defaultHighlight = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleIcon19, "SUBPAGE_IMG", true,
				getContext2());
		portrait = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleButton15, "SUBPAGE_IMG", true,
				getContext2());


		// Unlike the other bitmaps, this one is cached under STATE_IMG and loaded with the
		// GameView context.
		handPointer = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherHand, "STATE_IMG", true, 
				GameView.getInstance().getContext());
		
		for(int i = 0; i < iconNames.length; i++){
			for(int j = 0; j < iconNames[i].length; j++){
				icons[i][j] = BitmapDrawer.getCachedBitmap("icon/"+iconNames[i][j], "SUBPAGE_IMG", true,
						getContext2());
			}
		
		}
		
		// Starts on the default highlight; moveHand swaps in an icon at odd stops, and
		// advanceAttack restores the default.
		highlight = defaultHighlight;
		
		menuButton = new SpriteItem();
		menuButton.setBitmap(menuButtonImage);
		menuButton.setBaseX(getOffsetX() + 800 - 84);
		menuButton.setBaseY(getOffsetY() + 429);
		menuButton.setAlign(8);

		skillButton = new SpriteItem();
		skillButton.setBitmap(skillButtonImage);
		skillButton.setBaseX(getOffsetX() + 800 - 58);
		skillButton.setBaseY(getOffsetY() + 377);
		skillButton.setAlign(8);

		endButton = new SpriteItem();
		endButton.setBitmap(endButtonImage);
		endButton.setBaseX(getOffsetX() + 800);
		endButton.setBaseY(getOffsetY() + 358);
		endButton.setAlign(8);

		autoButton = new SpriteItem();
		autoButton.setBitmap(autoButtonImage);
		autoButton.setBaseX(getOffsetX() + 800 - 5);
		autoButton.setBaseY(getOffsetY() + 429);
		autoButton.setAlign(8);

		handSprite = new SpriteItem();
		handSprite.setBitmap(handImage);
		handSprite.setBaseX(getOffsetX() + 800 - 86);
		handSprite.setBaseY(getOffsetY() + 433);
		handSprite.setAlign(1);

// 激活裁剪
		setInitialized(true);
// 剪切左坐标
		setX((800 - backdrop.getWidth()) >> 1);
// 剪切上坐标
		setY((480 - backdrop.getHeight()) >> 1);
// 剪切宽度改成 图片宽
		setWidth(backdrop.getWidth());
// 剪切高度
		setHeight(backdrop.getHeight());
		
		// 人物
		// 初始化
		attackRoles = new VirtualCardBattleRole[roleCount];
		
		// Index i of ids, names and hps describes the same attacker, so all three need at least
		// roleCount entries.
		int[] ids = new int[]{218,219,216,227,295};
		String[] names = new String[]{"宋志远","仙绫派掌门","少林寺掌门","独孤清风","郭应乾"};
		int[] hps = new int[]{50900,50190,72300,59000, 69000 };
		
		int[] dIds = new int[]{277,278};
		
		for (int i = 0; i < roleCount; i++) {
			// Name and level from loadEnemy are overwritten with the fixed values above, and every
			// attacker is set to level 60.
			Player player = GameData.getInstance().loadEnemy(ids[i]);
			player.playerName = names[i];
			player.level = 60;
			// maxHp is set before hp copies it, so each attacker starts at full health,
			// for example 50900 for the first.
			player.maxHp = hps[i];
			attackRoles[i] = new VirtualCardBattleRole();
			attackRoles[i].side = 0;
			attackRoles[i].setContext(getContext2());
			attackRoles[i].roleData = player;
			attackRoles[i].roleData.hp = player.maxHp;
			attackRoles[i].roleData.maxHp = player.maxHp;
			attackRoles[i].roleData.mp = player.maxMp;
			attackRoles[i].roleData.maxMp = player.maxMp;
			attackRoles[i].nameBanner = roleFrame;
			attackRoles[i].battle = this;
			attackRoles[i].cardId = i;
			// cardId is set before loadImages for attackers, and after it for defenders further
			// down.
			attackRoles[i].loadImages();
			
			// Per-attacker damage is copied onto attackerCard whenever that attacker is hit in
			// playAttack.
			attackRoles[i].damage = MiscUtil.randomInt(5000, 20000);
			attackRoles[i].setFocused(false);
			// The first three attackers form a column at x + 100 with y 102, 184 and 266; the
			// other two sit at x + 30 with y 142 and 224.
			if (i < 3) {
				attackRoles[i].setX(getOffsetX() + 100);
				attackRoles[i].setY(getOffsetY() + 102 + i * 82);
			} else {
				attackRoles[i].setX(getOffsetX() + 30);
				attackRoles[i].setY(getOffsetY() + 142 + (i - 3) * 82);
			}
		}
		
		// 临时显示
		attackerCard = new VirtualCardBattleRole();
		attackerCard.side = 0;
		attackerCard.setContext(getContext2());
		// The large card shares the first attacker's Player object, so the stats shown are those
		// of that role until setAttackRole swaps it.
		attackerCard.roleData = attackRoles[0].roleData;
		attackerCard.nameBanner = roleFrame;
		attackerCard.battle = this;
		attackerCard.loadImages();
		attackerCard.setX(getOffsetX() + 188);
		attackerCard.setY(getOffsetY() + 126);
		attackerCard.setFocused(true);
		
		
		// 守方预备
		defendRoles = new VirtualCardBattleRole[2];
		// With only two defenders, i is always below 3, so both use the first branch: x + 660 at y
		// 102 and 184.
		for (int i = 0; i < 2; i++) {
			Player player = GameData.getInstance().loadEnemy(dIds[i]);
			
			defendRoles[i] = new VirtualCardBattleRole();
			defendRoles[i].side = 1;
			defendRoles[i].setContext(getContext2());
			defendRoles[i].roleData = player;
			defendRoles[i].roleData.hp = player.maxHp;
			defendRoles[i].roleData.maxHp = player.maxHp;
			defendRoles[i].nameBanner = roleFrame;
			defendRoles[i].battle = this;
			defendRoles[i].loadImages();
			// These cardIds, 5 and 6, are the values that attackTargets rows 0 to 4 name.
			defendRoles[i].cardId = 5+i;
			defendRoles[i].setFocused(false);
			// Defender damage is drawn from a higher range than attacker damage and is copied to
			// defenderCard when that defender is hit.
			defendRoles[i].damage = MiscUtil.randomInt(10000, 20000);
			if (i < 3) {
				defendRoles[i].setX(getOffsetX() + 660);
				defendRoles[i].setY(getOffsetY() + 102 + i * 82);
			} else {
				defendRoles[i].setX(getOffsetX() + 730);
				defendRoles[i].setY(getOffsetY() + 142 + (i - 3) * 82);
			}
		}
		
		defenderCard = new VirtualCardBattleRole();
		defenderCard.side = 1;
		defenderCard.setContext(getContext2());
		// Shares the first defender's Player object, as the attacker card does with the first
		// attacker.
		defenderCard.roleData = defendRoles[0].roleData;
		defenderCard.nameBanner = roleFrame;
		defenderCard.battle = this;
		defenderCard.loadImages();
		defenderCard.setFocused(true);
		defenderCard.setX(getOffsetX() + 480);
		defenderCard.setY(getOffsetY() + 126);
	}

	@Override
	public void onUpdate() {
		// moveHand runs before playAttack, so a stop reached on this frame starts its attack on
		// the same frame.
		moveHand();
		playAttack();
		
		if (attackRoles != null) {
			for (int i = 0; i < attackRoles.length; i++) {
				attackRoles[i].update();
			}
		}
		if (defendRoles != null) {
			for (int i = 0; i < defendRoles.length; i++) {
				defendRoles[i].update();
			}
		}
		
		if (attackerCard != null) {
			attackerCard.update();
		}
		if (defenderCard != null) {
			defenderCard.update();
		}
	}

	/**
	 * Incremented once per target matched in playAttack, so a row such as {0,1,2,3,4} adds five.
	 */
	public int hitCount;
	@Override
	public void onDestroy() {
		GameView.getInstance().setTouchAreaFullScreen(false);
	}
	
	/**
	 * Set by moveHand when the hand finishes at the last stop, index 10.
	 */
	public boolean battleOver;
	public void playAttack() {
		// Each clear of attackPending by moveHand lets exactly one round through; resetting it
		// here blocks the next frame.
		if(attackPending) return;
		attackPending = true;
		
		// Closes the page once attackIndex has passed the last attackTargets row.
		if(attackIndex >= attackTargets.length){
			GameView.getInstance().closePage(this);
		}
		
		MiscUtil.logInfo(getClass(), ">>>>>>>>>attackIndex "+attackIndex);
		// 攻方中是否找到当前出招的人物
		boolean pvp = false;
		// The first attacker whose cardId equals attackIndex acts. For example, attackIndex 4
		// targets {5,6}: both defenders animate, defenderCard ends with the data and damage of
		// cardId 6 as the last match, and hitCount rises by 2.
		if(attackRoles!=null){
			for (int i = 0; i < attackRoles.length; i++) {

				if(attackRoles[i].cardId == attackIndex){
					attackRoles[i].isShaking = true;
					setAttackRole(attackRoles[i].roleData);
					attackerCard.isShaking = true;
					
					attackerCard.cardId = attackRoles[i].cardId;
					MiscUtil.logInfo(getClass(), "attackIndex "+attackIndex);
					for (int j = 0; j < attackTargets[attackIndex].length; j++) {
						for (int k = 0; k < defendRoles.length; k++) {
							if(defendRoles[k].cardId == attackTargets[attackIndex][j]){
								defendRoles[k].isAnimating = true;
								
								defendRoles[k].loadAnimation(attackAnimNames[attackIndex]);
								setDefendRole(defendRoles[k].roleData);
								defenderCard.damage = defendRoles[k].damage;
								defenderCard.isAnimating = true;
								defenderCard.loadAnimation(attackAnimNames[attackIndex]);
								hitCount++;
							}
						}
					}
					// Marking a match skips the defender search below, so only one side acts per
					// round.
					pvp = true;
					
					break;
				}
			}
		}

		// The defender branch runs when no attacker has the index. For example, attackIndex 5
		// shakes the defender with cardId 5 and animates all five attackers; attackerCard ends
		// showing the attacker with cardId 4, and hitCount rises by 5.
		if(!pvp && (defendRoles!=null)){
			for (int i = 0; i < defendRoles.length; i++) {
				
				if(defendRoles[i].cardId == attackIndex){
					defendRoles[i].isShaking = true;
					attackPending = true;
					setDefendRole(defendRoles[i].roleData);
					defenderCard.isShaking = true;
					for (int j = 0; j < attackTargets[attackIndex].length; j++) {
						for (int k = 0; k < attackRoles.length; k++) {
							if(attackRoles[k].cardId == attackTargets[attackIndex][j]){
								attackRoles[k].isAnimating = true;
								// attackerCard.cardId takes an attacker index from 0 to 4 here as
								// well, which keeps the icons lookup in draw inside its five rows.
								attackerCard.cardId = attackRoles[k].cardId;
								attackRoles[k].loadAnimation(attackAnimNames[attackIndex]);
								setAttackRole(attackRoles[k].roleData);
								attackerCard.damage = attackRoles[k].damage;
								attackerCard.isAnimating = true;
								attackerCard.loadAnimation(attackAnimNames[attackIndex]);
								hitCount++;
							}
						}
					}
					
					break;
				}
			}
		}
	}

	/**
	 * Eleven hand targets; stops 2, 4, 6, 8 and 10 fire an attack, stops 1, 3, 5, 7 and 9 set the
	 * highlight, and stop 0 only moves on.
	 */
	int[][] handPositions = new int[][]{
			{714,453},{223,447},{689,128},{269,447},{689,208},
			{223,447},{689,208},{223,447},{689,128},{223,447},
			{543,158}
			};

	public boolean handVisible = true;
	/**
	 * The hand starts here and moves toward handPositions[0] on the first update.
	 */
	int handX = 600, handY = 380; 
	public int moveIndex = 0;
	/**
	 * Counts frames spent at the current target, including the frame of arrival.
	 */
	int dwellCount;
	public boolean handMoveFinished;
	/**
	 * Steps 40 px in x and 20 px in y per frame and clamps at the target. For example, from
	 * (600,380) to (714,453) the hand passes (640,400), (680,420) and (714,440), then reaches
	 * (714,453) on the fourth frame.
	 */
	public void moveHand() {
		if(handMoveFinished) return;
		if(moveIndex==handPositions.length) return;
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>moveIndex "+moveIndex);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>handOffsetX "+handX);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>handOffsetY "+handY);
		
		// 从当前位置移动到目标位置
		if(handX < handPositions[moveIndex][0]){
			if( (handX+=40) >= handPositions[moveIndex][0]){
				handX = handPositions[moveIndex][0];
			}
		}else if(handX > handPositions[moveIndex][0]){
			if( (handX-=40) <= handPositions[moveIndex][0]){
				handX = handPositions[moveIndex][0];
			}
		}else{
			handX = handPositions[moveIndex][0];
		}
		
		if(handY < handPositions[moveIndex][1]){
			if( (handY+=20) >= handPositions[moveIndex][1]){
				handY = handPositions[moveIndex][1];
			}
		}else if(handY > handPositions[moveIndex][1]){
			if( (handY-=20) <= handPositions[moveIndex][1]){
				handY = handPositions[moveIndex][1];
			}
		}else{
			handY = handPositions[moveIndex][1];
		}
		
		if(handX == handPositions[moveIndex][0] && handY == handPositions[moveIndex][1]){
			// 到达目标位置
			dwellCount++;
			// Since arrival counts as frame 1, the hand leaves on its sixth frame at the target.
			if(dwellCount > 5){
				// 到达目标位置之后停留5帧
				dwellCount = 0;
				// At an attack stop, moveIndex is not advanced. Movement freezes through
				// handMoveFinished, the hand is hidden, and attackPending is cleared for
				// playAttack.
				if(moveIndex == 2 || moveIndex == 4 || moveIndex == 6 || moveIndex == 8 || moveIndex == 10){
					handMoveFinished = true;
					attackPending = false;
					MiscUtil.logInfo(getClass(), "moveHand");
					// 播放出招
					handVisible = false;
					if(moveIndex==10){
						// 战斗结束
						battleOver = true;
					}
				}else{
					// The highlight row follows attackIndex; stop 3 shows column 1 and the other
					// odd stops show column 0.
					if(moveIndex == 1 || moveIndex == 3||moveIndex == 5 || moveIndex == 7 || moveIndex == 9){
						// 高亮显示出招
						if(moveIndex == 3){
							highlight = icons[attackIndex][1];
						}else{
							highlight = icons[attackIndex][0];
						}
					}
					
					// Advancing also turns on the pulse and ends the intro, so the first move past
					// stop 0 switches onDraw to the battle HUD.
					moveIndex++;
					pulseActive = true;
					if(isIntro)
						isIntro = false;
				}
			}
		}
	}

	/**
	 * Restores the default highlight and loads the attacker whose cardId is attackIndex + 1 onto
	 * the large card; attackIndex itself is left unchanged, and if no attacker matches, the card
	 * keeps its current role.
	 */
	public void advanceAttack(){
		highlight = defaultHighlight;
		for (int i = 0; i < attackRoles.length; i++) {
			if(attackRoles[i].cardId == attackIndex+1){
				setAttackRole(attackRoles[i].roleData);
				attackerCard.cardId = attackRoles[i].cardId;
				break;
			}
		}
	}
}
