/*
 * Shows a skill panel for the player and turns taps on it into server requests or new pages.
 * onShow loads the cached bitmaps, places the buttons relative to the centred panel, and then
 * calls reloadSkills, which fills three card lists from GameData and has refreshDetails prepare
 * the text for selectedSkill. onDraw paints the panel, the selected skill's details and buttons,
 * and all cards, placing each card again every frame. onTap passes the touch to every card list
 * and then tests the action buttons in one else-if chain. onUpdate rebuilds the cards when
 * needsRefresh is set and advances the selection animation; onShow must run first because it
 * creates the lists, buttons and bitmaps that every other method uses.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemSlotRequest;
import com.ralrimex.net.LevelRequest2;
import com.ralrimex.net.SlotsRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Each card built here gets skillMenu set to this menu and an index in one of three ranges (0 up,
 * 10 up, 20 up), and selectSlot turns such an index into a marker position.
 */
public class MenuSkillNew extends SubViewInterface
{
	private AnimatedSprite selectionAnimation;
	private SyRectF dividerRect;
	private Bitmap levelImage;
	private Bitmap subtitleImage;
	private Bitmap headerImage;
	private Bitmap titleImage;
	private Bitmap panelImage;
	private Bitmap emptySlotImage;
	private Bitmap bindIcon;
	private Bitmap learnButtonImage;
	private Bitmap upgradeButtonImage;
	private Bitmap footerImage;
	private SpriteItem levelUpButton;
	private SpriteItem learnButton;
	private SpriteItem equipButton;
	private SpriteItem unequipButton;
	private SpriteItem bindButton;
	private Bitmap iconSheet;
	private int iconWidth;
	private int iconHeight;
	/**
	 * Set in onShow to true when the battle settings' atkType is 0, flipped by the bind button in
	 * onTap, and shown by onDraw as a check icon beside that button.
	 */
	private boolean bindActive;
	/**
	 * Raw Vectors of CardSkillNew, so every read casts; reloadSkills clears and refills all three
	 * together.
	 */
	private Vector primarySkillCards;
	private Vector secondarySkillCards;
	private Vector shortcutSkillCards;
	public ItemIcon selectedSkill;
	/**
	 * When set, the next onUpdate rebuilds the cards while keeping the current selection.
	 */
	public boolean needsRefresh;
	/**
	 * skillName, targetText, descLines, extraLines and canLearnNext are derived from selectedSkill
	 * by refreshDetails and only read by onDraw and onTap, so they go stale if selectedSkill
	 * changes without a refreshDetails call.
	 */
	String skillName = "";
	String targetText = "";
	String[] descLines;
	String[] extraLines;
	boolean canLearnNext;
	// Selection marker positions: primary slots (index 0-9), secondary slots (10-19), shortcut bar (20+)
	int[][] slotPositionsA;
	int[][] slotPositionsB;
	int[][] slotPositionsC;
	/**
	 * Offset of the selection animation from the panel origin; selectSlot overwrites it, and
	 * 105/110 holds until the first selection.
	 */
	int slotX=105;
	int slotY=110;
	{
		// Instance initializer, run before any constructor body; each pair is an x/y offset from
		// the panel origin, with 8 entries in A, 8 in B and 7 in C.
		slotPositionsA = new int[][]{{107, 108},{187, 108},{107, 190},{187, 190},{103, 272},{ 187,272},{107, 354},{ 187,354}};
		slotPositionsB = new int[][]{{327, 108},{407, 108},{327, 190},{407, 190},{327, 272},{ 407,272},{327, 354},{ 407,354}};
		// The seven entries line up with the seven shortcut slots that onDraw always lays out, 68
		// pixels apart.
		slotPositionsC = new int[][]{{118, 441},{186, 441},{254, 441},{322, 441},{390, 441},{ 458,441},{526, 441}};
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// The panel goes first so every later image and text is layered over it.
		BitmapDrawer.drawAligned(canvas, paint, panelImage, getPosX(), getPosY(), 20);

		BitmapDrawer.drawAligned(canvas, paint, headerImage, getPosX() + 27, getPosY() + 40, 20);

		// Centred on the panel: width >> 1 is half the width, so a 760-wide panel puts the title
		// at origin x + 380.
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX() + (panelImage.getWidth() >> 1), getPosY(), 17);

