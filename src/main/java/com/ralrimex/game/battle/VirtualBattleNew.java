/*
 * Runs a scripted four-against-one card battle page whose progress is held in stepIndex. onShow
 * loads the art, builds four player cards and one enemy card, plus two enlarged cards (playerRole,
 * enemyRole) that mirror whichever slot is acting, and then pushes a MenuOpera page. Taps through
 * onTap or calls to advanceStep play the scripted cues for one step and move the counter on.
 * onUpdate counts ticks while waiting is set, then either plays an attack or pushes a
 * MenuOperaVirtual highlight page. onDraw paints the panel, the skill row of the enlarged player
 * card and every card.
 */
package com.ralrimex.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuOpera;
import com.ralrimex.game.view.MenuOperaVirtual;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * Scripted battle page with four fixed player cards against one enemy. stepIndex drives it through
 * taps (onSingleTapUp or advanceStep) and timed steps in onUpdate, and the page closes itself at
 * step 13.
 */
public class VirtualBattleNew extends SubViewInterface
{
	private Bitmap stateImage;

	/**
	 * Script position shared by onTap, advanceStep and onUpdate; each tap adds one, and onUpdate
	 * closes the page once it reaches 13.
	 */
	public int stepIndex;

	/**
	 * Ticks counted while waiting is true; onUpdate acts and resets it to 0 once it reaches 20.
	 */
	int waitTicks;

	private Bitmap background;

	private Bitmap overlay;

	public Bitmap panelImage;

	private Bitmap roleFrame;

	private Bitmap slotImage;

	private Bitmap portraitFrame;

	/**
	 * The four player cards, created in onShow with cardId equal to their index 0..3; the script
	 * finds cards by cardId rather than by array position.
	 */
	private VirtualCardBattleRoleNew[] roleSlots;

	private VirtualCardBattleRoleNew[] enemySlots;

	/**
	 * Enlarged card that mirrors the acting player slot; its cardId selects the row of roleIcons
	 * and skillNames drawn in the skill panel, so it must stay within 0..3.
	 */
	private VirtualCardBattleRoleNew playerRole;

	/**
	 * Enlarged mirror of the enemy slot, filled through setEnemyCard.
	 */
	private VirtualCardBattleRoleNew enemyRole;

	private Bitmap skillButtonImageA;

	private Bitmap skillButtonImageB;

	private Bitmap skillButtonImageC;

	private Bitmap skillButtonImageD;

	public Bitmap menuIcon;

	public SpriteItem skillButtonA;

	public SpriteItem skillButtonB;

	public SpriteItem skillButtonC;

	public SpriteItem skillButtonD;

	public SpriteItem menuButton;

	private Bitmap idleImage;

	/**
	 * Image drawn in the panel's portrait area; the script swaps in a skill icon from roleIcons,
	 * and highlightSlot puts idleImage back.
	 */
	public Bitmap currentEffect;

	/**
	 * Set from outside this class; while it is true onUpdate counts waitTicks, and the timed step
	 * fires on the tick the count reaches 20.
	 */
	public boolean waiting;

	/**
	 * When true, onDraw shows the overlay and menu icon instead of the skill panel and buttons.
	 */
	public boolean inSpecialMode = false;

	/**
	 * Cleared on every onUpdate tick without any other effect here.
	 */
	public boolean actionPending;

	public int spareCounter;

	/**
	 * Icon files per player card: the row is the cardId (0..3) and the 7 columns match the 7 skill
	 * slots drawn in onDraw; onShow loads them into roleIcons with the same indices.
	 */
	String[][] iconFileNames = new String[][]
	{
	{ "4-2-1.ps", "4-2-3.ps", "4-2-5.ps", "4-2-6.ps", "4-2-8.ps",
	        "4-2-10.ps", "4-2-11.ps" },
	{ "4-1-1.ps", "4-1-4.ps", "4-1-5.ps", "4-1-7.ps", "4-1-8.ps",
	        "4-1-10.ps", "4-1-11.ps" },
	{ "4-4-1.ps", "4-4-3.ps", "4-4-5.ps", "4-4-6.ps", "4-4-8.ps",
	        "4-4-10.ps", "4-4-11.ps" },
	{ "4-6-1.ps", "4-6-4.ps", "4-6-5.ps", "4-6-6.ps", "4-6-8.ps",
	        "4-6-10.ps", "4-6-11.ps" } };

	/**
	 * Skill names with the same 4-by-7 shape as iconFileNames; onDraw reads row playerRole.cardId,
	 * column m.
	 */
	String[][] skillNames = new String[][]
	{
	{ "两仪剑法", "太极剑法", "三环套月", "仙人指路", "流星赶月", "游刃有余", "无懈可击" },
	{ "韦陀献杵", "不动明王", "万佛归宗", "佛光普照", "摩柯无量", "佛法无边", "一苇渡江" },
	{ "朝云暮雨", "金针渡劫", "延年益寿", "天仙绝", "妙手回春", "九阴玄冥爪", "起死回生" },
	{ "素女功", "如影相随", "一衣带水", "天女散花", "穿林打叶", "天孙织锦", "玉女心经" } };

	// target card ids per attack kind; row 5 lists the slots hit by the area attacks
	int[][] targetTable = new int[][]
	{
	{ 5 }, { 0 }, { 1 }, { 0 }, { 0 }, { 0, 1, 2, 3 }, { 0, 1, 2, 3 } };

	/**
	 * Number of player cards built in onShow; it must not exceed the 4 rows of the icon and name
	 * tables or the length of playerIds, names and hps.
	 */
	int slotCount = 4;

	int attackIndex = 0;

	/**
	 * Shows player card i + 1 in the enlarged player card and resets the portrait image to
	 * idleImage. For example, onUpdate's step 3 calls highlightSlot(0), which selects the card
	 * with cardId 1. If no slot matches, only the image is reset.
	 */
	public void highlightSlot(int i)
	{
		currentEffect = idleImage;
		for (int s = 0; s < roleSlots.length; s++)
		{
			VirtualCardBattleRoleNew player = roleSlots[s];
			if (player.cardId == i + 1)
			{
				setPlayerCard(player.roleData);
				playerRole.cardId = player.cardId;
				break;
			}
		}

	}

	String[] queuedAnims = new String[0];

	boolean enabled2 = true;

	String[] animNames = new String[]
	{ "wugong_WD_4.ani", "wugong_GM_8.ani", "wugong_SL_4.ani", "wugong_EM_2.ani",
	        "wugong_GM_8.ani", "wugong_GM_4.ani", "wugong_EM_5.ani",
	        "wugong_GM_1.ani" };

	int areaWidth = 600;

	int areaHeight = 380;

	/**
	 * Finds the enemy card (cardId 4) and marks it and its enlarged mirror as animating, then
	 * plays animNames[5] on every player card listed in targetTable row 5. If the enemy is
	 * missing, nothing happens.
	 */
	public void playAreaAttack()
	{
		if (enemySlots != null)
		{
			for (int s = 0; s < enemySlots.length; s++)
			{
				VirtualCardBattleRoleNew enemy = enemySlots[s];
				if (enemy.cardId == 4)
				{
					enemy.animating = true;
					setEnemyCard(enemy.roleData);
					enemyRole.animating = true;
					{
						// For each target id, every slot is scanned for that cardId. Because
						// setPlayerCard runs on each hit, the enlarged card ends up showing the
						// last target found: cardId 3 for the row {0, 1, 2, 3}.
						for (int i = 0; i < targetTable[5].length; i++)
						{
							for (int p = 0; p < roleSlots.length; p++)
							{
								VirtualCardBattleRoleNew player = roleSlots[p];
								if (player.cardId == targetTable[5][i])
								{
									player.hasAttack = true;
									playerRole.cardId = player.cardId;
									player.loadAnimation(animNames[5]);
									setPlayerCard(player.roleData);
									playerRole.randomSeed = +45000;
									playerRole.hasAttack = true;
									playerRole.loadAnimation(animNames[5]);
								}
							}
						}
					}

					break;
				}
			}
		}
	}