		BitmapDrawer.drawAligned(canvas, paint, subtitleImage, getPosX() + 40, getPosY() + 52, 20);

		BitmapDrawer.drawAligned(canvas, paint, levelImage, getPosX() + 263, getPosY() + 52, 20);

		// setColor also sets the alpha from the ARGB value, so setAlpha must come after it to make
		// the strip translucent (100 of 255); reset then keeps that colour off later draws.
		paint.setColor(0xffffcc66);
		paint.setAlpha(100);

		canvas.drawRect(dividerRect.getRect(), paint);
		paint.reset();

		// The icon sheet is split into 10 rows of equal height (see onShow), and iconHeight * n
		// picks row n as the source y, so each call draws one label row.
		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 55 + 0, 0, iconHeight * 0, iconWidth, iconHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 55 + 24, 0, iconHeight * 1, iconWidth, iconHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 55 + 48, 0, iconHeight * 4, iconWidth, iconHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 645, getPosY() + 55 + 24, 0, iconHeight * 2, iconWidth, iconHeight,
				20);

		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 645, getPosY() + 55 + 48, 0, iconHeight * 3, iconWidth, iconHeight,
				20);

		// Learned skills show row 6 and their current level; unlearned ones show row 5 and the
		// required level, red when the player's level is below it.
		if (selectedSkill != null)
		{
			if (selectedSkill.learned)
			{
				BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 60 + 72, 0, iconHeight * 6, iconWidth, iconHeight,
						20);

				TextRenderer.drawGravityText(paint, canvas, selectedSkill.level + "", getPosX() + 590, getPosY() + 145, Typeface.DEFAULT, 18, 0xff1067e8,
						36);
			}
			else
			{
				BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 60 + 72, 0, iconHeight * 5, iconWidth, iconHeight,
						20);

				if (GameData.getInstance().getPlayer().level < selectedSkill.reqLevel)
				{
					TextRenderer.drawGravityText(paint, canvas, selectedSkill.reqLevel + "", getPosX() + 590, getPosY() + 145, Typeface.DEFAULT, 18,
							0xffff0000, 36);
				}
				else
				{
					TextRenderer.drawGravityText(paint, canvas, selectedSkill.reqLevel + "", getPosX() + 590, getPosY() + 145, Typeface.DEFAULT, 18,
							0xff1067e8, 36);
				}
			}
		}

		// Rows 7 and 8 label the cost line and the current-points line drawn below.
		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 295, 0, iconHeight * 7, iconWidth, iconHeight, 20);

		BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 500, getPosY() + 315, 0, iconHeight * 8, iconWidth, iconHeight, 20);

		if (selectedSkill != null)
		{
			TextRenderer.drawGravityText(paint, canvas, skillName, getPosX() + 590, getPosY() + 70, Typeface.DEFAULT, 18, 0xff1067e8, 36);

			TextRenderer.drawGravityText(paint, canvas, targetText, getPosX() + 590, getPosY() + 94, Typeface.DEFAULT, 18, 0xff1067e8, 36);

			TextRenderer.drawGravityText(paint, canvas, selectedSkill.power + "", getPosX() + 735, getPosY() + 94, Typeface.DEFAULT, 18, 0xff1067e8,
					36);

			TextRenderer.drawGravityText(paint, canvas, selectedSkill.rangeType + "", getPosX() + 735, getPosY() + 119, Typeface.DEFAULT, 18, 0xff1067e8,
					36);

			TextRenderer.drawGravityText(paint, canvas, selectedSkill.castTime + "T", getPosX() + 590, getPosY() + 119, Typeface.DEFAULT, 18, 0xff1067e8,
					36);

			if (descLines != null)
			{
				for (int i = 0; i < descLines.length; i++)
				{
					TextRenderer.drawGravityText(paint, canvas, descLines[i], getPosX() + 510, getPosY() + 30 + 150 + i * 18, Typeface.DEFAULT, 16,
							0xffbb0e00, 20);
				}
			}

			if (extraLines != null)
			{
				for (int i = 0; i < extraLines.length; i++)
				{
					TextRenderer.drawGravityText(paint, canvas, extraLines[i], getPosX() + 510, getPosY() + 30 + 220 + i * 18, Typeface.DEFAULT, 16,
							0xffbb0e00, 20);
				}
			}

			// 消耗: (level - 1) * costStep + costBase
			if ((selectedSkill.level - 1) * selectedSkill.costStep + selectedSkill.costBase > 0)
				TextRenderer.drawGravityText(paint, canvas, ((selectedSkill.level - 1) * selectedSkill.costStep + selectedSkill.costBase) + "", getPosX() + 590,
						getPosY() + 310, Typeface.DEFAULT, 18, 0xff1067e8, 36);
			else
				TextRenderer.drawGravityText(paint, canvas, "无消耗", getPosX() + 590, getPosY() + 310, Typeface.DEFAULT, 18, 0xff1067e8, 36);

			// The cost is the same expression as above: level 4, costStep 3 and costBase 6 give
			// 15, so with curQihai 10 the points show in red, and a VIP player also sees row 9 and
			// the shortfall 5 in yellow.
			if (GameData.getInstance().getPlayer().curQihai < (selectedSkill.level - 1) * selectedSkill.costStep + selectedSkill.costBase)
			{
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().curQihai + "", getPosX() + 590, getPosY() + 330,
						Typeface.DEFAULT, 18, 0xffff0000, 36);
				if (GameData.getInstance().getPlayer().vipLevel >= 1)
				{
					BitmapDrawer.drawClipped(canvas, paint, iconSheet, getPosX() + 645, getPosY() + 295, 0, iconHeight * 9, iconWidth, iconHeight,
							20);

					TextRenderer.drawGravityText(
							paint,
							canvas,
							(((selectedSkill.level - 1) * selectedSkill.costStep + selectedSkill.costBase) - GameData.getInstance().getPlayer().curQihai)
									+ "", getPosX() + 735, getPosY() + 310, Typeface.DEFAULT, 18, 0xffffff00, 36);
				}
			}
			else
			{
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().curQihai + "", getPosX() + 590, getPosY() + 330,
						Typeface.DEFAULT, 18, 0xff1067e8, 36);
			}

			// The gray paint is picked before a button is drawn and paint.reset() follows each
			// button, so the next draw starts from default settings.
			if (selectedSkill.learned)
			{
				if (canLearnNext == false)
					paint = BitmapDrawer.getGrayPaint();

				learnButton.draw(canvas, paint);

				paint.reset();

				// Type 1 skills show the equip button greyed out, matching onTap, which ignores
				// equip and unequip for type 1.
				if (selectedSkill.type == 1)
					paint = BitmapDrawer.getGrayPaint();

				// Both buttons share one position, so only the one chosen by equipStatus is
				// visible.
				if (selectedSkill.equipStatus == 1)
					equipButton.draw(canvas, paint);
				else
					unequipButton.draw(canvas, paint);

				paint.reset();
			}
			else
			{
				// An unlearned skill shows the level-up button, greyed out while the player's
				// level is below reqLevel.
				if (GameData.getInstance().getPlayer().level < selectedSkill.reqLevel)
					paint = BitmapDrawer.getGrayPaint();

				levelUpButton.draw(canvas, paint);

				paint.reset();
			}
		}

		BitmapDrawer.drawAligned(canvas, paint, learnButtonImage, this.getPosX() + 545, this.getPosY() + 158, 20);

		BitmapDrawer.drawAligned(canvas, paint, upgradeButtonImage, this.getPosX() + 545, this.getPosY() + 225, 20);

		BitmapDrawer.drawAligned(canvas, paint, footerImage, this.getPosX() + 25, this.getPosY() + 405, 20);

		// The bind button is drawn whether or not a skill is selected.
		bindButton.draw(canvas, paint);
		if (bindActive)
		{
			BitmapDrawer.drawAligned(canvas, paint, bindIcon, this.getPosX() + 613, this.getPosY() + 392, 20);
		}

		CardSkillNew card;

		// Two cards per row: i % 2 picks the column (80 apart) and i / 2 the row (getOffsetY
		// apart), so i = 3 lands at x + 155 on the second row; secondary cards use the same grid
		// from x + 295.
		for (int i = 0; i < primarySkillCards.size(); i++)
		{
			card = (CardSkillNew) primarySkillCards.get(i);
			card.setX(getPosX() + 75 + (i % 2) * 80);
			card.setY(getPosY() + 50 + (i / 2) * card.getOffsetY());
			card.draw(canvas, paint);
		}

		for (int i = 0; i < secondarySkillCards.size(); i++)
		{
			card = (CardSkillNew) secondarySkillCards.get(i);
			card.setX(getPosX() + 295 + (i % 2) * 80);
			card.setY(getPosY() + 50 + (i / 2) * card.getOffsetY());
			card.draw(canvas, paint);
		}

		// Exactly seven shortcut slots are drawn; filled slots show the equipped card, empty ones
		// an empty frame and a label numbered from 1, and equipped cards past the seventh are not
		// drawn.
		for (int i = 0; i < 7; i++)
		{
			if (i < shortcutSkillCards.size())
			{
				card = (CardSkillNew) shortcutSkillCards.get(i);
				card.setX(getPosX() + 86 + i * 68);
				card.setY(getPosY() + 383);
				card.draw(canvas, paint);
			}
			else
			{
				BitmapDrawer.drawAligned(canvas, paint, emptySlotImage, getPosX() + 90 + i * 68, getPosY() + 386, 20);

				TextRenderer.drawGravityText(paint, canvas, "快捷" + (i + 1), i * 68 + (getPosX() + 95), getPosY() + 406, Typeface.DEFAULT, 16, 0xff9f9f9f,
						20);
			}
		}

		// Drawn after the cards so the marker sits on top of them.
		if (selectionAnimation != null)
		{
			selectionAnimation.draw(canvas, paint, 0, getPosX() + slotX, getPosY() + slotY, false);
		}

		super.draw(canvas, this.paint);
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// Within each list the loop stops at the first card whose onPress returns true, but all
		// three lists are always tested, even after an earlier list reported a hit.
		for (int i = 0; i < primarySkillCards.size(); i++)
		{
			CardSkillNew card = (CardSkillNew) primarySkillCards.get(i);
			if (card.onPress(event))
			{
				break;
			}
		}

		for (int i = 0; i < secondarySkillCards.size(); i++)
		{
			CardSkillNew card = (CardSkillNew) secondarySkillCards.get(i);
			if (card.onPress(event))
			{
				break;
			}
		}

		for (int i = 0; i < shortcutSkillCards.size(); i++)
		{
			CardSkillNew card = (CardSkillNew) shortcutSkillCards.get(i);
			if (card.onPress(event))
			{
				break;
			}
		}

		// Only one action button is handled per tap, because the tests form an else-if chain in
		// this order.
		if (selectedSkill != null && levelUpButton.onPress(event.getX(), event.getY()))
		{
			if (selectedSkill.learned)
			{
				return false;
			}

			// A level-up is only sent for an unlearned skill once the player's level reaches
			// reqLevel; it opens MenuSkillUpdate and sends the same LevelRequest2 as the learn
			// branch.
			if (GameData.getInstance().getPlayer().level >= selectedSkill.reqLevel)
			{
				GameView.getInstance().addPage(new MenuSkillUpdate());
				GameView.getInstance().sendRequest(new LevelRequest2((short) 772, GameData.getInstance().getPlayer().playerId, selectedSkill.id));
			}
		}
		else if (selectedSkill != null && learnButton.onPress(event.getX(), event.getY()))
		{
			// Learning the next level needs a learned skill and canLearnNext from refreshDetails;
			// below guide step 51 only a toast is shown.
			if (selectedSkill.learned && canLearnNext)
			{
				if (GameData.getInstance().guideIndex < 51)
				{
					Toast.makeText(getContext2(), "请先接受任务“真气如瀚海”", Toast.LENGTH_SHORT).show();
					return false;
				}
				// For VIP players the shortfall (cost - curQihai) must be covered by lockedCoin
				// + bindCoin. For example, cost 20 with 12 points needs 8 coins. Non-VIP players
				// are instead blocked whenever their points fall short.
				if (GameData.getInstance().getPlayer().vipLevel > 0 && GameData.getInstance().getPlayer().lockedCoin + GameData.getInstance().getPlayer().bindCoin < (selectedSkill.level - 1) * selectedSkill.costStep + selectedSkill.costBase-GameData.getInstance().getPlayer().curQihai)
				{
					MenuRechargeDialog dialog = new MenuRechargeDialog();
					dialog.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info2));
					GameView.getInstance().addPage(dialog);
					return false;
				}
				// Non-VIP players need the full cost in curQihai, with no coin fallback.
				if (GameData.getInstance().getPlayer().curQihai < ((selectedSkill.level - 1) * selectedSkill.costStep + selectedSkill.costBase) && GameData.getInstance().getPlayer().vipLevel < 1)
				{
					MenuRechargeDialog dialog = new MenuRechargeDialog();
					dialog.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info21));
					GameView.getInstance().addPage(dialog);
					return false;
				}
				
				GameView.getInstance().addPage(new MenuSkillUpdate());
				GameView.getInstance().sendRequest(new LevelRequest2((short) 772, GameData.getInstance().getPlayer().playerId, selectedSkill.id));
			}
		}
		else if (selectedSkill != null && equipButton.onPress(event.getX(), event.getY()) && selectedSkill.type != 1)
		{
			if (selectedSkill.learned)
			{
				if (GameData.getInstance().guideIndex < 51)
				{
					Toast.makeText(getContext2(), "请先接受任务“真气如瀚海”", Toast.LENGTH_SHORT).show();
					return false;
				}
				GameView.getInstance().sendRequest(new ItemSlotRequest((short) 1336, GameData.getInstance().getPlayer().playerId, selectedSkill.id));
			}
		}
		else if (selectedSkill != null && unequipButton.onPress(event.getX(), event.getY()) && selectedSkill.type != 1)
		{
			if (selectedSkill.learned)
			{
				GameView.getInstance().sendRequest(new ItemSlotRequest((short) 1336, GameData.getInstance().getPlayer().playerId, selectedSkill.id));
			}
		}
		else if (bindButton.onPress(event.getX(), event.getY()))
		{
			// The bind toggle is blocked below guide step 61.
			if (GameData.getInstance().guideIndex < 61)
			{
				Toast.makeText(getContext2(), "请先接受任务“初显江湖路“", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Binding needs at least one skill in the equipped skill list, which is the source of the
			// shortcut cards.
			if (GameData.getInstance().getEquippedSkills().size() <= 0)
			{
				Toast.makeText(getContext2(), "请先安装好技能", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Turning binding off sends 1 as the third SlotsRequest value and turning it on sends
			// 0; the battle-settings skill id is sent when one is set, and -1 otherwise.
			if (bindActive == true)
			{
				bindActive = false;
				if (GameData.getInstance().getBattleSettings().skill != null)
				{
					MiscUtil.logInfo(getClass(), ">>>>>>1111 " + GameData.getInstance().getBattleSettings().skill.id);
					GameView.getInstance().sendRequest(
							new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, 1,
									GameData.getInstance().getBattleSettings().skill.id, -1, -1, 0, -1, -1, 0));
				}
				else
				{
					MiscUtil.logInfo(getClass(), ">>>>>>11112222 ");
					GameView.getInstance().sendRequest(
							new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, 1, -1, -1, -1, 0, -1,
									-1, 0));
				}
			}
			else
			{
				bindActive = true;
				if (GameData.getInstance().getBattleSettings().skill != null)
				{
					MiscUtil.logInfo(getClass(), ">>>>>>1111 " + GameData.getInstance().getBattleSettings().skill.id);
					GameView.getInstance().sendRequest(
							new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, 0,
									GameData.getInstance().getBattleSettings().skill.id, -1, -1, 0, -1, -1, 0));
				}
				else
				{
					MiscUtil.logInfo(getClass(), ">>>>>>11113333 ");
					GameView.getInstance().sendRequest(
							new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, 0, -1, -1, -1, 0, -1,
									-1, 0));
				}
				// Only turning binding on opens a MenuSkill page.
				GameView.getInstance().addPage(new MenuSkill());
			}
		}

		// Reached by every tap that did not return early, including taps that hit a card, so the
		// early returns above skip onOutsideTouch.
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}

	/**
	 * Builds the effect text for selectedSkill at the given level, requiring selectedSkill to be
	 * non-null. The level is first capped at the value EffectText.getValueByLevelGap gives for the
	 * player's level and reqLevel, so with a cap of 5 a request for 6 yields level-5 text. Each
	 * non-empty formula is parsed into an int array whose first entry picks a format template, and
	 * calcLevelValue fills that template.
	 */
	public String buildEffectText(int level)
	{
		if (level > EffectText.getValueByLevelGap(selectedSkill.levelTable, GameData.getInstance().getPlayer().level, selectedSkill.reqLevel))
		{
			level = EffectText.getValueByLevelGap(selectedSkill.levelTable, GameData.getInstance().getPlayer().level, selectedSkill.reqLevel);
		}

		String effect = "";

		if (this.selectedSkill.effectFormula1 != null && !this.selectedSkill.effectFormula1.equals(""))
		{
			int[] aux = EffectText.parseLevelTable(this.selectedSkill.effectFormula1);

			effect += String.format(EffectText.getEffectTemplate(aux[0]), EffectText.calcLevelValue(aux, level));
		}

		if (selectedSkill.effectFormula2 != null && !selectedSkill.effectFormula2.equals(""))
		{
			int[] aux = EffectText.parseLevelTable(selectedSkill.effectFormula2);

			// Later effects are joined with the full-width comma, and the full stop is added
			// whenever effectFormula1 is not null.
			effect += "，" + String.format(EffectText.getEffectTemplate(aux[0]), EffectText.calcLevelValue(aux, level));
		}

		if (selectedSkill.effectFormula3 != null && !selectedSkill.effectFormula3.equals(""))
		{
			effect = new StringBuilder(String.valueOf(effect)).append("，").toString();

			int[] aux = EffectText.parseLevelTable(selectedSkill.effectFormula3);

			effect += String.format(EffectText.getEffectTemplate(aux[0]), EffectText.calcLevelValue(aux, level));
		}

		if (selectedSkill.effectFormula4 != null && !selectedSkill.effectFormula4.equals(""))
		{
			effect = new StringBuilder(String.valueOf(effect)).append("，").toString();

			int[] aux = EffectText.parseLevelTable(selectedSkill.effectFormula4);

			effect += String.format(EffectText.getEffectTemplate(aux[0]), EffectText.calcLevelValue(aux, level));
		}

		if (this.selectedSkill.effectFormula1 != null)
		{
			effect += "。";
		}

		return effect;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
	}

	/**
	 * Maps a card index to a marker position: below 10 reads A, below 20 reads B after subtracting
	 * 10, and anything else reads C after subtracting 20. For example, 12 gives slotPositionsB[2],
	 * which is (327, 190).
	 */
	public void selectSlot(int position)
	{
		if (position < 10)
		{
			slotX = slotPositionsA[position][0];
			slotY = slotPositionsA[position][1];
		}
		else if (position < 20)
		{
			slotX = slotPositionsB[position - 10][0];
			slotY = slotPositionsB[position - 10][1];
		}
		else
		{
			slotX = slotPositionsC[position - 20][0];
			slotY = slotPositionsC[position - 20][1];
		}
	}

	@Override
	public void onShow()
	{
		// The panel is loaded before anything is positioned because its size sets the page bounds.
		panelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground3, "SUBPAGE_IMG", true, this.getContext2());

		headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menuskillBack, "SUBPAGE_IMG", true, this.getContext2());

		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menukongfuFontLp, "SUBPAGE_IMG", true, this.getContext2());

		subtitleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillTitle1, "SUBPAGE_IMG", true, this.getContext2());

		levelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillTitle2, "SUBPAGE_IMG", true, this.getContext2());

		// Subtraction binds tighter than >>, so this is (800 - width) / 2, which centres the panel
		// on an 800x480 layout; a width of 760 gives x = 20.
		setX(800 - panelImage.getWidth() >> 1);
		setY(480 - panelImage.getHeight() >> 1);
		setWidth(panelImage.getWidth());
		setHeight(panelImage.getHeight());

		emptySlotImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true,
				this.getContext2());

		learnButtonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillFont3, "SUBPAGE_IMG", true, this.getContext2());

		upgradeButtonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillFont7, "SUBPAGE_IMG", true, this.getContext2());

		footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillFont6, "SUBPAGE_IMG", true, this.getContext2());

		iconSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillFont1, "SUBPAGE_IMG", true, this.getContext2());
		iconWidth = iconSheet.getWidth();
		// One tenth of the sheet height per row, matching the rows 0 to 9 that onDraw reads.
		iconHeight = iconSheet.getHeight() / 10;

		bindIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherIconGou, "SUBPAGE_IMG", true, this.getContext2());

		// The lists must exist before reloadSkills, called below, clears and fills them.
		primarySkillCards = new Vector();
		secondarySkillCards = new Vector();
		shortcutSkillCards = new Vector();

		// 选中动画
		selectionAnimation = new AnimatedSprite("assets/ani/xuanzhong.ani", "ani/", GameView.getInstance().getContext());

		levelUpButton = new SpriteItem();
		levelUpButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menukongfuButtonXx, "SUBPAGE_IMG", true, this.getContext2()));
		// Button and divider positions are taken from getPosX and getPosY after setX and setY, so
		// they are fixed screen coordinates and do not follow the panel if it moves later.
		levelUpButton.setBaseX(getPosX() + 590);
		levelUpButton.setBaseY(getPosY() + 335);

		learnButton = new SpriteItem();
		learnButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menukongfuButtonUg, "SUBPAGE_IMG", true, this.getContext2()));
		learnButton.setBaseX(getPosX() + 520);
		learnButton.setBaseY(getPosY() + 335);

		this.equipButton = new SpriteItem();
		this.equipButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonXiexia1, "SUBPAGE_IMG", true,
				this.getContext2()));
		this.equipButton.setBaseX(getPosX() + 675);
		this.equipButton.setBaseY(getPosY() + 335);

		this.unequipButton = new SpriteItem();
		this.unequipButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonZb1, "SUBPAGE_IMG", true,
				this.getContext2()));
		this.unequipButton.setBaseX(getPosX() + 675);
		this.unequipButton.setBaseY(getPosY() + 335);

		bindButton = new SpriteItem();
		bindButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuskillFont4, "SUBPAGE_IMG", true,
				this.getContext2()));
		bindButton.setBaseX(getPosX() + 610);
		bindButton.setBaseY(getPosY() + 395);

		dividerRect = new SyRectF(getPosX() + 18, getPosY() + 383, getPosX() + 782, getPosY() + 442);

		if (GameData.getInstance().getBattleSettings().atkType == 0)
			bindActive = true;
		else
			bindActive = false;

		// This is the first load, with needsRefresh false, so the first skill in the list becomes
		// selectedSkill.
		reloadSkills();
		MiscUtil.logInfo(getClass(), ">>>>>>>>>> " + GameData.getInstance().guideIndex);
		// A guide step is shown on opening only at guide index 47 or 52.
		if (GameData.getInstance().guideIndex == 47 || GameData.getInstance().guideIndex == 52)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}

		// The base page gets the up and down images of its close button and the offset 746, 7.
		super.init(true, false, new StringBuilder(String.valueOf(UiResourceNames.buttonFolder)).append(UiResourceNames.closeButtonUp).toString(), new StringBuilder(String.valueOf(UiResourceNames.buttonFolder)).append(UiResourceNames.closeButtonDown).toString(), 746, 7);
	}

	@Override
	public void onUpdate()
	{
		// needsRefresh must stay true while reloadSkills runs, because reloadSkills only replaces
		// selectedSkill with the first skill when the flag is false; clearing it first would lose
		// the current selection.
		if (needsRefresh)
		{
			reloadSkills();

			needsRefresh = false;
		}

		if (selectionAnimation != null)
			selectionAnimation.advance(0);
	}

	@Override
	public void onDestroy()
	{
	}

	/**
	 * Rebuilds all cards from GameData and then refreshes the detail text. An empty skill list
	 * leaves selectedSkill unchanged, which is null on the first show. Skills with reqLevel above
	 * 50 get no card. Type 1 skills go to the secondary list with indices from 10, and all other
	 * skills go to the primary list with indices from 0.
	 */
	public void reloadSkills()
	{
		Vector skills = GameData.getInstance().getSkillList();

		this.primarySkillCards.clear();
		this.secondarySkillCards.clear();
		this.shortcutSkillCards.clear();

		int secondIndex = 10;
		int primaryIndex = 0;
		int shortcutIndex = 20;

		for (int i = 0; i < skills.size(); i++)
		{
			ItemIcon skill = (ItemIcon) skills.get(i);

			if (i == 0 && !needsRefresh)
				selectedSkill = skill;

			CardSkillNew skillCard;

			skillCard = new CardSkillNew();
			skillCard.skillData = skill;
			skillCard.skillMenu = this;
			skillCard.setContext(this.getContext2());
			skillCard.loadResources();

			if (skill.reqLevel <= 50)
			{
				if (skill.type != 1)
				{
					skillCard.index = primaryIndex;
					primarySkillCards.add(skillCard);
					primaryIndex++;
				}
				else
				{
					skillCard.index = secondIndex;
					secondarySkillCards.add(skillCard);
					secondIndex++;
				}
			}

		}

		CardSkillNew title;
		// The equipped-skill count is read once at the start, while each entry is fetched again
		// from GameData; shortcut indices start at 20 to match selectSlot.
		for (int i = 0,size = GameData.getInstance().getEquippedSkills().size(); i < size; i++)
		{
			ItemIcon skill = (ItemIcon) GameData.getInstance().getEquippedSkills().get(i);
			title = new CardSkillNew();
			title.skillData = skill;
			title.skillMenu = this;
			title.setContext(this.getContext2());
			title.loadResources();

			boolean find = false;
			// Shortcut cards whose skill also appears in the skill list (by equals) are marked
			// locked. Null reward entries are skipped in this search.
			for (int j = 0; j < skills.size(); j++)
			{
				ItemIcon skill1 = (ItemIcon) skills.get(j);
				if(skill1 == null)
				{
					continue;
				}
				if (skill1.equals(skill))
				{
					find = true;
					break;
				}
			}
			if (find)
			{
				title.locked = true;
			}
			title.index = shortcutIndex;
			shortcutIndex++;
			shortcutSkillCards.add(title);
		}
		// Run last so the text matches the selection this rebuild may have changed.
		refreshDetails();
	}

	/**
	 * Does nothing while selectedSkill is null. A targetType outside 0-2 leaves the previous
	 * targetText in place.
	 */
	public void refreshDetails()
	{
		if (selectedSkill == null)
			return;

		skillName = selectedSkill.name;

		switch (selectedSkill.targetType)
		{
			case 0:
				targetText = getContext2().getResources().getString(R.string.xxtx_skill_target1);
				break;

			case 1:
				targetText = getContext2().getResources().getString(R.string.xxtx_skill_target2);
				break;

			case 2:
				targetText = getContext2().getResources().getString(R.string.xxtx_skill_target3);
				break;
		}

		// Current-level text wrapped to width 300 at size 18; the next call builds the next
		// level's text, which buildEffectText may clamp to the cap.
		String result = buildEffectText(selectedSkill.level);
		descLines = TextRenderer.wrapText(paint, result, 300, 18);
		result = buildEffectText(selectedSkill.level + 1);
		if (result != null)
		{
			// Next-level text is shown while the level is below the last levelTable entry; at that
			// entry the fixed string resource is shown instead.
			if (selectedSkill.level < selectedSkill.levelTable[(selectedSkill.levelTable.length - 1)])
			{
				extraLines = TextRenderer.wrapText(paint, result, 300, 18);
			}
			else
			{
				extraLines = TextRenderer.wrapText(paint, getContext2().getResources().getString(R.string.xxtx_skill_info1), 300, 18);
			}
		}

		// Reset on every call, so it only turns true when the level is below the cap: level 3 with
		// cap 5 allows learning, and level 5 with cap 5 greys out the learn button and blocks its
		// tap.
		canLearnNext = false;
		if (selectedSkill.level < EffectText.getValueByLevelGap(selectedSkill.levelTable, GameData.getInstance().getPlayer().level, selectedSkill.reqLevel))
		{
			canLearnNext = true;
		}
	}
}