	/**
	 * Same enemy lookup as playAreaAttack, but only player slot 0 is hit, with animNames[1];
	 * onUpdate runs it when the timer ends at step 2.
	 */
	public void playFirstAttack()
	{
		if (enemySlots != null)
		{
			for (int s = 0; s < enemySlots.length; s++)
			{
				VirtualCardBattleRoleNew enemy = enemySlots[s];
				if (enemy.cardId == 4)
				{
					enemy.animating = true;
					setEnemyCard(enemy.roleData);
					enemyRole.animating = true;
					{
						VirtualCardBattleRoleNew player = roleSlots[0];
						player.hasAttack = true;
						playerRole.cardId = player.cardId;
						player.loadAnimation(animNames[1]);
						setPlayerCard(player.roleData);
						playerRole.randomSeed = +70000;
						playerRole.hasAttack = true;
						playerRole.loadAnimation(animNames[1]);
					}
					break;
				}
			}
		}
	}

	/**
	 * Identical to playAreaAttack except that it plays the fixed "wugong_GM_4.ani" animation and
	 * stores a different randomSeed; onUpdate runs it at step 12.
	 */
	public void playWugongAttack()
	{
		if (enemySlots != null)
		{
			for (int s = 0; s < enemySlots.length; s++)
			{
				VirtualCardBattleRoleNew enemy = enemySlots[s];
				if (enemy.cardId == 4)
				{
					enemy.animating = true;
					setEnemyCard(enemy.roleData);
					enemyRole.animating = true;
					{
						for (int i = 0; i < targetTable[5].length; i++)
						{
							for (int p = 0; p < roleSlots.length; p++)
							{
								VirtualCardBattleRoleNew player = roleSlots[p];
								if (player.cardId == targetTable[5][i])
								{
									player.hasAttack = true;
									playerRole.cardId = player.cardId;
									player.loadAnimation("wugong_GM_4.ani");
									setPlayerCard(player.roleData);
									playerRole.randomSeed = +50000;
									playerRole.hasAttack = true;
									playerRole.loadAnimation("wugong_GM_4.ani");
								}
							}
						}
					}

					break;
				}
			}
		}
	}

	/**
	 * Plays the cue for the current stepIndex and then always increments it, so a step with no
	 * case (2, 7, 12 and 13 or more) only advances the counter. This script is the same one onTap
	 * runs.
	 */
	public void advanceStep()
	{
		switch (stepIndex)
		{
		case 0:
			// Even steps such as 0, 3, 5, 8 and 10 only change the portrait icon; the following
			// odd step plays the matching animation.
			currentEffect = roleIcons[0][3];
			break;
		case 1:
			// Step 1 marks player card 0 as acting and makes enemy slot 0 play animNames[0],
			// mirrored on enemyRole.
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 0)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 0;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						// Reads enemySlots without a null check; onShow builds roleSlots and
						// enemySlots together, so a non-null roleSlots means this array exists.
						VirtualCardBattleRoleNew enemy = enemySlots[0];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[0]);
						setEnemyCard(enemy.roleData);
						enemyRole.randomSeed = +70000;
						enemyRole.hasAttack = true;
						enemyRole.loadAnimation(animNames[0]);
						break;
					}
				}
			}
			break;
		case 3:
			currentEffect = roleIcons[1][3];
			break;
		case 4:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 1)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 1;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						// Step 4 plays animNames[2] on player slot 1 itself and mirrors it on the
						// enlarged player card.
						VirtualCardBattleRoleNew enemy = roleSlots[1];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[2]);
						setPlayerCard(enemy.roleData);
						playerRole.randomSeed = +0;
						playerRole.hasAttack = true;
						playerRole.loadAnimation(animNames[2]);
						break;
					}
				}
			}
			break;
		case 5:
			currentEffect = roleIcons[2][1];
			break;
		case 6:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 2)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 2;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						VirtualCardBattleRoleNew enemy = roleSlots[0];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[3]);
						setPlayerCard(enemy.roleData);
						playerRole.randomSeed = -70000;
						playerRole.hasAttack = true;
						playerRole.loadAnimation(animNames[3]);
						break;
					}
				}
			}
			break;
		case 8:
			currentEffect = roleIcons[2][4];
			break;
		case 9:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 2)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 2;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						// Step 9 plays animNames[6] on all four player slots, so roleSlots must
						// hold at least 4 cards. Each pass calls setPlayerCard, so the enlarged
						// card ends on slot 3.
						for (int i = 0; i < 4; i++)
						{
							VirtualCardBattleRoleNew enemy = roleSlots[i];
							enemy.hasAttack = true;
							enemy.loadAnimation(animNames[6]);
							setPlayerCard(enemy.roleData);
							playerRole.randomSeed = -70000;
							playerRole.hasAttack = true;
							playerRole.loadAnimation(animNames[6]);
						}
						break;
					}
				}
			}
			break;
		case 10:
			currentEffect = roleIcons[3][0];
			break;
		case 11:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 0)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 0;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						VirtualCardBattleRoleNew enemy = enemySlots[0];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[7]);
						setEnemyCard(enemy.roleData);
						enemyRole.randomSeed = +45000;
						enemyRole.hasAttack = true;
						enemyRole.loadAnimation(animNames[7]);
						break;
					}
				}
			}
			break;

		default:
			break;
		}
		// The counter moves on even when the case did nothing, for example when roleSlots is still
		// null before onShow.
		stepIndex++;
		MiscUtil.logInfo(getClass(), ">>>>>>>>step " + stepIndex);

	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	/**
	 * The steps here are the same as in advanceStep. It returns false after acting, so the tap is
	 * reported as not consumed.
	 */
	@Override
	public boolean onTap(MotionEvent e)
	{
		// This runs the same script as advanceStep. Steps 2, 7 and 12 have no case here and only
		// advance the counter; their attacks run from onUpdate.
		switch (stepIndex)
		{
		case 0:
			currentEffect = roleIcons[0][3];
			break;
		case 1:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 0)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 0;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						VirtualCardBattleRoleNew enemy = enemySlots[0];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[0]);
						setEnemyCard(enemy.roleData);
						enemyRole.randomSeed = +70000;
						enemyRole.hasAttack = true;
						enemyRole.loadAnimation(animNames[0]);
						break;
					}
				}
			}
			break;
		case 3:
			currentEffect = roleIcons[1][3];
			break;
		case 4:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 1)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 1;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						VirtualCardBattleRoleNew enemy = roleSlots[1];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[2]);
						setPlayerCard(enemy.roleData);
						playerRole.randomSeed = +0;
						playerRole.hasAttack = true;
						playerRole.loadAnimation(animNames[2]);
						break;
					}
				}
			}
			break;
		case 5:
			currentEffect = roleIcons[2][1];
			break;
		case 6:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 2)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 2;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						VirtualCardBattleRoleNew enemy = roleSlots[0];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[3]);
						setPlayerCard(enemy.roleData);
						playerRole.randomSeed = -70000;
						playerRole.hasAttack = true;
						playerRole.loadAnimation(animNames[3]);
						break;
					}
				}
			}
			break;
		case 8:
			currentEffect = roleIcons[2][4];
			break;
		case 9:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 2)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 2;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						for (int i = 0; i < 4; i++)
						{
							VirtualCardBattleRoleNew enemy = roleSlots[i];
							enemy.hasAttack = true;
							enemy.loadAnimation(animNames[6]);
							setPlayerCard(enemy.roleData);
							playerRole.randomSeed = -70000;
							playerRole.hasAttack = true;
							playerRole.loadAnimation(animNames[6]);
						}
						break;
					}
				}
			}
			break;
		case 10:
			currentEffect = roleIcons[3][0];
			break;
		case 11:
			if (roleSlots != null)
			{
				for (int s = 0; s < roleSlots.length; s++)
				{
					VirtualCardBattleRoleNew player = roleSlots[s];
					if (player.cardId == 0)
					{
						player.animating = true;
						setPlayerCard(player.roleData);
						playerRole.animating = true;
						playerRole.cardId = 0;

						MiscUtil.logInfo(getClass(), "attackIndex " + attackIndex);
						VirtualCardBattleRoleNew enemy = enemySlots[0];
						enemy.hasAttack = true;
						enemy.loadAnimation(animNames[7]);
						setEnemyCard(enemy.roleData);
						enemyRole.randomSeed = +45000;
						enemyRole.hasAttack = true;
						enemyRole.loadAnimation(animNames[7]);
						break;
					}
				}
			}
			break;

		default:
			break;
		}
		stepIndex++;
		MiscUtil.logInfo(getClass(), ">>>>>>>>step " + stepIndex);

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	        float distanceY)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	/**
	 * Initialised to true and not read in this class.
	 */
	public boolean active = true;

	int[][] slotPositions = new int[][]
	{
	{ 714, 453 },
	{ 223, 447 }, { 689, 128 }, { 269, 447 }, { 689, 208 }, { 223, 447 },
	{ 689, 208 }, { 223, 447 }, { 689, 128 }, { 223, 447 },
	{ 543, 158 }

	};

	public int hintIndex = 0;

	/**
	 * Icon bitmaps loaded in onShow, indexed [cardId][skill slot]; it is null before onShow, which
	 * onDraw checks before indexing.
	 */
	Bitmap[][] roleIcons;

	/**
	 * Puts data into the enlarged player card and, when the enemy mirror already has data, calls
	 * setRoleData to refresh it. Does nothing if onShow has not yet created playerRole.
	 */
	public void setPlayerCard(Player data)
	{
		if (playerRole != null)
		{
			playerRole.roleData = data;
			if (enemyRole.roleData != null)
			{
				playerRole.setRoleData(playerRole.roleData);
			}
		}
	}

	/**
	 * Puts data into the enlarged enemy card, forcing side 2 on every call, and refreshes it
	 * through setRoleData when data is non-null.
	 */
	public void setEnemyCard(Player data)
	{
		if (enemyRole != null)
		{
			enemyRole.side = 2;
			enemyRole.roleData = data;
			if (enemyRole.roleData != null)
			{
				enemyRole.setRoleData(enemyRole.roleData);
			}
		}
	}

	/**
	 * Draws back to front: background, then the special-mode overlay or the skill panel with
	 * buttons, then the slot cards, then both enlarged cards last so they sit on top.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(),
		        20);

		if (inSpecialMode)
		{
			BitmapDrawer.drawAligned(canvas, paint, overlay, 800.0F, 480.0F,
			        40);

			BitmapDrawer.drawAligned(canvas, paint, menuIcon, getPosX() + 800 - 86,
			        getPosY() + 433, 17);
		}
		else
		{

			// The panel is anchored at the bottom-right corner of the background, found by adding
			// the background size to the page position.
			BitmapDrawer.drawTransformed(canvas, paint, panelImage,
			        0, 0, panelImage.getWidth(), panelImage.getHeight(),
			        8, getPosX() + background.getWidth(), getPosY()
			                + background.getHeight(), 40, 0);

			if (currentEffect != null)
			{
				BitmapDrawer.drawAligned(canvas, paint, currentEffect, getPosX() + 120,
				        getPosY() + 420, 20);
			}

			if (portraitFrame != null)
			{
				BitmapDrawer.drawAligned(canvas, paint, portraitFrame, getPosX() + 90,
				        getPosY() + 400, 20);
				// Lays out 7 skill frames in a row spaced frame width plus 8 px. For a 50 px
				// frame, slot m = 2 starts at posX + 180 + 58 * 2 = posX + 296, and its icon is
				// inset 5 px to the right.
				for (int m = 0; m < 7; m++)
				{
					// 绘制框
					BitmapDrawer.drawAligned(canvas, paint, slotImage, getPosX() + 180
					        + ((slotImage.getWidth() + 8) * m), getPosY() + 417,
					        20);

					// Uses playerRole.cardId as the row index, so an id outside 0..3 would go past
					// roleIcons and skillNames.
					if (roleIcons != null && roleIcons[playerRole.cardId][m] != null)
					{
						BitmapDrawer.drawAligned(canvas, paint,
						        roleIcons[playerRole.cardId][m],
						        getPosX() + 185 + (slotImage.getWidth() + 8) * m, getPosY()
						                + 420, 20);
					}

					// 绘制技能名

					TextRenderer.drawOutlinedText(paint, canvas, skillNames[
					        playerRole.cardId][m], getPosX() + 180
					        + (slotImage.getWidth() >> 1)
					        + ((slotImage.getWidth() + 8) * m), getPosY() + 479,
					        Typeface.DEFAULT_BOLD, 12, 0xffffff00, 0,
					        33);
				}

			}

			// 绘制手动模式下的按钮
			skillButtonC.draw(canvas, paint);

			skillButtonA.draw(canvas, paint);

			skillButtonB.draw(canvas, paint);
			skillButtonD.draw(canvas, paint);
		}

		// Both card arrays are drawn after the panel and buttons, so the cards paint over them.
		if (roleSlots != null)
			for (int i = 0; i < roleSlots.length; i++)
			{
				roleSlots[i].draw(canvas, paint);
			}

		// 绘制敌方

		if (enemySlots != null)
			for (int i = 0; i < enemySlots.length; i++)
			{
				enemySlots[i].draw(canvas, paint);
			}

		// Not null-checked: onDraw relies on onShow having created both enlarged cards first.
		playerRole.draw(canvas, paint);
		enemyRole.draw(canvas, paint);

	}

	/**
	 * On each tick: runs the timed step when the wait ends, closes the page at step 13, clears
	 * actionPending, then advances the animation of every card.
	 */
	@Override
	public void onUpdate()
	{

		if (waiting) waitTicks++;

		// The tick that reaches 20 clears waiting and the counter before dispatching, so each wait
		// triggers exactly one timed action.
		if (waitTicks == 20 && waiting)
		{
			waiting = false;
			waitTicks = 0;
			// Steps 2, 7 and 12 play an attack and advance stepIndex themselves. Steps 3, 5, 8 and
			// 10 highlight a card and push a MenuOperaVirtual with a 50x50 highlight area and a
			// stepStatus one below the step, leaving stepIndex for a later tap to advance.
			if (stepIndex == 2){
				playFirstAttack();
				stepIndex++;
			}else if (stepIndex == 3)
			{
				// At step 3 this shows card 1 and highlights the area starting at (382, 418).
				highlightSlot(0);
				MenuOperaVirtual mv = new MenuOperaVirtual();
				mv.setHighlightArea(382, 418, 50, 50);
				mv.stepStatus = 2;
				GameView.getInstance().addPage(mv);
			}
			else
				if (stepIndex == 5)
				{
					highlightSlot(1);
					MenuOperaVirtual mv = new MenuOperaVirtual();
					mv.setHighlightArea(252, 418, 50, 50);
					mv.stepStatus = 4;
					GameView.getInstance().addPage(mv);
				}
				else
					if (stepIndex == 7){
						playAreaAttack();
						stepIndex++;
					}else if (stepIndex == 8)
					{
						highlightSlot(1);
						MenuOperaVirtual mv = new MenuOperaVirtual();
						mv.setHighlightArea(447, 418, 50, 50);
						mv.stepStatus = 6;
						GameView.getInstance().addPage(mv);
					}
					else
						if (stepIndex == 10)
						{
							highlightSlot(2);
							MenuOperaVirtual mv = new MenuOperaVirtual();
							mv.setHighlightArea(182, 418, 50, 50);
							mv.stepStatus = 8;
							GameView.getInstance().addPage(mv);
						}
						else
					     if (stepIndex == 12)
					     {playWugongAttack();
					     stepIndex++;}
			
		}
		// Checked on every tick, not only after a wait, so a tap that reaches 13 closes the page
		// on the next update.
		if (stepIndex == 13){
			GameView.getInstance().closePage(this);
		}

		// The flag has no other effect here; it is simply reset each tick.
		if (actionPending)
		{
			actionPending = false;

		}

		// Every card updates each tick whatever the step, so animations started by the script keep
		// playing between steps.
		if (roleSlots != null)
		{
			for (int i = 0; i < roleSlots.length; i++)
			{
				roleSlots[i].update();
			}
		}

		if (enemySlots != null)
		{
			for (int i = 0; i < enemySlots.length; i++)
			{
				enemySlots[i].update();

			}
		}

		if (playerRole != null) playerRole.update();
		if (enemyRole != null) enemyRole.update();
	}

	/**
	 * Must run before onDraw or onUpdate rely on the cards. It loads the bitmaps, places the
	 * buttons and cards relative to the centred page, builds the five cards and the two enlarged
	 * mirrors, and finally pushes a MenuOpera page with status 9.
	 */
	@Override
	public void onShow()
	{
		GameView.getInstance().setTouchAreaFullScreen(true);

		// Sized 4 by 7 to match iconFileNames, which the loop below copies into it index for
		// index.
		roleIcons = new Bitmap[4][7];

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleBackgroundDitu, "SUBPAGE_IMG", true,
		        getContext2());
		roleFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleOther16, "SUBPAGE_IMG", true,
		        getContext2());
		overlay = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleBottomAuto, "SUBPAGE_IMG", true,
		        getContext2());
		slotImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleOther17, "SUBPAGE_IMG", true,
		        getContext2());

		menuIcon = BitmapDrawer.getCachedBitmap(
		        UiResourceNames.otherFolder30 + UiResourceNames.otherButtonCancel,
		        "SUBPAGE_IMG", true, getContext2());
		skillButtonImageA = BitmapDrawer.getCachedBitmap(
		        UiResourceNames.battleFolder + UiResourceNames.battleButton4,
		        "SUBPAGE_IMG", true, getContext2());
		skillButtonImageB = BitmapDrawer.getCachedBitmap(
		        UiResourceNames.battleFolder + UiResourceNames.battleButton5,
		        "SUBPAGE_IMG", true, getContext2());
		skillButtonImageC = BitmapDrawer.getCachedBitmap(
		        UiResourceNames.battleFolder + UiResourceNames.battleButton6,
		        "SUBPAGE_IMG", true, getContext2());
		skillButtonImageD = BitmapDrawer.getCachedBitmap(
		        UiResourceNames.battleFolder + UiResourceNames.battleButton8,
		        "SUBPAGE_IMG", true, getContext2());

		panelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleOther18, "SUBPAGE_IMG", true,
		        getContext2());
		idleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleIcon19, "SUBPAGE_IMG", true, getContext2());
		portraitFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
		        + UiResourceNames.battleButton15, "SUBPAGE_IMG", true,
		        getContext2());

		stateImage = BitmapDrawer.getCachedBitmap(
		        UiResourceNames.otherFolder30 + UiResourceNames.otherHand,
		        "STATE_IMG", true, GameView.getInstance().getContext());

		for (int i = 0; i < iconFileNames.length; i++)
		{
			for (int j = 0; j < iconFileNames[i].length; j++)
			{
				roleIcons[i][j] = BitmapDrawer.getCachedBitmap("icon/"
				        + iconFileNames[i][j], "SUBPAGE_IMG", true, getContext2());
			}
		}

		// The portrait starts with the idle image until the script swaps in a skill icon.
		currentEffect = idleImage;

		skillButtonA = new SpriteItem();
		skillButtonA.setBitmap(skillButtonImageA);
		skillButtonA.setBaseX(getPosX() + 800 - 84);
		skillButtonA.setBaseY(getPosY() + 429);
		skillButtonA.setAlign(8);

		skillButtonB = new SpriteItem();
		skillButtonB.setBitmap(skillButtonImageC);
		skillButtonB.setBaseX(getPosX() + 800 - 58);
		skillButtonB.setBaseY(getPosY() + 377);
		skillButtonB.setAlign(8);
		skillButtonC = new SpriteItem();
		skillButtonC.setBitmap(skillButtonImageB);
		skillButtonC.setBaseX(getPosX() + 800);
		skillButtonC.setBaseY(getPosY() + 358);
		skillButtonC.setAlign(8);
		skillButtonD = new SpriteItem();
		skillButtonD.setBitmap(skillButtonImageD);
		skillButtonD.setBaseX(getPosX() + 800 - 5);
		skillButtonD.setBaseY(getPosY() + 429);
		skillButtonD.setAlign(8);

		menuButton = new SpriteItem();
		menuButton.setBitmap(menuIcon);
		menuButton.setBaseX(getPosX() + 800 - 86);
		menuButton.setBaseY(getPosY() + 433);
		menuButton.setAlign(1);

		setTouchBlocked(true);

		// 新建坐标和宽、高
		setX((800 - background.getWidth()) >> 1);
		// Centres the page on an 800x480 screen; for example, a 760 px wide background gives x =
		// (800 - 760) >> 1 = 20.
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		/**
		 * 战场队员
		 */
		roleSlots = new VirtualCardBattleRoleNew[slotCount];

		int[] playerIds = new int[]
		{ 304, 305, 208, 142 };

		String[] names = new String[] {

		"武当掌门",

		"少林老僧",

		"峨眉师太",

		"移花婆婆" };

		int[] hps = new int[] { 71000, 80000, 60000, 56000

		};

		int[] enemyIds = new int[] { 277

		};

		// Each player card is loaded by id and then given a fixed name, level 60 and hp. maxHp is
		// copied from hp so every card starts full, for example 71000 of 71000 for the first.
		for (int i = 0; i < slotCount; i++)
		{

			Player data = GameData.getInstance().loadEnemy(
			        playerIds[i]);
			data.playerName = names[i];
			data.level = 60;
			data.hp = hps[i];

			roleSlots[i] = new VirtualCardBattleRoleNew();
			roleSlots[i].side = 0;
			roleSlots[i].setContext(getContext2());
			roleSlots[i].roleData = data;
			roleSlots[i].roleData.hp = roleSlots[i].roleData.hp;
			roleSlots[i].roleData.maxHp = roleSlots[i].roleData.hp;

			roleSlots[i].roleData.mp = data.mp;

			roleSlots[i].roleData.maxMp = data.mp;
			roleSlots[i].nameplateBitmap = roleFrame;
			roleSlots[i].battle = this;
			roleSlots[i].cardId = i;
			roleSlots[i].loadImages();

			roleSlots[i].setEnlarged(false);

			// The first three cards form a column at x + 100, 82 px apart (y + 102, 184 and 266);
			// the fourth sits further left at x + 30, y + 142.
			if (i < 3)
			{
				roleSlots[i].setX(getPosX() + 100);
				roleSlots[i].setY(getPosY() + 102 + (i * 82));
			}
			else
			{
				roleSlots[i].setX(getPosX() + 30);
				roleSlots[i].setY(getPosY() + 142 + ((i - 3) * 82));
			}
		}

		// The enlarged player card starts out mirroring slot 0's data, and its cardId is not set
		// here.
		playerRole = new VirtualCardBattleRoleNew();
		playerRole.side = 0;
		playerRole.setContext(getContext2());
		playerRole.roleData = roleSlots[0].roleData;
		playerRole.nameplateBitmap = roleFrame;
		playerRole.battle = this;

		playerRole.loadImages();

		playerRole.setX(getPosX() + 188);
		playerRole.setY(getPosY() + 126);
		playerRole.setEnlarged(true);

		// There is only one enemy, with 120000 hp; the i < 3 branch below always places it at x +
		// 660, y + 102.
		enemySlots = new VirtualCardBattleRoleNew[1];

		for (int i = 0; i < 1; i++)
		{
			Player data = GameData.getInstance().loadEnemy(enemyIds[i]);
			data.hp = 120000;

			enemySlots[i] = new VirtualCardBattleRoleNew();
			enemySlots[i].side = 1;
			enemySlots[i].setContext(getContext2());
			enemySlots[i].roleData = data;
			enemySlots[i].roleData.hp = enemySlots[i].roleData.hp;
			enemySlots[i].roleData.maxHp = enemySlots[i].roleData.hp;
			enemySlots[i].nameplateBitmap = roleFrame;
			enemySlots[i].battle = this;
			enemySlots[i].loadImages();
			// The enemy gets cardId 4, the id the attack methods look for in enemySlots.
			enemySlots[i].cardId = 4 + i;

			enemySlots[i].setEnlarged(false);

			if (i < 3)
			{
				enemySlots[i].setX(getPosX() + 660);
				enemySlots[i].setY(getPosY() + 102 + (i * 82));
			}
			else
			{
				enemySlots[i].setX(getPosX() + 730);
				enemySlots[i].setY(getPosY() + 142 + ((i - 3) * 82));
			}
		}

		// The enlarged enemy mirrors slot 0's data and is drawn at x + 480, level with the player
		// mirror.
		enemyRole = new VirtualCardBattleRoleNew();
		enemyRole.side = 1;
		enemyRole.setContext(getContext2());
		enemyRole.roleData = enemySlots[0].roleData;
		enemyRole.nameplateBitmap = roleFrame;
		enemyRole.battle = this;
		enemyRole.loadImages();

		enemyRole.setEnlarged(true);
		enemyRole.setX(getPosX() + 480);
		enemyRole.setY(getPosY() + 126);

		// The findPage result only produces a log line; the MenuOpera page below is pushed either
		// way.
		if (GameData.getInstance().findPage("MenuOpera") != null)
		{
			MiscUtil.logInfo(this.getClass(),
			        "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		}

		// This page opens on top once the battle is built, with status 9.
		MenuOpera page1 = new MenuOpera();
		page1.status = 9;
		GameView.getInstance().addPage(page1);
	}

	/**
	 * Undoes the full-screen touch area that onShow turned on.
	 */
	@Override
	public void onDestroy()
	{
		GameView.getInstance().setTouchAreaFullScreen(false);
	}

}
