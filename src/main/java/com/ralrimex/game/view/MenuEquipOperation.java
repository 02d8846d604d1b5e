/*
 * Runs one equipment panel with six tabs chosen by tabIndex (0 to 5): making an item at a chosen
 * quality (0), enhancing (1), raising rarity or level (2), filling holes with stones (3 and 5) and
 * refining locked or unlocked attributes (4). onShow builds every sprite, string, slot card, hole
 * and stone card and must run before any draw or touch, since those handlers use the objects it
 * creates. onDraw and onTap each branch on tabIndex and read the same per-tab fields (equipMode0
 * to equipMode4, stoneItems, costCount and the attribute flags). Actions check local counts and
 * silver, then either push another page on GameView or send a request through
 * GameView.sendRequest. onUpdate advances the shared animations and re-lays out the slot cards
 * after a tab switch; slot cards, holes and stone cards hold a reference back to this panel.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.Formula;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IntTriple;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.net.IntSignalRequest;
import com.ralrimex.net.IntensifyEquipmentRequest;
import com.ralrimex.net.IntensifyEquipmentRequest2;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.ucsdk.UcSdkManager;

import java.util.Iterator;
import java.util.Vector;

public class MenuEquipOperation extends SubViewInterface {
	/**
	 * Each tab reads its own current equipment: equipMode0 on tab 0, equipMode1 on tab 1,
	 * equipMode2 on tab 2, equipMode3 on tabs 3 and 5, and equipMode4 on tab 4. A null value hides
	 * that tab's equipment details and makes its action buttons do nothing, or show a notice.
	 */
	public CardInfo equipMode0;
	public CardInfo equipMode1;
	public CardInfo equipMode2;
	public CardInfo equipMode3;
	public CardInfo equipMode4;
	/**
	 * 晋阶后的装备
	 */
	public CardInfo upgradeEquip;
	/**
	 * Enhance recipes filled by loadRecipe: formula1 for the equipment's current enhanceLevel and
	 * formula2 for the next one. While formula2 is null, tab 1 shows no success rate, no cost and
	 * no intensify button.
	 */
	public Formula formula1;
	public Formula formula2;
	/**
	 * Bonus text lines for formula1 and formula2, built by EffectText.describeBonuses and drawn
	 * one per 16 px row in the two columns at the top of tab 1.
	 */
	public String[] stuffDesc1;
	public String[] stuffDesc2;
	/**
	 * Check boxes on tab 1, flipped by highRankToggle and yinFlagToggle. When highRankFlag is set,
	 * the drawn rate gets 10 more. The intensify request sends highrank as 1 when highRankFlag is
	 * off and notbuy as 1 when yinFlag is on.
	 */
	public boolean highRankFlag;
	public boolean yinFlag;
	/**
	 * Tab 2 images: bottom1Image is drawn behind both the old and the new item, fontOldImage and
	 * fontNewImage label them, and arrowImage sits between the two, at the right edge of the first
	 * bottom1Image.
	 */
	public Bitmap bottom1Image;
	public Bitmap fontNewImage;
	public Bitmap fontOldImage;
	public Bitmap arrowImage;
	public Bitmap pointerImage;
	/**
	 * Tab 2 buttons. ascendButton sends the upgrade request after the material and silver checks;
	 * rechargeButton picks a payment path from Constants.version.
	 */
	public SpriteItem ascendButton;
	public SpriteItem rechargeButton;
	/**
	 * Tap areas over the current item and the target item on tab 2; each one opens a
	 * MenuEquipExplain page for its item when that item is non-null.
	 */
	SpriteItem leftEquipSlot;
	SpriteItem rightEquipSlot;
	/**
	 * The five hole widgets that onShow creates in a row 70 px apart. Tabs 3 and 5 draw and update
	 * the same objects, and fillHoles hands them equipMode3.
	 */
	public CardHoleInlay[] holeInlays;
	public Bitmap holeImage1;
	public Bitmap holeImage2;
	public Bitmap holeImage3;
	public Bitmap openSlotImage;
	public Bitmap slotImage1;
	public Bitmap slotImage2;
	public Bitmap slotImage3;
	public Bitmap slotImage4;
	public Bitmap bottom2Image;
	public boolean flag1;
	public boolean flag2;
	public boolean flag3;
	/**
	 * One CardStone per bag item of type 1, built in onShow. A stone's index in this list sets its
	 * grid cell in layoutStones, so removing an entry shifts every later stone one cell back.
	 */
	public Vector stoneList;
	/**
	 * 底下拖动石头的区域
	 */
	SyRectF stoneArea;
	public Bitmap headerImage;
	/**
	 * removeStone takes out whichever card this field holds, so it must point at the right card
	 * before that call; when it is null, removeStone only re-lays out the list.
	 */
	public CardStone stoneToRemove;
	public SpriteItem buyRefineButton;
	public SpriteItem refineButton;
	/**
	 * 洗练丹的数量
	 */
	public int refineCount;
	/**
	 * The help overlay. It is drawn only while non-null and its step is not -1. Tab switches and
	 * the main action buttons set it to null to close it, and the help button creates it or closes
	 * it.
	 */
	public NewbieGuide popupMenu;
	/**
	 * Silver price of the tab 2 upgrade, set by selectEquip from the source or target item's
	 * silverCosts, drawn beside the ascend button and checked against silver plus bindSilver
	 * before the request is sent.
	 */
	int upgradeCost;
	/**
	 * Set on every tab switch and cleared by refreshEquipSlots. While it is set, onUpdate re-lays
	 * out the slot cards for the current tab.
	 */
	private boolean needRefresh;

	/*********** 字符串 ***************************/
	private String infoText2;
	private String infoText3;
	private String infoText4;
	private String infoText5;
	private String infoText6;
	private String infoText7;
	private String infoText8;
	private String infoText9;
	private String infoText10;
	private String infoText11;
	private String infoText12;
	private String infoText13;
	private String infoText14;
	private String infoText15;
	private String infoText16;
	private String infoText17;
	private String infoText18;
	private String infoText19;
	private String infoText20;
	private String infoText21;
	private String infoText22;
	private String infoText23;
	private String infoText24;
	private String infoText25;
	public String titleText;
	private String infoText27;
	private String infoText28;
	private String infoText29;
	private String infoText30;
	private String[] infoLines31;
	private String[] infoLines32;
	private String infoText33;
	private String infoText34;
	/*********** 字符串结束 ***************************/

	private AnimatedSprite qijiAnim;
	/**
	 * The four animations are created in onShow, handed to every slot card as its low, mid, high
	 * and select effects, and advanced once per onUpdate. drawEquipIcon picks among three of them
	 * by enhanceLevel.
	 */
	private AnimatedSprite jiujiAnim;
	private AnimatedSprite jtxAnim;
	private AnimatedSprite xuanzhongAnim;
	private Bitmap panelBackground;
	private Bitmap titleImage;
	private Bitmap garnishImage;
	/**
	 * Index k holds the button for tab k. onShow lays them out left to right, and updateTabImages
	 * swaps each one between its normal and selected image.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[6];
	private SpriteItem tabButton0;
	private SpriteItem tabButton1;
	private SpriteItem tabButton2;
	private SpriteItem tabButton3;
	private SpriteItem tabButton5;
	private SpriteItem tabButton4;
	private SpriteItem modeButton0;
	private SpriteItem modeButton1;
	private SpriteItem modeButton2;
	private SpriteItem infoButtonA;
	private SpriteItem makeButton;
	private SpriteItem choiceButton;
	private SpriteItem infoButtonB;
	/**
	 * The ten slot cards in the left column. The named fields point at the same objects as the
	 * array entries; refreshEquipSlots uses the names to put an item in the card for its
	 * equipPart, for example part 0 in slotCard4 and part 1 in slotCard0.
	 */
	private CardEquip2[] slotCards = new CardEquip2[10];
	private CardEquip2 slotCard0;
	private CardEquip2 slotCard1;
	private CardEquip2 slotCard2;
	private CardEquip2 slotCard6;
	private CardEquip2 slotCard8;
	private CardEquip2 slotCard9;
	private CardEquip2 slotCard7;
	private CardEquip2 slotCard5;
	private CardEquip2 slotCard4;
	private CardEquip2 slotCard3;
	/**
	 * Tab 0 guarantee check box. A made order carries guaranteed = 1 while it is set, and it is
	 * cleared again when vipPoints plus vipExtraPoints is under 10.
	 */
	private boolean choiceChecked;

	/*********** 强化部分变量 *********************************/
	private Bitmap juexingshiImage;
	/**
	 * Item icons drawn next to the material counts on tab 1.
	 */
	private Bitmap sumingyinImage;
	private Bitmap ruyifuImage;
	private SpriteItem intensifyButton;
	private SpriteItem stoneSlot0;
	private SpriteItem stoneSlot1;
	private SpriteItem yinSlot;
	private SpriteItem juexingSlot;
	private SpriteItem ruyifuSlot;
	private SpriteItem materialSlot0;
	private SpriteItem materialSlot1;
	/**
	 * Bag totals summed by countMaterials: item 109 into yinCount, item 110 into juexingCount and
	 * prop 245 into ruyifuCount. Tab 1 draws these counts and checks them before intensify and
	 * before a toggle.
	 */
	private int yinCount;
	private int juexingCount;
	private int ruyifuCount;
	private SpriteItem highRankToggle;
	private SpriteItem yinFlagToggle;
	private SpriteItem buyYinButton;
	private SpriteItem buyRuyifuButton;
	private SpriteItem buyJuexingButton;
	private SpriteItem shopButton;
	private SpriteItem extraButton;
	/*********** 强化部分结束 *********************************/

	private PagedScroller stonePager;

	/*********** 洗练部分变量 *********************************/
	private String attrFormat1 = "";
	/**
	 * Per refine attribute: the format string (an empty string means the equipment has no such
	 * attribute, which hides its row and blocks its toggle), the range text such as "10~20", the
	 * current value text, the lock toggle sprite and a 0 or 1 lock flag.
	 */
	private String attrRange1;
	private String attrValue1;
	private SpriteItem attr1Toggle;
	/**
	 * 1 when attribute 1 is locked, else 0. It is sent unchanged in the refine request and doubles
	 * or halves costCount whenever it changes.
	 */
	private int attr1Selected;
	private String attrFormat2 = "";
	private String attrRange2;
	private String attrValue2;
	private SpriteItem attr2Toggle;
	private int attr2Selected;
	private String attrFormat3 = "";
	/**
	 * 特效属性的换行描述
	 */
	private String[] attrLines3;
	private String attrRange3;
	private String attrValue3;
	private SpriteItem attr3Toggle;
	private Bitmap refineStoneImage;
	private Bitmap toggleOffImage;
	private Bitmap toggleOnImage;
	private int attr3Selected;
	/**
	 * 洗练消耗数量
	 */
	private int costCount = 1;
	private SpriteItem infoButtonE;
	private SpriteItem refinePillButton;
	private String hintLine1;
	private String hintLine2;
	private String hintLine3;
	private String costLabel;
	private String countLabel;
	private SpriteItem helpButton;
	/*********** 洗练部分变量结束 *********************************/

	public int tabIndex;
	Bitmap choicedImage;
	/**
	 * Centre of the chosen quality button on tab 0. choicedImage is drawn 3 px up and to the left
	 * of this point, marking the pick.
	 */
	int choicedX;
	int choicedY;
	Bitmap[] holeImages;
	Bitmap luziImage;
	Bitmap font2Image;
	Bitmap equipButtonImage;
	/**
	 * Number of slot cards that are drawn and that receive taps: 8 on tabs 0 and 2 and 10 on the
	 * other tabs, as set by refreshEquipSlots.
	 */
	int slotCount;
	/**
	 * Quality picked on tab 0 (0, 1 or 2). A mode button copies it into equipMode0.rarity and into
	 * slotIndex on every card that holds an item, and a made order sends it as its quality.
	 */
	public int selectedSlot = 0;
	/**
	 * The two material slots used by tabs 0 and 2: which item each needs (null for an empty slot)
	 * and how many the bag holds, summed across all stacks with that id.
	 */
	public GameItem[] stoneItems;
	public int[] stoneCounts;
	public Bitmap checkIconImage;
	/**
	 * Count of item 110 needed for the next enhance, copied from formula2.stuffCount by
	 * loadRecipe; 0 when there is no next level.
	 */
	public int stuffCount = 0;
	/**
	 * Target rarity shown for the tab 2 upgrade, set by selectEquip and passed to updateStuffSlots
	 * to choose the second material.
	 */
	public int upgradeLevel = 0;

	/**
	 * Builds a GameDialog with the text of resource msgId and pushes it onto GameView's page
	 * stack. Its EquipOperationDialogListener gets this panel and itemId, so the reply can be tied
	 * to the item that was missing (109, 110 or 245 on tab 1).
	 */
	public void showDialog(int msgId, int itemId) {
		GameDialog dialog = new GameDialog(8, 2);
		dialog.setMessage(getContext2().getString(msgId));
		dialog.setResultListener(new EquipOperationDialogListener(this, itemId));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Paints in layers: the panel background, title and tab buttons, the left slot column, then
	 * the widgets of the current tab, then the help button, the overlay and super.draw. Each later
	 * layer covers the earlier ones, so the overlay and whatever the base class draws stay on top
	 * of the tab content.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, panelBackground, getPosX(), getPosY(), 20);
		/*** 绘制标题 ***********************/
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX()
				+ (panelBackground.getWidth() >> 1), getPosY() + 7, 17);

		/*** 绘制标题页按钮 ***********************/
		for (int k = 0; k < tabButtons.length - 1; k++) {
			// Tabs unlock as guideIndex passes 120, 135, 150 and 210, the same limits onTap
			// checks. The loop covers indices 0 to 4; a locked index falls to the last branch,
			// which draws tab 0 again. Example: at guideIndex 140, tabs 0, 1 and 2 are drawn.
			if (GameData.getInstance().guideIndex > 210) {
				tabButtons[k].draw(canvas, paint);
			} else if (GameData.getInstance().guideIndex > 150 && k < 4) {
				tabButtons[k].draw(canvas, paint);
			} else if (GameData.getInstance().guideIndex > 135 && k < 3) {
				tabButtons[k].draw(canvas, paint);
			} else if (GameData.getInstance().guideIndex > 120 && k < 2) {
				tabButtons[k].draw(canvas, paint);
			} else {
				tabButtons[0].draw(canvas, paint);
			}
		}
		// 绘制左侧的装备显示框
		paint.setARGB(paint.getAlpha(), 202, 172, 130);
		// The second rectangle is 2 px smaller on every side than the first, so the darker colour
		// shows as a border around the lighter fill. paint.reset afterwards clears the colour
		// before the cards draw.
		canvas.drawRect(getPosX() + 31, getPosY() + 97, getPosX() + 196, getPosY() + 450, paint);
		paint.setARGB(paint.getAlpha(), 226, 200, 149);
		canvas.drawRect(getPosX() + 33, getPosY() + 99, getPosX() + 194, getPosY() + 448, paint);
		paint.reset();

		// Only the first slotCount cards are drawn, so on tabs 0 and 2 the cards at indices 8 and
		// 9 stay hidden.
		for (int cc = 0; cc < slotCount; cc++) {
			if (slotCards[cc] != null) {
				slotCards[cc].draw(canvas, paint);
			}
		}
		TextRenderer.drawGravityText(paint, canvas, "点击选择装备", getPosX() + 55, getPosY()
				+ 426, Typeface.DEFAULT, 16, 0, 20);
		// Each case draws only its own tab's widgets. Buttons that belong to other tabs are never
		// drawn here, though their hit areas still exist.
		switch (tabIndex) {
		case 0:
			paint.setARGB(paint.getAlpha(), 226, 200, 149);
			canvas.drawRect(getPosX() + 590, getPosY() + 96, getPosX() + 776, getPosY() + 123, paint);
			paint.reset();

			// Tab 0, making an item at a chosen quality.
			BitmapDrawer.drawAligned(canvas, paint, luziImage, getPosX() + 297, getPosY()
					+ 102, 20);
			// 绘制装备
			if (equipMode0 != null) {
				// With no equipment picked, the tab shows only the layout, the three quality
				// buttons, the check box and the silver balance.
				infoButtonA.draw(canvas, paint);
				drawEquipIcon(canvas, paint, equipMode0, getPosX() + 415, getPosY() + 204,
						selectedSlot);
			}
			choiceButton.draw(canvas, paint);
			paint.setARGB(paint.getAlpha(), 226, 200, 149);
			canvas.drawRect(getPosX() + 590, getPosY() + 96, getPosX() + 776, getPosY() + 123, paint);
			paint.reset();
			BitmapDrawer.drawClipped(canvas, paint, font2Image, getPosX() + 620, getPosY()
					+ 101, 0, 30, 79, 15, 20);
			TextRenderer.drawGravityText(paint, canvas, infoText2, getPosX() + 293,
					getPosY() + 354, Typeface.DEFAULT, 0, 0, 20);
			TextRenderer.drawGravityText(paint, canvas, infoText3, getPosX() + 520,
					getPosY() + 354, Typeface.DEFAULT, 0, 0, 20);
			TextRenderer.drawGravityText(paint, canvas, infoText4, getPosX() + 338,
					getPosY() + 396, Typeface.DEFAULT, 20, Color.RED, 20);
			TextRenderer.drawGravityText(paint, canvas,
					"充值10元，成为VIP用户，锻造永久成功", getPosX() + 338, getPosY() + 421,
					Typeface.DEFAULT, 20, Color.RED, 20);
			TextRenderer.drawGravityText(paint, canvas, infoText5, getPosX() + 364,
					getPosY() + 112, Typeface.DEFAULT, 0, Color.WHITE, 20);
			// Marks the quality button picked last, using the centre that the mode button tap
			// stored in choicedX and choicedY.
			BitmapDrawer.drawAligned(canvas, paint, choicedImage, choicedX - 3,
					choicedY - 3, 3);
			if (equipMode0 != null) {
				// Rarity 0 uses silverCosts[0] and every other rarity uses silverCosts[1]; for
				// example, rarity 2 shows silverCosts[1]. The make button checks silver with the
				// same rule.
				int quality = equipMode0.rarity == 0 ? 0 : 1;

				makeButton.draw(canvas, paint);

				TextRenderer.drawGravityText(paint, canvas, "" + equipMode0.silverCosts[quality],
						getPosX() + 382, getPosY() + 372, null, 0, 0, 36);

				stoneSlot0.draw(canvas, paint);
				stoneSlot1.draw(canvas, paint);
				// Each material slot draws its icon, the bag count at the icon's bottom right
				// corner, the name and the needed count in red. The count checks in the make
				// action use these same stoneCounts.
				if (stoneItems[0] != null) {
					if (stoneItems[0].icon != null) {
						BitmapDrawer.drawAligned(canvas, paint,
								stoneItems[0].icon, getPosX() + 594, getPosY() + 133, 20);
					}
					TextRenderer.drawOutlinedText(paint, canvas, "" + stoneCounts[0],
							getPosX() + stoneItems[0].icon.getWidth() + 594,
							stoneItems[0].icon.getHeight() + getPosY() + 130, Typeface.DEFAULT,
							0, Color.RED, Color.WHITE, 40);
					if (stoneItems[0].name != null) {
						TextRenderer.drawGravityText(paint, canvas, stoneItems[0].name,
								getPosX() + 594 + equipButtonImage.getWidth() + 5, getPosY() + 130, null,
								0, 0, 20);
					}
					TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX() + 594
							+ equipButtonImage.getWidth() + 5, getPosY() + 178, null, 0, 0, 36);
					// stuffCount1 is the count of the first material that the make action needs;
					// the drawn value and that check read the same field.
					int cost = equipMode0.stuffCount1;
					TextRenderer.drawGravityText(paint, canvas, "" + cost, getPosX() + 701,
							getPosY() + 178, null, 0, Color.RED, 36);
				}
				if (stoneItems[1] != null) {
					if (stoneItems[1].icon != null) {
						BitmapDrawer.drawAligned(canvas, paint,
								stoneItems[1].icon, getPosX() + 594, getPosY() + 196, 20);
					}
					TextRenderer.drawOutlinedText(paint, canvas, "" + stoneCounts[1],
							getPosX() + stoneItems[1].icon.getWidth() + 594,
							stoneItems[1].icon.getHeight() + getPosY() + 193, Typeface.DEFAULT,
							0, Color.RED, Color.WHITE, 40);
					if (stoneItems[1].name != null) {
						TextRenderer.drawGravityText(paint, canvas, stoneItems[1].name,
								getPosX() + 594 + equipButtonImage.getWidth() + 5, getPosY() + 193, null,
								0, 0, 20);
					}
					TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX() + 594
							+ equipButtonImage.getWidth() + 5, getPosY() + 241, null, 0, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, "" + equipMode0.stuffCount2,
							getPosX() + 701, getPosY() + 241, null, 0, Color.RED, 36);
				}
				if (choiceChecked) {
					BitmapDrawer.drawAligned(canvas, paint, checkIconImage,
							getPosX() + 293, getPosY() + 392, 20);
				}
			}
			modeButton0.draw(canvas, paint);
			modeButton1.draw(canvas, paint);
			modeButton2.draw(canvas, paint);

			// The balance shown is silver plus bindSilver, and cost checks on every tab compare
			// against this same sum.
			TextRenderer.drawGravityText(paint, canvas, ""
					+ (GameData.getInstance().getPlayer().bindSilver + GameData.getInstance().getPlayer().silver),
					getPosX() + 608, getPosY() + 372, null, 0, 0, 36);
			break;
		case 1: {
			// Tab 1 enhance. The drawn success rate is built in rate: 10 when highRankFlag is set,
			// plus formula2.successRate, capped at 100. Example: a rate of 95 with the box checked
			// gives 105, which is shown as 100%.
			int rate = 0;
			// 绘制顶部的文字条
			paint.setARGB(paint.getAlpha(), 226, 200, 149);
			canvas.drawRect(getPosX() + 218, getPosY() + 96, getPosX() + 762, getPosY() + 123, paint);
			paint.reset();
			TextRenderer.drawGravityText(paint, canvas, infoText7, getPosX() + 238, getPosY()
					+ 119, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText8, getPosX() + 326, getPosY()
					+ 119, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, "" + GameData.getInstance().getPlayer().intensifyTimes,
					getPosX() + 380, getPosY() + 119, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText9, getPosX() + 462, getPosY()
					+ 119, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText10, getPosX() + 590, getPosY()
					+ 119, Typeface.DEFAULT, 0, 0, 36);

			infoButtonB.draw(canvas, paint);
			if (equipMode1 != null) {
				drawEquipIcon(canvas, paint, equipMode1, getPosX() + 231, getPosY() + 129,
						equipMode1.rarity);

				TextRenderer.drawGravityText(paint, canvas, equipMode1.name, getPosX()
						+ 335, getPosY() + 152, Typeface.DEFAULT, 0, -65332, 33);
			}
			if (formula1 != null) {
				TextRenderer.drawGravityText(paint, canvas, infoText11
						+ formula1.level, getPosX() + 305, getPosY() + 180, Typeface.DEFAULT, 0,
						-65332, 36);
			}
			if (stuffDesc1 != null) {
				for (int k = 0; k < stuffDesc1.length; k++) {
					TextRenderer.drawGravityText(paint, canvas, stuffDesc1[k], getPosX()
							+ 462, k * 16 + (getPosY() + 140), Typeface.DEFAULT, 14,
							-16750900, 20);
				}
			}
			// The next level's bonuses are drawn only up to level 30, the same limit at which the
			// intensify tap stops.
			if (stuffDesc2 != null && formula2.level <= 30) {
				for (int k = 0; k < stuffDesc2.length; k++) {
					TextRenderer.drawGravityText(paint, canvas, stuffDesc2[k], getPosX()
							+ 590, k * 16 + (getPosY() + 140), Typeface.DEFAULT, 14,
							-16738048, 20);
				}
			}
			BitmapDrawer.drawAligned(canvas, paint, garnishImage, getPosX() + 463, getPosY()
					+ 232, 17);
			BitmapDrawer.drawAligned(canvas, paint, garnishImage, getPosX() + 463, getPosY()
					+ 340, 17);

			yinSlot.draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, juexingshiImage, getPosX() + 227,
					getPosY() + 260, 20);
			TextRenderer.drawOutlinedText(paint, canvas, "" + yinCount, getPosX()
					+ juexingshiImage.getWidth() + 227, juexingshiImage.getHeight()
					+ getPosY() + 260, Typeface.DEFAULT, 0, Color.RED,
					Color.WHITE, 40);
			TextRenderer.drawGravityText(paint, canvas, infoText15, getPosX() + 288, getPosY()
					+ 275, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText12, getPosX() + 288, getPosY()
					+ 295, Typeface.DEFAULT, 14, -16763905, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX() + 288, getPosY()
					+ 315, Typeface.DEFAULT, 0, 0, 36);
			// The first two material rows always show a needed count of 1; only the juexing row
			// uses the formula's stuffCount.
			TextRenderer.drawGravityText(paint, canvas, "1", getPosX() + 336, getPosY() + 315,
					Typeface.DEFAULT, 0, Color.RED, 36);

			highRankToggle.draw(canvas, paint);
			if (highRankFlag) {
				BitmapDrawer.drawAligned(canvas, paint, checkIconImage, 400.0F, 250.0F,
						20);
				rate = 10;
			}

			buyYinButton.draw(canvas, paint);
			juexingSlot.draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, sumingyinImage, getPosX() + 227,
					getPosY() + 354, 20);
			TextRenderer.drawOutlinedText(paint, canvas, "" + juexingCount, getPosX()
					+ sumingyinImage.getWidth() + 227, sumingyinImage.getHeight()
					+ getPosY() + 351, Typeface.DEFAULT, 0, Color.RED,
					Color.WHITE, 40);
			TextRenderer.drawGravityText(paint, canvas, infoText16, getPosX() + 288, getPosY()
					+ 371, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX() + 288, getPosY()
					+ 411, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, "" + stuffCount, getPosX() + 336,
					getPosY() + 411, Typeface.DEFAULT, 0, Color.RED, 36);
			buyJuexingButton.draw(canvas, paint);

			ruyifuSlot.draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, ruyifuImage, getPosX() + 480, getPosY()
					+ 260, 20);
			TextRenderer.drawOutlinedText(paint, canvas, "" + ruyifuCount, getPosX()
					+ ruyifuImage.getWidth() + 480, ruyifuImage.getHeight()
					+ getPosY() + 260, Typeface.DEFAULT, 0, Color.RED,
					Color.WHITE, 40);
			TextRenderer.drawGravityText(paint, canvas, infoText17, getPosX() + 541, getPosY()
					+ 275, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText13, getPosX() + 541, getPosY()
					+ 295, Typeface.DEFAULT, 14, -16763905, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX() + 541, getPosY()
					+ 315, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, "1", getPosX() + 589, getPosY() + 315,
					Typeface.DEFAULT, 0, Color.RED, 36);

			yinFlagToggle.draw(canvas, paint);
			if (yinFlag) {
				BitmapDrawer.drawAligned(canvas, paint, checkIconImage, 653.0F, 250.0F,
						20);
			}
			buyRuyifuButton.draw(canvas, paint);

			// With no next recipe, the rate, the silver cost and the intensify button are all left
			// out, so the user cannot start an enhance.
			if (formula2 != null) {
				rate += formula2.successRate;
				if (rate > 100) {
					rate = 100;
				}
				TextRenderer.drawGravityText(paint, canvas, infoText14, getPosX() + 305,
						getPosY() + 210, Typeface.DEFAULT, 0, 0, 36);
				TextRenderer.drawGravityText(paint, canvas, rate + "%", getPosX() + 410,
						getPosY() + 210, null, 16, Color.RED, 36);

				TextRenderer.drawGravityText(paint, canvas, "" + formula2.silverCost, getPosX()
						+ 557, getPosY() + 371, Typeface.DEFAULT, 0, 0, 36);
				intensifyButton.draw(canvas, paint);
			}
			TextRenderer.drawGravityText(paint, canvas, infoText2, getPosX() + 470, getPosY()
					+ 371, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText3, getPosX() + 470, getPosY()
					+ 390, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, ""
					+ (GameData.getInstance().getPlayer().silver + GameData.getInstance().getPlayer().bindSilver),
					getPosX() + 557, getPosY() + 390, Typeface.DEFAULT, 0, 0, 36);

			shopButton.draw(canvas, paint);
			break;
		}
		case 2:
			BitmapDrawer.drawAligned(canvas, paint, bottom1Image, getPosX() + 204, getPosY()
					+ 108, 20);
			leftEquipSlot.draw(canvas, paint);
			rightEquipSlot.draw(canvas, paint);

			BitmapDrawer.drawAligned(canvas, paint, fontOldImage, getPosX() + 274, getPosY()
					+ 108, 20);
			BitmapDrawer.drawAligned(canvas, paint, bottom1Image, getPosX() + 507, getPosY()
					+ 108, 20);
			BitmapDrawer.drawAligned(canvas, paint, equipButtonImage, getPosX() + 577,
					getPosY() + 155, 20);
			BitmapDrawer.drawAligned(canvas, paint, fontNewImage, getPosX() + 577, getPosY()
					+ 108, 20);
			BitmapDrawer.drawAligned(canvas, paint, arrowImage, getPosX() + 204
					+ bottom1Image.getWidth(), getPosY() + 158, 20);
			// Tab 2 upgrade. The left frame shows equipMode2, and the right frame shows the result
			// that selectEquip prepared.
			if (equipMode2 != null) {
				// 显示要晋阶的装备
				drawEquipIcon(canvas, paint, equipMode2, getPosX() + 274, getPosY() + 155,
						equipMode2.rarity);
				TextRenderer.drawGravityText(paint, canvas, equipMode2.name, getPosX()
						+ 370, getPosY() + 225, Typeface.DEFAULT, 0, -16763905, 36);
				TextRenderer.drawGravityText(paint, canvas, infoText18, getPosX() + 370,
						getPosY() + 250, Typeface.DEFAULT, 0, -16763905, 36);
				TextRenderer.drawGravityText(paint, canvas, "" + equipMode2.useLevel,
						getPosX() + 420, getPosY() + 250, Typeface.DEFAULT, 0, -16763905,
						36);

				// The target and the material slots appear only below useLevel 50.
				if (equipMode2.useLevel < 50) {
					TextRenderer.drawGravityText(paint, canvas, infoText18, getPosX()
							+ 673, getPosY() + 250, Typeface.DEFAULT, 0, Color.RED, 36);

					// Below rarity 2 the target is the same item one rarity up, drawn by passing
					// rarity + 1 as the frame quality. Otherwise it is the cached item
					// upgradeEquip at quality upgradeLevel.
					if (equipMode2.rarity < 2) {
						TextRenderer.drawGravityText(paint, canvas,
								equipMode2.name, getPosX() + 673, getPosY() + 225, Typeface.DEFAULT,
								0, Color.RED, 36);

						int nextQuality = equipMode2.rarity + 1;
						drawEquipIcon(canvas, paint, equipMode2, getPosX() + 577,
								getPosY() + 155, nextQuality);
						TextRenderer.drawGravityText(paint, canvas,
								"" + equipMode2.useLevel, getPosX() + 723, getPosY() + 250, Typeface.DEFAULT,
								0, Color.RED, 36);
					} else if (upgradeEquip != null) {
						TextRenderer.drawGravityText(paint, canvas, upgradeEquip.name,
								getPosX() + 673, getPosY() + 225, Typeface.DEFAULT, 0, Color.RED, 36);
						drawEquipIcon(canvas, paint, upgradeEquip, getPosX() + 577,
								getPosY() + 155, upgradeLevel);
						TextRenderer.drawGravityText(paint, canvas,
								"" + upgradeEquip.useLevel, getPosX() + 723, getPosY() + 250, Typeface.DEFAULT,
								0, Color.RED, 36);
					}
					TextRenderer.drawGravityText(paint, canvas, infoText19, getPosX() + 218,
							getPosY() + 255, Typeface.DEFAULT, 0, 0, 20);
					materialSlot0.draw(canvas, paint);
					BitmapDrawer.drawAligned(canvas, paint, garnishImage, getPosX() + 463,
							getPosY() + 330, 17);
					materialSlot1.draw(canvas, paint);
				}
				// Only an item at useLevel 50 or more with rarity 2 or more shows the final text
				// infoText34. Every other case, including useLevel 50 with a lower rarity, lists
				// the materials, the cost and the ascend button.
				if (equipMode2.useLevel >= 50 && equipMode2.rarity >= 2) {
					TextRenderer.drawGravityText(paint, canvas, infoText34, getPosX() + 457,
							getPosY() + 280, Typeface.DEFAULT, 0, 0, 33);
				} else {
					TextRenderer.drawGravityText(paint, canvas, infoText20, equipButtonImage.getWidth()
							+ getPosX() + 310, getPosY() + 297, Typeface.DEFAULT,
							14, -16763905, 36);
					if (stoneItems[0] != null) {
						if (stoneItems[0].icon != null) {
							BitmapDrawer.drawAligned(canvas, paint, stoneItems[0].icon,
									getPosX() + 221, getPosY() + 279, 20);
						}
						TextRenderer.drawOutlinedText(paint, canvas, "" + stoneCounts[0],
								getPosX() + stoneItems[0].icon.getWidth() + 221,
								stoneItems[0].icon.getHeight() + getPosY() + 279, Typeface.DEFAULT,
								0, Color.RED, Color.WHITE, 40);
						if (stoneItems[0].name != null) {
							TextRenderer.drawGravityText(paint, canvas, stoneItems[0].name,
									getPosX() + 218 + equipButtonImage.getWidth() + 5, getPosY() + 297,
									null, 0, 0, 36);
						}
						TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX()
								+ 218 + equipButtonImage.getWidth() + 5, getPosY() + 322, null,
								0, 0, 36);
						// Needed counts read stuffCount1 and stuffCount2 of equipMode2, the same
						// fields that the ascend tap compares with stoneCounts.
						int cost = equipMode2.stuffCount1;
						TextRenderer.drawGravityText(paint, canvas, "" + cost,
								equipButtonImage.getWidth() + getPosX() + 278, getPosY() + 322, null, 0,
								Color.RED, 36);
					}

					TextRenderer.drawGravityText(paint, canvas, infoText21, equipButtonImage.getWidth()
							+ getPosX() + 310, getPosY() + 357, Typeface.DEFAULT,
							14, -16763905, 36);
					if (stoneItems[1] != null) {
						if (stoneItems[1].icon != null) {
							BitmapDrawer.drawAligned(canvas, paint, stoneItems[1].icon,
									getPosX() + 221, getPosY() + 339, 20);
						}
						TextRenderer.drawOutlinedText(paint, canvas, "" + stoneCounts[1],
								getPosX() + stoneItems[1].icon.getWidth() + 221,
								stoneItems[1].icon.getHeight() + getPosY() + 339, Typeface.DEFAULT,
								0, Color.RED, Color.WHITE, 40);
						if (stoneItems[1].name != null) {
							TextRenderer.drawGravityText(paint, canvas, stoneItems[1].name,
									getPosX() + 218 + equipButtonImage.getWidth() + 5, getPosY() + 357,
									null, 0, 0, 36);
						}
						TextRenderer.drawGravityText(paint, canvas, infoText6, getPosX()
								+ 218 + equipButtonImage.getWidth() + 5, getPosY() + 382, null,
								0, 0, 36);
						TextRenderer.drawGravityText(paint, canvas, "" + equipMode2.stuffCount2,
								getPosX() + equipButtonImage.getWidth() + 278, getPosY() + 382,
								null, 0, Color.RED, 36);
					}
					TextRenderer.drawGravityText(paint, canvas, infoText2, getPosX() + 355,
							getPosY() + 387, Typeface.DEFAULT, 0, 0, 36);
					TextRenderer.drawGravityText(paint, canvas, "" + upgradeCost, getPosX()
							+ 438, getPosY() + 387, Typeface.DEFAULT, 0, Color.RED, 36);
					ascendButton.draw(canvas, paint);
				}
			}
			TextRenderer.drawGravityText(paint, canvas, infoText3, getPosX() + 520, getPosY()
					+ 387, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, ""
					+ (GameData.getInstance().getPlayer().silver + GameData.getInstance().getPlayer().bindSilver),
					getPosX() + 603, getPosY() + 387, Typeface.DEFAULT, 0, Color.RED, 36);

			TextRenderer.drawGravityText(paint, canvas, infoText25, getPosX() + 457,
					getPosY() + 415, Typeface.DEFAULT, 14, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, infoText24, getPosX() + 457,
					getPosY() + 433, Typeface.DEFAULT, 14, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, "充值10元，成为VIP用户，晋升永久成功",
					getPosX() + 457, getPosY() + 451, Typeface.DEFAULT, 14, 0, 33);
			rechargeButton.draw(canvas, paint);
			break;
		case 3: {
			infoButtonB.draw(canvas, paint);
			// 绘制顶部的文字条
			paint.setARGB(paint.getAlpha(), 226, 200, 149);
			canvas.drawRect(getPosX() + 218, getPosY() + 96, getPosX() + 762, getPosY() + 123, paint);
			paint.reset();
			BitmapDrawer.drawClipped(canvas, paint, font2Image, getPosX() + 475, getPosY()
					+ 101, 0, 0, 79, 15, 20);
			if (equipMode3 != null) {
				drawEquipIcon(canvas, paint, equipMode3, getPosX() + 231, getPosY() + 129,
						equipMode3.rarity);
				TextRenderer.drawGravityText(paint, canvas, equipMode3.name, getPosX()
						+ 305, getPosY() + 150, Typeface.DEFAULT, 0, -65332, 36);
				TextRenderer.drawGravityText(paint, canvas, "战力:"
						+ equipMode3.power, getPosX() + 305, getPosY()
						+ 175, Typeface.DEFAULT, 0, -5285119, 36);
				// harm and accuracy are looked up from useLevel (10, 30, 40 or 50) and the count
				// of filled slots from countSlots (0 to 4). Example: useLevel 30 with 2 filled
				// slots shows 3190 and 2070. Any other useLevel shows 0 for both; more than 4
				// slots keeps harm at 0 but still sets accuracy.
				int harm = 0;
				int number = equipMode3.countSlots();
				int accuracy;
				switch (equipMode3.useLevel) {
				case 10:
					switch (number) {
					case 0:
						harm = 480;
						break;
					case 1:
						harm = 970;
						break;
					case 2:
						harm = 1450;
						break;
					case 3:
						harm = 1930;
						break;
					case 4:
						harm = 2410;
						break;
					default:
						break;
					}
					accuracy = 750;
					break;
				case 30:
					switch (number) {
					case 0:
						harm = 1060;
						break;
					case 1:
						harm = 2130;
						break;
					case 2:
						harm = 3190;
						break;
					case 3:
						harm = 4260;
						break;
					case 4:
						harm = 5310;
						break;
					default:
						break;
					}
					accuracy = 2070;
					break;
				case 40:
					switch (number) {
					case 0:
						harm = 2340;
						break;
					case 1:
						harm = 4690;
						break;
					case 2:
						harm = 7030;
						break;
					case 3:
						harm = 9370;
						break;
					case 4:
						harm = 11710;
						break;
					default:
						break;
					}
					accuracy = 5560;
					break;
				case 50:
					switch (number) {
					case 0:
						harm = 5150;
						break;
					case 1:
						harm = 10310;
						break;
					case 2:
						harm = 15460;
						break;
					case 3:
						harm = 20610;
						break;
					case 4:
						harm = 25760;
						break;
					default:
						break;
					}
					accuracy = 14650;
					break;
				default:
					accuracy = 0;
					harm = 0;
					break;
				}

				TextRenderer.drawGravityText(paint, canvas, "" + harm, getPosX() + 540,
						getPosY() + 141, Typeface.DEFAULT, 16, 0, 36);
				TextRenderer.drawGravityText(paint, canvas, "" + accuracy, getPosX() + 540,
						getPosY() + 160, Typeface.DEFAULT, 16, 0, 36);
			}
			TextRenderer.drawGravityText(paint, canvas, infoText27, getPosX() + 420,
					getPosY() + 141, Typeface.DEFAULT, 16, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText28, getPosX() + 420,
					getPosY() + 160, Typeface.DEFAULT, 16, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, infoText3, getPosX() + 420,
					getPosY() + 179, Typeface.DEFAULT, 16, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, ""
					+ (GameData.getInstance().getPlayer().silver + GameData.getInstance().getPlayer().bindSilver),
					getPosX() + 504, getPosY() + 179, Typeface.DEFAULT, 16, 0, 36);

			BitmapDrawer.drawAligned(canvas, paint, bottom2Image, getPosX() + 550,
					getPosY() + 180, 20);
			TextRenderer.drawGravityText(paint, canvas, "1.长按符石可拖入孔位中",
					getPosX() + 565, getPosY() + 230, Typeface.DEFAULT, 14,
					-65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "2.点击孔位可刷新孔位的品质",
					getPosX() + 565, getPosY() + 255, Typeface.DEFAULT, 14,
					-65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "3.只有开了孔的装备才能镶嵌宝石",
					getPosX() + 565, getPosY() + 280, Typeface.DEFAULT, 14,
					-65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "4.VIP7才可以开启第5个孔",
					getPosX() + 565, getPosY() + 305, Typeface.DEFAULT, 14,
					-65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "5.绿孔可镶嵌绿色符石，蓝孔可镶",
					getPosX() + 565, getPosY() + 330, Typeface.DEFAULT, 14,
					-65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "嵌蓝色符石，以此类推。", getPosX()
					+ 580, getPosY() + 350, Typeface.DEFAULT, 14, -65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "6.装备的品质越高，镶嵌的符石等",
					getPosX() + 565, getPosY() + 375, Typeface.DEFAULT, 14,
					-65536, 20);
			TextRenderer.drawGravityText(paint, canvas, "级也越高。", getPosX() + 580,
					getPosY() + 395, Typeface.DEFAULT, 14, -65536, 20);

			// Before drawEntry, each hole gets this panel's getOffsetX and getOffsetY through
			// setWidth and setHeight, so it draws in step with the panel.
			for (int k = 0; k < holeInlays.length; k++) {
				holeInlays[k].setWidth(getOffsetX());
				holeInlays[k].setHeight(getOffsetY());
				holeInlays[k].drawEntry(canvas, paint);
			}

			paint.setARGB(paint.getAlpha(), 226, 200, 149);
			canvas.drawRect(getPosX() + 207, getPosY() + 262, getPosX() + 545, getPosY()
					+ 286, paint);
			canvas.drawRect(getPosX() + 212, getPosY() + 290, getPosX() + 540, getPosY()
					+ 439, paint);
			paint.reset();

			BitmapDrawer.drawClipped(canvas, paint, font2Image, getPosX() + 360, getPosY()
					+ 268, 0, 15, 140, 15, 20);
			// 上下箭头的跳动偏移
			int delta;
			// The arrows move by 2 px on every fourth frame, when frameCount % 4 is 0, which makes
			// them bounce.
			if (GameView.getInstance().getFrameCount() % 4 == 0) {
				delta = 2;
			} else {
				delta = 0;
			}
			// pointerImage holds two arrows stacked: its top half is drawn above the stone area
			// and its bottom half below it, each cut out by clipping to half the image's height.
			BitmapDrawer.drawClipped(canvas, paint, pointerImage, getPosX()
					+ (panelBackground.getWidth() >> 1) - 25, 297 - delta,
					0, 0, pointerImage.getWidth(),
					pointerImage.getHeight() >> 1, 17);
			// The clip keeps scrolled stones inside the visible window. Each stone gets the
			// pager's scrollY before it draws, so its drawn row follows the scroll.
			canvas.save();
			canvas.clipRect(getPosX() + 227, getPosY() + 306, getPosX() + 530, getPosY() + 424);
			for (int k = 0; k < stoneList.size(); k++) {
				CardStone stone = (CardStone) stoneList.get(k);
				stone.setHeight(stonePager.getScrollY());
				stone.draw(canvas, paint);
			}
			canvas.restore();
			BitmapDrawer.drawClipped(canvas, paint, pointerImage, getPosX()
					+ (panelBackground.getWidth() >> 1) - 25, getPosY() + 431
					+ delta, 0, pointerImage.getHeight() >> 1,
					pointerImage.getWidth(), pointerImage.getHeight() >> 1, 17);

			TextRenderer.drawGravityText(paint, canvas, infoText33, getPosX() + 375,
					getPosY() + 451, Typeface.DEFAULT, 13, 0, 33);
			break;
		}
		case 4: {
			// headerImage holds two 15 px strips: y 0 titles the left column and y 15 titles the
			// right column.
			BitmapDrawer.drawClipped(canvas, paint, headerImage, getPosX() + 230, getPosY()
					+ 101, 0, 0, 140, 15, 20);
			BitmapDrawer.drawClipped(canvas, paint, headerImage, getPosX() + 508, getPosY()
					+ 101, 0, 15, 140, 15, 20);

			// All ten cards are drawn here; slotCount is 10 on this tab anyway.
			for (int k = 0; k < slotCards.length; k++) {
				slotCards[k].draw(canvas, paint);
			}

			infoButtonE.draw(canvas, paint);
			refinePillButton.draw(canvas, paint);
			// 显示洗练丹
			BitmapDrawer.drawAligned(canvas, paint, refineStoneImage, getPosX()
					+ 227, getPosY() + 250, 20);
			TextRenderer.drawOutlinedText(paint, canvas, "" + refineCount, getPosX()
					+ refineStoneImage.getWidth() + 227, refineStoneImage.getHeight()
					+ getPosY() + 250, Typeface.DEFAULT, 0, Color.RED,
					Color.WHITE, 40);
			BitmapDrawer.drawAligned(canvas, paint, garnishImage, getPosX() + 463,
					getPosY() + 232, 17);
			BitmapDrawer.drawAligned(canvas, paint, garnishImage, getPosX() + 463,
					getPosY() + 324, 17);

			TextRenderer.drawGravityText(paint, canvas, costLabel, getPosX() + 300,
					getPosY() + 247, Typeface.DEFAULT, 0, 0, 20);
			TextRenderer.drawGravityText(paint, canvas, countLabel, getPosX() + 300,
					getPosY() + 295, Typeface.DEFAULT, 0, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, "" + costCount, getPosX()
					+ 350, getPosY() + 295, Typeface.DEFAULT, 0, 0, 36);

			buyRefineButton.draw(canvas, paint);

			// Tab 4 refine rows. The left text formats each attribute's range and the right text
			// formats its current value with the same template.
			if (equipMode4 != null) {
				drawEquipIcon(canvas, paint, equipMode4, getPosX() + 224,
						getPosY() + 138, equipMode4.rarity);
				TextRenderer.drawGravityText(paint, canvas,
						equipMode4.name, getPosX() + 300, getPosY() + 138, Typeface.DEFAULT,
						0, 0, 20);
				// An attribute with an empty format has neither row nor toggle, and its toggle tap
				// is ignored.
				if (attrFormat1 != null && !attrFormat1.equals("")) {
					TextRenderer.drawGravityText(paint, canvas, String.format(
							attrFormat1, attrRange1), getPosX() + 300, getPosY() + 158,
							Typeface.DEFAULT, 0, 0, 20);
					TextRenderer.drawGravityText(paint, canvas, String.format(
							attrFormat1, attrValue1), getPosX() + 558, getPosY() + 140,
							Typeface.DEFAULT, 0, 0, 20);
					attr1Toggle.draw(canvas, paint);
				}
				if (attrFormat2 != null && !attrFormat2.equals("")) {
					TextRenderer.drawGravityText(paint, canvas, String.format(
							attrFormat2, attrRange2), getPosX() + 300, getPosY() + 178,
							Typeface.DEFAULT, 0, 0, 20);
					TextRenderer.drawGravityText(paint, canvas, String.format(
							attrFormat2, attrValue2), getPosX() + 558, getPosY() + 170,
							Typeface.DEFAULT, 0, 0, 20);
					attr2Toggle.draw(canvas, paint);
				}
				if (attrFormat3 != null && !attrFormat3.equals("")) {
					// The third attribute uses lines wrapped to 180 px in refreshEquipInfo, drawn
					// 22 px apart, because its text can be longer.
					for (int k = 0; k < attrLines3.length; k++) {
						TextRenderer.drawGravityText(paint, canvas, attrLines3[k],
								getPosX() + 300, k * 22 + (getPosY() + 198), Typeface.DEFAULT, 20,
								0, 20);
					}
					TextRenderer.drawGravityText(paint, canvas, String.format(
							attrFormat3, attrValue3), getPosX() + 558, getPosY() + 200,
							Typeface.DEFAULT, 0, 0, 20);
					attr3Toggle.draw(canvas, paint);
				}
				refineButton.draw(canvas, paint);
			}
			TextRenderer.drawGravityText(paint, canvas, hintLine1, getPosX() + 300,
					getPosY() + 387, Typeface.DEFAULT, 16, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, hintLine2, getPosX() + 300,
					getPosY() + 405, Typeface.DEFAULT, 16, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, hintLine3, getPosX() + 300,
					getPosY() + 423, Typeface.DEFAULT, 16, 0, 36);
			break;
		}
		case 5: {
			// ************************符石镶嵌部分************************************
			infoButtonB.draw(canvas, paint);
			// 绘制可用石头区域
			paint.setARGB(paint.getAlpha(), 202, 172, 130);
			// Tab 5 inlay view: the same holes, stones and pager as tab 3, with a different layout
			// and clip.
			canvas.drawRect(getPosX() + 344, getPosY() + 261, getPosX() + 673, getPosY() + 414, paint);
			paint.reset();
			paint.setARGB(paint.getAlpha(), 226, 200, 149);
			canvas.drawRect(getPosX() + 218, getPosY() + 96, getPosX() + 762, getPosY() + 123, paint);
			canvas.drawRect(getPosX() + 218, getPosY() + 230, getPosX() + 762, getPosY() + 257, paint);
			canvas.drawRect(getPosX() + 346, getPosY() + 263, getPosX() + 671, getPosY() + 412, paint);
			paint.reset();
			BitmapDrawer.drawClipped(canvas, paint, font2Image, getPosX() + 475, getPosY()
					+ 101, 0, 0, 79, 15, 20);
			BitmapDrawer.drawClipped(canvas, paint, font2Image, getPosX() + 475, getPosY()
					+ 235, 0, 15, 140, 15, 20);
			int delta;
			// Same bounce as on tab 3: a 2 px offset on every fourth frame.
			if (GameView.getInstance().getFrameCount() % 4 == 0) {
				delta = 2;
			} else {
				delta = 0;
			}
			BitmapDrawer.drawClipped(canvas, paint, pointerImage, getPosX()
					+ (panelBackground.getWidth() >> 1) + 115, 251 - delta, 0, 0,
					pointerImage.getWidth(), pointerImage.getHeight() >> 1, 17);
			// Tab 5 shows the equipment icon without name, power or stats.
			if (equipMode3 != null) {
				drawEquipIcon(canvas, paint, equipMode3, getPosX() + 224, getPosY() + 138,
						equipMode3.rarity);
			}

			for (int k = 0; k < holeInlays.length; k++) {
				holeInlays[k].setWidth(getOffsetX());
				holeInlays[k].setHeight(getOffsetY());
				holeInlays[k].drawEntry(canvas, paint);
			}

			// 绘制可镶嵌的石头
			canvas.save();
			canvas.clipRect(getPosX() + 362, getPosY() + 280, getPosX() + 662, getPosY() + 400);
			for (int k = 0; k < stoneList.size(); k++) {
				CardStone stone = (CardStone) stoneList.get(k);
				stone.setHeight(stonePager.getScrollY());
				stone.draw(canvas, paint);
			}
			canvas.restore();
			BitmapDrawer.drawClipped(canvas, paint, pointerImage, getPosX()
					+ (panelBackground.getWidth() >> 1) + 115, getPosY() + 410
					+ delta, 0, pointerImage.getHeight() >> 1,
					pointerImage.getWidth(), pointerImage.getHeight() >> 1, 17);

			TextRenderer.drawGravityText(paint, canvas, infoText33, getPosX() + 470,
					getPosY() + 443, Typeface.DEFAULT, 14, 0, 33);
			break;
		}
		default:
			break;
		}

		// Drawn on every tab, after the tab content.
		helpButton.draw(canvas, paint);
		// 绘制新手引导
		if (popupMenu != null && popupMenu.step != -1) {
			// The overlay draws over the tab content; closing it sets popupMenu to null or its
			// step to -1.
			popupMenu.draw(canvas, paint);
		}
		// Runs last, so whatever the base class draws covers everything drawn above.
		super.draw(canvas, paint);
	}

	/**
	 * Draws an item at its own icon: a frame from holeImages for quality 0, 1 or 2 (any other
	 * value draws no frame), the icon 3 px in from the frame, then an animation by enhanceLevel:
	 * qijiAnim for 15 to 19, jtxAnim for 20 to 24 and jiujiAnim from 25 up. Example: enhanceLevel
	 * 22 draws jtxAnim at the centre of an equipButtonImage-sized box. The caller passes quality
	 * separately from equip.rarity, so previews can show a rarity the item does not have yet.
	 */
	public void drawEquipIcon(Canvas canvas, Paint paint, CardInfo equip, int startx,
			int starty, int quality) {
		if (equip != null) {
			Bitmap qualityBack = null;
			// holeImages is filled in onShow, so this method works only after onShow.
			switch (quality) {
			case 0:
				qualityBack = holeImages[0];
				break;
			case 1:
				qualityBack = holeImages[1];
				break;
			case 2:
				qualityBack = holeImages[2];
				break;
			default:
				break;
			}

			if (qualityBack != null) {
				BitmapDrawer.drawAligned(canvas, paint, qualityBack, startx, starty, 20);
			}
			BitmapDrawer.drawAligned(canvas, paint, equip.icon, startx + 3, starty + 3, 20);

			// 按强化等级绘制特效
			if (equip.enhanceLevel >= 15 && equip.enhanceLevel < 20) {
				// Each animation is centred on a box the size of equipButtonImage placed at
				// startx, starty, and is skipped while still null.
				if (qijiAnim != null) {
					qijiAnim.draw(canvas, paint, 0, startx + (equipButtonImage.getWidth() >> 1),
							starty + (equipButtonImage.getHeight() >> 1), false);
				}
			} else if (equip.enhanceLevel >= 20 && equip.enhanceLevel < 25) {
				if (jtxAnim != null) {
					jtxAnim.draw(canvas, paint, 0, startx + (equipButtonImage.getWidth() >> 1),
							starty + (equipButtonImage.getHeight() >> 1), false);
				}
			} else if (equip.enhanceLevel >= 25 && jiujiAnim != null) {
				jiujiAnim.draw(canvas, paint, 0, startx + (equipButtonImage.getWidth() >> 1),
						starty + (equipButtonImage.getHeight() >> 1), false);
			}
		}
	}

	/**
	 * Works out the tab 2 result of upgrading equip. Below rarity 2 the target is rarity + 1 of
	 * the first cached item with the same cardType. At rarity 2 with useLevel under 50, the target
	 * is cached item cardType + 10 at rarity 1, keeping enhanceLevel. Otherwise there is no target
	 * and both material slots are emptied.
	 */
	public void selectEquip(CardInfo equip) {
		// Cleared first so that the final branch, which prepares no target, leaves no earlier
		// target on screen.
		upgradeEquip = null;
		MiscUtil.logInfo(getClass(), ">>>>>currentEquip.quality " + equip.rarity);
		// Branch 1: raise rarity while keeping the item type. Example: rarity 0 gives upgradeLevel
		// 1 and a cost of silverCosts[0]; rarity 1 gives upgradeLevel 2 and a cost of
		// silverCosts[1].
		if (equip.rarity < 2) {
			// 目标晋阶品质
			upgradeLevel = equip.rarity + 1;
			if (equip.rarity == 0) {
				upgradeCost = equip.silverCosts[0];
			} else {
				upgradeCost = equip.silverCosts[1];
			}
			// Linear scan of the equip cache; the first entry with the same cardType is taken.
			for (int i = 0; i < GameData.getInstance().getEquipCache().size(); i++) {
				CardInfo modeEquip = (CardInfo) GameData.getInstance()
						.getEquipCache().get(i);
				if (modeEquip.cardType == equip.cardType) {
					upgradeEquip = modeEquip;
					break;
				}
			}
			// This writes to the cached CardInfo itself, so anything else reading that cache entry
			// sees the new rarity.
			upgradeEquip.rarity = upgradeLevel;
			updateStuffSlots(equip, upgradeLevel);
			return;
		}
		// Branch 2: rarity is already 2 or more but the level is under 50, so the target is
		// another cached type. Example: cardType 3 looks for cardType 13.
		if (equip.useLevel < 50) {
			MiscUtil.logInfo(getClass(), "currentEquip.id" + equip.cardType);
			int modelId = equip.cardType + 10;
			for (int i = 0; i < GameData.getInstance().getEquipCache().size(); i++) {
				CardInfo modeEquip = (CardInfo) GameData.getInstance()
						.getEquipCache().get(i);
				if (modeEquip.cardType == modelId) {
					upgradeEquip = modeEquip;
					break;
				}
			}
			// The found item is shown at rarity 1 with the source's enhanceLevel. Both values are
			// written into the cache entry, and the cost and materials come from the target rather
			// than from equip.
			upgradeEquip.rarity = 1;
			upgradeEquip.enhanceLevel = equip.enhanceLevel;
			upgradeLevel = 1;
			upgradeCost = upgradeEquip.silverCosts[1];
			updateStuffSlots(upgradeEquip, upgradeLevel);
			return;
		}
		// Final branch: no upgrade remains, so both material slots and counts are emptied and
		// upgradeEquip stays null.
		stoneItems[0] = null;
		stoneItems[1] = null;
		stoneCounts[0] = 0;
		stoneCounts[1] = 0;
	}

	public void updateStuffSlots(CardInfo equip, int quality) {
		// Counts start at 0 so that a slot that turns out empty shows 0.
		stoneCounts[0] = 0;
		stoneCounts[1] = 0;
		if (equip != null) {
			// A stuffId1 of -1 means no first material. Otherwise the count adds up every bag
			// stack with that id; for example, stacks of 3 and 5 give 8.
			if (equip.stuffId1 != -1) {
				stoneItems[0] = GameData.getInstance().getGameItem(equip.stuffId1);
				stoneCounts[0] = 0;
				for (GameItem item : (Vector<GameItem>) GameData.getInstance().getBagStuffList()) {
					if (item.id == equip.stuffId1) {
						stoneCounts[0] += item.count;
					}
				}
			} else {
				stoneItems[0] = null;
			}
			// The second material exists only when both stuffIds2 entries differ from -1, and
			// which one is used depends on quality: 0 uses none, 1 uses stuffIds2[0] and 2 uses
			// stuffIds2[1]. Any other quality leaves stuffId at 0 and looks that id up.
			if (equip.stuffIds2 != null && equip.stuffIds2[0] != -1
					&& equip.stuffIds2[1] != -1) {
				int stuffId = 0;
				// Returning here leaves stoneCounts[1] at the 0 set on entry.
				if (quality == 0) {
					stoneItems[1] = null;
					return;
				} else if (quality == 1) {
					stuffId = equip.stuffIds2[0];
				} else if (quality == 2) {
					stuffId = equip.stuffIds2[1];
				}
				stoneItems[1] = GameData.getInstance().getGameItem(stuffId);
				stoneCounts[1] = 0;
				for (GameItem item : (Vector<GameItem>) GameData.getInstance().getBagStuffList()) {
					if (item.id == stuffId) {
						stoneCounts[1] += item.count;
					}
				}
			} else {
				stoneItems[1] = null;
			}
		}
	}

	/**
	 * Fling gestures are not handled on any tab; the pager gets its motion from onScroll and
	 * onTouchUp.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Returns a value taken from the inlay config for equipMode3's useLevel. Mode 0 gives countA ×
	 * (filled slots + 1); for example, countA 50 with 2 slots gives 150. Mode 1 gives countB. Mode
	 * 2 finds the first slot holding stone stuffId and returns values[color] for colour 0 to 2. It
	 * returns 0 when there is no equipment or config, for any other mode, or when no slot matches.
	 */
	public int getHoleBonus(int baseMode, int stuffId) {
		int ret = 0;
		if (equipMode3 == null) {
			return ret;
		}

		IntTriple config = findHoleConfig(equipMode3.useLevel);
		int holeCount = equipMode3.countSlots();
		MiscUtil.logInfo(getClass(), ">>>> holeCount" + holeCount);

		if (config != null) {
			switch (baseMode) {
			case 0:
				ret = config.countA * (holeCount + 1);
				break;
			case 1:
				ret = config.countB;
				break;
			case 2:
				// The labelled break ends the scan at the first slot with that stoneId and a
				// colour of 0 to 2; a slot with any other colour does not stop the scan.
				search: for (SlotInfo2 slot : equipMode3.slots) {
					if (slot != null && slot.stoneId == stuffId) {
						switch (slot.color) {
						case 0:
							ret = config.values[0];
							break search;
						case 1:
							ret = config.values[1];
							break search;
						case 2:
							ret = config.values[2];
							break search;
						default:
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}

		return ret;
	}

	/**
	 * 刷新洗练属性的选中状态
	 */
	public void updateInlayInfo(CardInfo equip) {
		// Clears the value texts and costCount, then for each attribute present sets its lock flag
		// to 1 when the current value equals the top of its range for this rarity, doubles
		// costCount for each locked attribute and updates the toggle image. It ends by recounting
		// refine stones.
		attrValue1 = "";
		attrValue2 = "";
		attrValue3 = "";
		// costCount starts at 1 and doubles once for each locked attribute, so 0, 1, 2 or 3 locks
		// give 1, 2, 4 or 8.
		costCount = 1;
		if (equip != null) {
			// An attribute string of null, "" or "-1" means the equipment has no such attribute,
			// so the attribute is skipped and its old flag stays as it was.
			if (equip.refineAttr1 != null && !equip.refineAttr1.equals("")
					&& !equip.refineAttr1.equals("-1")) {
				switch (equip.rarity) {
				case 0:
					// A two-element range is [low, high] and locks when the value equals high; a
					// one-element range locks when the value equals that single entry. Example:
					// range {10, 20} with value 20 sets the lock.
					if (equip.refineRange1Q0.length == 2) {
						if (equip.refineRange1Q0[1] == equip.refineValue1) {
							attr1Selected = 1;
						}
						break;
					}
					if (equip.refineRange1Q0.length == 1 && equip.refineRange1Q0[0] == equip.refineValue1) {
						attr1Selected = 1;
					}
					break;
				case 1:
					if (equip.refineRange1Q1.length == 2) {
						if (equip.refineRange1Q1[1] == equip.refineValue1) {
							attr1Selected = 1;
						}
						break;
					}
					if (equip.refineRange1Q1.length == 1 && equip.refineRange1Q1[0] == equip.refineValue1) {
						attr1Selected = 1;
					}
					break;
				case 2:
					if (equip.refineRange1Q2.length == 2) {
						if (equip.refineRange1Q2[1] == equip.refineValue1) {
							attr1Selected = 1;
						}
						break;
					}
					if (equip.refineRange1Q2.length == 1 && equip.refineRange1Q2[0] == equip.refineValue1) {
						attr1Selected = 1;
					}
					break;
				default:
					break;
				}
				attrValue1 = "" + equip.refineValue1;
				// The flag is only ever set to 1 in this method, never back to 0, so a lock left
				// over from earlier still counts here.
				if (attr1Selected == 0) {
					attr1Toggle.setBitmap(toggleOffImage);
				} else {
					costCount *= 2;
					attr1Toggle.setBitmap(toggleOnImage);
				}
			}
			if (equip.refineAttr2 != null && !equip.refineAttr2.equals("")
					&& !equip.refineAttr2.equals("-1")) {
				switch (equip.rarity) {
				case 0:
					if (equip.refineRange2Q0.length == 2) {
						if (equip.refineRange2Q0[1] == equip.refineValue2) {
							attr2Selected = 1;
						}
						break;
					}
					if (equip.refineRange2Q0.length == 1 && equip.refineRange2Q0[0] == equip.refineValue2) {
						attr2Selected = 1;
					}
					break;
				case 1:
					if (equip.refineRange2Q1.length == 2) {
						if (equip.refineRange2Q1[1] == equip.refineValue2) {
							attr2Selected = 1;
						}
						break;
					}
					if (equip.refineRange2Q1.length == 1 && equip.refineRange2Q1[0] == equip.refineValue2) {
						attr2Selected = 1;
					}
					break;
				case 2:
					if (equip.refineRange2Q2.length == 2) {
						if (equip.refineRange2Q2[1] == equip.refineValue2) {
							attr2Selected = 1;
						}
						break;
					}
					if (equip.refineRange2Q2.length == 1 && equip.refineRange2Q2[0] == equip.refineValue2) {
						attr2Selected = 1;
					}
					break;
				default:
					break;
				}
				attrValue2 = "" + equip.refineValue2;
				if (attr2Selected == 0) {
					attr2Toggle.setBitmap(toggleOffImage);
				} else {
					costCount *= 2;
					attr2Toggle.setBitmap(toggleOnImage);
				}
			}
			if (equip.refineAttr3 != null && !equip.refineAttr3.equals("")
					&& !equip.refineAttr3.equals("-1")) {
				switch (equip.rarity) {
				case 0:
					if (equip.refineRange3Q0.length == 2) {
						if (equip.refineRange3Q0[1] == equip.refineValue3) {
							attr3Selected = 1;
						}
						break;
					}
					if (equip.refineRange3Q0.length == 1 && equip.refineRange3Q0[0] == equip.refineValue3) {
						attr3Selected = 1;
					}
					break;
				case 1:
					if (equip.refineRange3Q1.length == 2) {
						if (equip.refineRange3Q1[1] == equip.refineValue3) {
							attr3Selected = 1;
						}
						break;
					}
					if (equip.refineRange3Q1.length == 1 && equip.refineRange3Q1[0] == equip.refineValue3) {
						attr3Selected = 1;
					}
					break;
				case 2:
					if (equip.refineRange3Q2.length == 2) {
						if (equip.refineRange3Q2[1] == equip.refineValue3) {
							attr3Selected = 1;
						}
						break;
					}
					if (equip.refineRange3Q2.length == 1 && equip.refineRange3Q2[0] == equip.refineValue3) {
						attr3Selected = 1;
					}
					break;
				default:
					break;
				}
				attrValue3 = "" + equip.refineValue3;
				if (attr3Selected == 0) {
					attr3Toggle.setBitmap(toggleOffImage);
				} else {
					costCount *= 2;
					attr3Toggle.setBitmap(toggleOnImage);
				}
			}
		}
		// Refreshes the count of prop 244 shown on tab 4.
		countRefineStone();
	}

	/**
	 * On tabs 3 and 5 the press is passed to the pager's hitTest, so it can track a later scroll.
	 * The method always returns false.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		switch (tabIndex) {
		case 3:
			if (stonePager != null) {
				stonePager.hitTest(e);
			}
			break;
		case 5:
			if (stonePager != null) {
				stonePager.hitTest(e);
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Drag distance goes to the stone pager only on tabs 3 and 5; the method always returns false.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		switch (tabIndex) {
		case 3:
			if (stonePager != null) {
				stonePager.onScroll(e1, e2, distanceX, distanceY);
			}
			break;
		case 5:
			if (stonePager != null) {
				stonePager.onScroll(e1, e2, distanceX, distanceY);
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Release handling. On tab 3, the holes go first, then every stone card, then the pager. On
	 * tab 5 the pager goes first, and when it takes the release the holes and stones never see it.
	 * The method returns true only when the pager took the release.
	 */
	@Override
	public boolean onTouchUp(MotionEvent e) {
		boolean ret = false;
		// The base class gets the release before any tab logic runs.
		super.onRelease(e, this);
		switch (tabIndex) {
		case 3:
			// Only the first hole that handles the touch counts, and it also closes the help
			// overlay.
			for (int i = 0; i < this.holeInlays.length; i++) {
				if (this.holeInlays[i].handleTouch(e)) {
					MiscUtil.logInfo(getClass(), "<><><><><><><><><>))00");
					if (popupMenu != null) {
						popupMenu = null;
					}
					break;
				}
			}
			// 使用长按时机选中要拖动的符石
			for (int j = 0; j < stoneList.size(); j++) {
				((CardStone) stoneList.get(j)).onPress(e);
			}
			// A release that the pager takes makes the method return true; the holes and stones
			// have already seen it by then.
			if (stonePager != null && stonePager.onTouchUp(e)) {
				ret = true;
			}
			break;
		case 5:
			// On this tab a pager release stops all further handling.
			if (stonePager != null && stonePager.onTouchUp(e)) {
				ret = true;
				break;
			}
			// Same hole handling as on tab 3, run only when the pager did not take the release.
			for (int i = 0; i < this.holeInlays.length; i++) {
				if (this.holeInlays[i].handleTouch(e)) {
					MiscUtil.logInfo(getClass(), "<><><><><><><><><>))01");
					if (popupMenu != null) {
						popupMenu = null;
					}
					break;
				}
			}
			// 使用长按时机选中要拖动的符石
			for (int j = 0; j < stoneList.size(); j++) {
				((CardStone) stoneList.get(j)).onPress(e);
			}
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Handles taps in two passes: first a tab switch or the help button (only one of these per
	 * tap), then the controls of whatever tab is now selected, so one tap on a new tab is also
	 * tested against that tab's widgets. Tapping the tab already shown returns false before the
	 * second pass.
	 */
	@Override
	public boolean onTap(MotionEvent e) {
		// The base class sees every tap first.
		super.onOutsideTouch(e, this);
		// Tab 0 is always open. Switching to it reloads the materials at equipMode0's stored
		// rarity.
		if (tabButton0.onTap(e.getX(), e.getY())) {
			if (tabIndex == 0) {
				return false;
			}
			// 关闭帮助浮动层
			if (popupMenu != null) {
				popupMenu = null;
			}
			tabIndex = 0;
			updateTabImages(tabIndex);
			needRefresh = true;
			if (equipMode0 != null) {
				updateStuffSlots(equipMode0, equipMode0.rarity);
			}
		} else if (tabButton1.onTap(e.getX(), e.getY())
				&& GameData.getInstance().guideIndex > 120) {
			// Tab 1 needs guideIndex above 120; the same limit decides whether onDraw shows this
			// tab button.
			if (tabIndex == 1) {
				return false;
			}
			needRefresh = true;
			tabIndex = 1;
			if (popupMenu != null) {
				popupMenu = null;
			}
			updateTabImages(tabIndex);
		} else if (tabButton2.onTap(e.getX(), e.getY()) && GameData.getInstance().guideIndex > 135) {
			if (tabIndex == 2) {
				return false;
			}
			needRefresh = true;
			tabIndex = 2;
			updateTabImages(tabIndex);
			if (popupMenu != null) {
				popupMenu = null;
			}
			// Opening tab 2 recomputes the upgrade target and materials for the item picked there.
			if (equipMode2 != null) {
				selectEquip(equipMode2);
			}
		} else if (tabButton3.onTap(e.getX(), e.getY()) && GameData.getInstance().guideIndex > 150) {
			if (tabIndex == 3) {
				return false;
			}
			needRefresh = true;
			tabIndex = 3;
			if (popupMenu != null) {
				popupMenu = null;
			}
			updateTabImages(tabIndex);
		} else if (tabButton4.onTap(e.getX(), e.getY()) && GameData.getInstance().guideIndex > 210) {
			// Tab 4 needs guideIndex above 210 and player level 40. Below level 40 it shows a
			// notice and returns true without switching.
			if (GameData.getInstance().getPlayer().level < 40) {
				Toast.makeText(getContext2(),
						String.format(getContext2().getString(R.string.xxtx_limit_mission_info),
								getContext2().getString(R.string.xxtx_mission_info16)),
						Toast.LENGTH_SHORT).show();
				return true;
			}
			if (tabIndex == 4) {
				return false;
			}
			needRefresh = true;
			tabIndex = 4;
			if (popupMenu != null) {
				popupMenu = null;
			}
			updateTabImages(tabIndex);
		} else if (helpButton.onTap(e.getX(), e.getY())) {
			// The help button toggles the overlay. A new overlay opens on the page matching
			// tabIndex, at step 1 when that tab has equipment and at step 0 otherwise; tabs 3 and
			// 5 both check equipMode3.
			if (popupMenu != null) {
				popupMenu = null;
			} else {
				popupMenu = new NewbieGuide();
				popupMenu.page = tabIndex;
				popupMenu.setContext(getContext2());
				popupMenu.loadResources();
				popupMenu.step = 0;
				switch (tabIndex) {
				case 0:
					if (equipMode0 != null) {
						popupMenu.step = 1;
					}
					break;
				case 1:
					if (equipMode1 != null) {
						popupMenu.step = 1;
					}
					break;
				case 2:
					if (equipMode2 != null) {
						popupMenu.step = 1;
					}
					break;
				case 3:
					if (equipMode3 != null) {
						popupMenu.step = 1;
					}
					break;
				case 4:
					if (equipMode4 != null) {
						popupMenu.step = 1;
					}
					break;
				case 5:
					if (equipMode3 != null) {
						popupMenu.step = 1;
					}
					break;
				default:
					break;
				}
			}
		}

		// Second pass: the controls of the tab that is current after any switch above.
		switch (tabIndex) {
		case 0:
			// Each quality button records its own centre for the marker, stores the quality and
			// writes it into equipMode0.rarity. It then reloads the materials for it and gives the
			// quality to every card that holds an item, so their icons redraw at it. The three
			// branches differ only in the button and its value.
			if (modeButton0.onTap(e.getX(), e.getY())) {
				choicedX = modeButton0.getBaseX()
						+ modeButton0.getBitmap().getWidth() / 2;
				choicedY = modeButton0.getBaseY()
						+ modeButton0.getBitmap().getHeight() / 2;
				selectedSlot = 0;
				if (equipMode0 != null) {
					equipMode0.rarity = selectedSlot;
					updateStuffSlots(equipMode0, selectedSlot);
				}
				for (int i = 0; i < slotCards.length; i++) {
					if (slotCards[i].player != null) {
						slotCards[i].slotIndex = selectedSlot;
					}
				}
			} else if (modeButton1.onTap(e.getX(), e.getY())) {
				choicedX = modeButton1.getBaseX()
						+ modeButton1.getBitmap().getWidth() / 2;
				choicedY = modeButton1.getBaseY()
						+ modeButton1.getBitmap().getHeight() / 2;
				selectedSlot = 1;
				if (equipMode0 != null) {
					equipMode0.rarity = selectedSlot;
					updateStuffSlots(equipMode0, selectedSlot);
				}
				for (int i = 0; i < slotCards.length; i++) {
					if (slotCards[i].player != null) {
						slotCards[i].slotIndex = selectedSlot;
					}
				}
			} else if (modeButton2.onTap(e.getX(), e.getY())) {
				choicedX = modeButton2.getBaseX()
						+ modeButton2.getBitmap().getWidth() / 2;
				choicedY = modeButton2.getBaseY()
						+ modeButton2.getBitmap().getHeight() / 2;
				selectedSlot = 2;
				if (equipMode0 != null) {
					equipMode0.rarity = selectedSlot;
					updateStuffSlots(equipMode0, selectedSlot);
				}
				for (int i = 0; i < slotCards.length; i++) {
					if (slotCards[i].player != null) {
						slotCards[i].slotIndex = selectedSlot;
					}
				}
			} else if (infoButtonA.onTap(e.getX(), e.getY())) {
				// 显示装备详情
				if (equipMode0 != null) {
					MenuEquipExplain equipExplain = new MenuEquipExplain();
					equipExplain.setItem(equipMode0);
					GameView.getInstance().addPage(equipExplain);
				}
			} else if (stoneSlot0.onTap(e.getX(), e.getY())) {
				if (stoneItems[0] != null) {
					MenuStuffExplain stuffExplain = new MenuStuffExplain();
					stuffExplain.setItem(stoneItems[0]);
					GameView.getInstance().addPage(stuffExplain);
				}
			} else if (stoneSlot1.onTap(e.getX(), e.getY())) {
				if (stoneItems[1] != null) {
					MenuStuffExplain stuffExplain = new MenuStuffExplain();
					stuffExplain.setItem(stoneItems[1]);
					GameView.getInstance().addPage(stuffExplain);
				}
			} else if (makeButton.onTap(e.getX(), e.getY())) {
				// Make checks run in this order, each stopping the action with a message: the VIP
				// limit when the guarantee is on, material 1, material 2, then silver. Only when
				// all pass does the confirm page open.
				if (equipMode0 == null) {
					break;
				}
				if (popupMenu != null) {
					popupMenu = null;
				}
				// The guarantee needs vipPoints plus vipExtraPoints of at least 10. Example: 6 + 3
				// = 9 opens the recharge dialog and clears the check box.
				if (choiceChecked && GameData.getInstance().getPlayer().vipPoints
						+ GameData.getInstance().getPlayer().vipExtraPoints < 10) {
					MenuRechargeDialog message = new MenuRechargeDialog();
					message.wrapText(String.format(
							getContext2().getString(R.string.xxtx_menuproduce_info2),
							GameData.getInstance().getPlayer().vipPoints
									+ GameData.getInstance().getPlayer().vipExtraPoints));
					GameView.getInstance().addPage(message);
					choiceChecked = false;
					break;
				}
				if (stoneItems[0] != null && stoneCounts[0] < equipMode0.stuffCount1) {
					String result = stoneItems[0].name
							+ getContext2().getResources().getString(
									R.string.xxtx_produce6);
					Toast.makeText(getContext2(), result,
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (stoneItems[1] != null && stoneCounts[1] < equipMode0.stuffCount2) {
					String result = stoneItems[1].name
							+ getContext2().getResources().getString(
									R.string.xxtx_produce6);
					Toast.makeText(getContext2(), result,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// Same cost rule as the drawn price: silverCosts[0] at rarity 0 and silverCosts[1]
				// otherwise, compared with silver plus bindSilver.
				int cost = equipMode0.rarity == 0 ? equipMode0.silverCosts[0] : equipMode0.silverCosts[1];
				if (GameData.getInstance().getPlayer().bindSilver
						+ GameData.getInstance().getPlayer().silver < cost) {
					String result = getContext2().getResources().getString(
							R.string.xxtx_produce7);
					Toast.makeText(getContext2(), result,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// The confirm page gets the item, the picked quality and a guarantee flag of 0 or
				// 1; what happens next is up to that page.
				MenuMadeEquip confirmAction = new MenuMadeEquip();
				confirmAction.equip = equipMode0;
				confirmAction.quality = selectedSlot;
				confirmAction.guaranteed = 0;
				if (choiceChecked) {
					confirmAction.guaranteed = 1;
				}
				GameView.getInstance().addPage(confirmAction);
			} else if (choiceButton.onTap(e.getX(), e.getY()) && equipMode0 != null) {
				// The box flips first, and the VIP check then undoes the flip when points are
				// short, so a failed check always leaves it cleared.
				choiceChecked = !choiceChecked;
				if (choiceChecked && GameData.getInstance().getPlayer().vipPoints
						+ GameData.getInstance().getPlayer().vipExtraPoints < 10) {
					MenuRechargeDialog message = new MenuRechargeDialog();
					message.wrapText(String.format(
							getContext2().getString(R.string.xxtx_menuproduce_info2),
							GameData.getInstance().getPlayer().vipPoints
									+ GameData.getInstance().getPlayer().vipExtraPoints));
					GameView.getInstance().addPage(message);
					choiceChecked = false;
					break;
				}
			}
			// Every visible slot card sees the tap after the tab's own controls.
			for (int cc = 0; cc < slotCount; cc++) {
				slotCards[cc].onTouchDown(e);
			}
			break;
		case 1:
			// 点击强化按钮
			if (intensifyButton.onTap(e.getX(), e.getY())) {
				// Intensify needs both equipMode1 and a next recipe. It stops above level 30, then
				// checks silver, then the juexing count; a shortfall of that item opens the dialog
				// for item 110 instead of sending.
				if (popupMenu != null) {
					popupMenu = null;
				}
				if (equipMode1 != null && formula2 != null) {
					// 强化等级上限
					if (formula2.level > 30) {
						break;
					}
					if (formula2 != null && GameData.getInstance().getPlayer().bindSilver
							+ GameData.getInstance().getPlayer().silver < formula2.silverCost) {
						Toast.makeText(getContext2(), R.string.xxtx_text_noyinliang,
								Toast.LENGTH_SHORT).show();
						break;
					}
					if (juexingCount < formula2.stuffCount) {
						showDialog(R.string.xxtx_text_nojuexingshi, 110);
					} else {
						// highrank is 1 when highRankFlag is off and 0 when it is on; notbuy
						// follows yinFlag. Request code 272 carries the player id and the
						// equipment id with them.
						int highrank = !highRankFlag ? 1 : 0;
						int notbuy = yinFlag ? 1 : 0;
						GameView.getInstance().sendRequest(
								new IntensifyEquipmentRequest((short) 272,
										GameData.getInstance().getPlayer().playerId, equipMode1.id,
										highrank, notbuy));
					}
				}
			} else if (yinSlot.onTap(e.getX(), e.getY())) {
				// The three material slots open info pages: items 109 and 110 from getGameItem and
				// prop 245 from getRoleTemplate.
				GameItem hint = GameData.getInstance().getGameItem(109);
				MenuStuffExplain explain = new MenuStuffExplain();
				explain.setItem(hint);
				GameView.getInstance().addPage(explain);
			} else if (juexingSlot.onTap(e.getX(), e.getY())) {
				GameItem hint = GameData.getInstance().getGameItem(110);
				MenuStuffExplain explain = new MenuStuffExplain();
				explain.setItem(hint);
				GameView.getInstance().addPage(explain);
			} else if (ruyifuSlot.onTap(e.getX(), e.getY())) {
				RoleTemplate hint = GameData.getInstance().getRoleTemplate(245);
				MenuPropExplain explain = new MenuPropExplain();
				explain.setItem(hint);
				GameView.getInstance().addPage(explain);
			} else if (buyYinButton.onTap(e.getX(), e.getY())) {
				// Purchase requests share code 1140 and carry the item id followed by a second
				// number; 2 is sent for items 109 and 110 and 1 for prop 245.
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140, 109, 2));
			} else if (buyJuexingButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140, 110, 2));
			} else if (infoButtonB.onTap(e.getX(), e.getY())) {
				if (equipMode1 != null) {
					MenuEquipExplain equipExplain = new MenuEquipExplain();
					equipExplain.madeMode = true;
					equipExplain.setItem(equipMode1);
					GameView.getInstance().addPage(equipExplain);
				}
			} else if (shopButton.onTap(e.getX(), e.getY())) {
				MenuShop menushop = new MenuShop();
				menushop.fifthTabRequested = true;
				GameView.getInstance().addPage(menushop);
			} else if (buyRuyifuButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140, 245, 1));
			} else if (highRankToggle.onTap(e.getX(), e.getY())) {
				// With a success rate already at 100 or more, the box is not flipped. With none of
				// item 109 in the bag the dialog opens, yet the flag still flips.
				if (formula2 != null) {
					if (formula2.successRate >= 100) {
						Toast.makeText(getContext2(),
								R.string.xxtx_text_notneedsumingyin,
								Toast.LENGTH_SHORT).show();
						break;
					}
					if (yinCount <= 0) {
						showDialog(R.string.xxtx_text_nosumingyin, 109);
					}
					highRankFlag = !highRankFlag;
				}
			} else if (yinFlagToggle.onTap(e.getX(), e.getY()) && formula2 != null) {
				// Same rules as the other toggle, but for prop 245 and yinFlag.
				if (formula2.successRate >= 100) {
					Toast.makeText(getContext2(),
							R.string.xxtx_text_notneedruyifu,
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (ruyifuCount <= 0) {
					showDialog(R.string.xxtx_text_noruyifu, 245);
				}
				yinFlag = !yinFlag;
			}
			// Every visible slot card sees the tap after the tab 1 controls.
			for (int cc = 0; cc < slotCount; cc++) {
				slotCards[cc].onTouchDown(e);
			}
			break;
		case 2:
			// Tab 2 tests hits with onPress(x, y) instead of onTap; the first widget hit decides
			// the action.
			if (leftEquipSlot.onPress(e.getX(), e.getY())) {
				if (equipMode2 != null) {
					MenuEquipExplain equipExplain = new MenuEquipExplain();
					equipExplain.madeMode = true;
					equipExplain.setItem(equipMode2);
					GameView.getInstance().addPage(equipExplain);
				}
			} else if (rightEquipSlot.onPress(e.getX(), e.getY())) {
				if (upgradeEquip != null) {
					MenuEquipExplain equipExplain = new MenuEquipExplain();
					equipExplain.setItem(upgradeEquip);
					GameView.getInstance().addPage(equipExplain);
				}
			} else if (materialSlot0.onPress(e.getX(), e.getY())) {
				if (stoneItems[0] != null) {
					MenuStuffExplain stuffExplain = new MenuStuffExplain();
					stuffExplain.setItem(stoneItems[0]);
					GameView.getInstance().addPage(stuffExplain);
				}
			} else if (materialSlot1.onPress(e.getX(), e.getY())) {
				if (stoneItems[1] != null) {
					MenuStuffExplain stuffExplain = new MenuStuffExplain();
					stuffExplain.setItem(stoneItems[1]);
					GameView.getInstance().addPage(stuffExplain);
				}
			} else if (ascendButton.onPress(e.getX(), e.getY())) {
				if (popupMenu != null) {
					popupMenu = null;
				}
				// Checks both material counts, then upgradeCost against silver plus bindSilver,
				// and sends request code 1842 with equipMode2's id only when all pass.
				if (equipMode2 != null) {
					if (stoneItems[0] != null && stoneCounts[0] < equipMode2.stuffCount1) {
						String result = stoneItems[0].name
								+ getContext2().getResources().getString(
										R.string.xxtx_produce6);
						Toast.makeText(getContext2(), result,
								Toast.LENGTH_SHORT).show();
						break;
					}
					if (stoneItems[1] != null && stoneCounts[1] < equipMode2.stuffCount2) {
						String result = stoneItems[1].name
								+ getContext2().getResources().getString(
										R.string.xxtx_produce6);
						Toast.makeText(getContext2(), result,
								Toast.LENGTH_SHORT).show();
						break;
					}
					if (upgradeCost > GameData.getInstance().getPlayer().silver
							+ GameData.getInstance().getPlayer().bindSilver) {
						String result = getContext2().getResources().getString(
								R.string.xxtx_produce7);
						Toast.makeText(getContext2(), result,
								Toast.LENGTH_SHORT).show();
						break;
					}
					GameView.getInstance().sendRequest(
							new IntSignalRequest((short) 1842, equipMode2.id));
				}
			} else if (rechargeButton.onPress(e.getX(), e.getY())) {
				// Version 12 calls pay2 on a new UcSdkManager, version 13 opens a MenuRecharge
				// page and any other version does nothing.
				switch (Constants.version) {
				case 12:
					new UcSdkManager().pay2();
					break;
				case 13:
					GameView.getInstance().addPage(new MenuRecharge());
					break;
				default:
					break;
				}
			}
			for (int cc = 0; cc < slotCount; cc++) {
				slotCards[cc].onTouchDown(e);
			}
			break;
		case 3:
			for (int cc = 0; cc < slotCount; cc++) {
				// Only the first card that takes the tap gets it here, unlike on tabs 0 to 2,
				// where every visible card sees it.
				if (slotCards[cc].onTouchDown(e)) {
					break;
				}
			}
			// Only the first hole that takes the press handles it.
			for (int k = 0; k < holeInlays.length; k++) {
				if (holeInlays[k].handlePress(e)) {
					break;
				}
			}
			if (infoButtonB.onTap(e.getX(), e.getY()) && equipMode3 != null) {
				MenuEquipExplain explain = new MenuEquipExplain();
				explain.madeMode = true;
				explain.setItem(equipMode3);
				GameView.getInstance().addPage(explain);
			}
			// Stone cards get the click only when it lands inside stoneArea, so taps elsewhere
			// cannot pick a stone that is scrolled out of view.
			if (stoneArea.contains(e.getX(), e.getY())) {
				for (int j = 0; j < stoneList.size(); j++) {
					((CardStone) stoneList.get(j)).onClick(e);
				}
			}
			break;
		case 4:
			// All ten cards see the tap before any tab 4 button, so picking a card never needs a
			// return here.
			for (int cc = 0; cc < slotCards.length; cc++) {
				slotCards[cc].onTouchDown(e);
			}
			// Each tab 4 control ends the tap with break once it is hit, so at most one acts.
			if (refinePillButton.onTap(e.getX(), e.getY())) {
				RoleTemplate hint = GameData.getInstance().getRoleTemplate(244);
				MenuPropExplain explain = new MenuPropExplain();
				explain.setItem(hint);
				GameView.getInstance().addPage(explain);
				break;
			}
			if (infoButtonE.onTap(e.getX(), e.getY())) {
				if (equipMode4 != null) {
					MenuEquipExplain equipExplain = new MenuEquipExplain();
					equipExplain.madeMode = true;
					equipExplain.setItem(equipMode4);
					GameView.getInstance().addPage(equipExplain);
				}
				break;
			}
			// 购买洗练丹
			if (buyRefineButton.onTap(e.getX(), e.getY())) {
				MiscUtil.logInfo(getClass(), "购买洗练丹");
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140, 244, 1));
				break;
			}
			// 点洗练
			if (refineButton.onTap(e.getX(), e.getY())) {
				// Refine needs equipMode4; without it a notice is shown.
				if (popupMenu != null) {
					popupMenu = null;
				}
				if (equipMode4 == null) {
					Toast.makeText(getContext2(),
							R.string.xxtx_equipmentUpdate48,
							Toast.LENGTH_SHORT).show();
					break;
				}
				MiscUtil.logInfo(getClass(), "洗练");

				// Refusal rule: the highest attribute present sets the cap: 4 with a third
				// attribute, 2 with a second, otherwise 1. costCount above the cap means every
				// present attribute is locked. Example: three attributes with two locked gives
				// costCount 4, so the request is sent; all three locked gives 8 and nothing
				// happens.
				boolean lessThan;
				if (attrFormat3 != null && !attrFormat3.equals("")) {
					lessThan = costCount > 4;
				} else if (attrFormat2 != null && !attrFormat2.equals("")) {
					lessThan = costCount > 2;
				} else {
					lessThan = costCount > 1;
				}
				if (lessThan) {
					break;
				}
				// Request code 1796 carries the equipment id and the three lock flags.
				GameView.getInstance().sendRequest(
						new IntensifyEquipmentRequest2((short) 1796,
								equipMode4.id, attr1Selected, attr2Selected,
								attr3Selected));
				break;
			}
			// 切换洗练属性的锁定
			if (attr1Toggle.onTap(e.getX(), e.getY()) && attrFormat1 != null && !attrFormat1.equals("")) {
				// Locking doubles costCount and unlocking halves it, keeping costCount equal to 2
				// to the power of the number of locks. The other two toggles follow the same
				// steps.
				if (popupMenu != null) {
					popupMenu = null;
				}
				if (attr1Selected == 0) {
					costCount *= 2;
					attr1Selected = 1;
					attr1Toggle.setBitmap(toggleOnImage);
					break;
				}
				attr1Selected = 0;
				costCount /= 2;
				attr1Toggle.setBitmap(toggleOffImage);
				break;
			}
			if (attr2Toggle.onTap(e.getX(), e.getY()) && attrFormat2 != null && !attrFormat2.equals("")) {
				if (attr2Selected == 0) {
					attr2Selected = 1;
					costCount *= 2;
					attr2Toggle.setBitmap(toggleOnImage);
					break;
				}
				attr2Selected = 0;
				costCount /= 2;
				attr2Toggle.setBitmap(toggleOffImage);
				break;
			}
			if (attr3Toggle.onTap(e.getX(), e.getY()) && attrFormat3 != null && !attrFormat3.equals("")) {
				if (attr3Selected == 0) {
					attr3Selected = 1;
					costCount *= 2;
					attr3Toggle.setBitmap(toggleOnImage);
					break;
				}
				attr3Selected = 0;
				costCount /= 2;
				attr3Toggle.setBitmap(toggleOffImage);
			}
			break;
		case 5:
			// Tab 5 has the same hole, info, card and stone handling as tab 3, but every visible
			// card sees the tap.
			for (int k = 0; k < holeInlays.length; k++) {
				if (holeInlays[k].handlePress(e)) {
					break;
				}
			}
			if (infoButtonB.onTap(e.getX(), e.getY()) && equipMode3 != null) {
				MenuEquipExplain explain = new MenuEquipExplain();
				explain.madeMode = true;
				explain.setItem(equipMode3);
				GameView.getInstance().addPage(explain);
			}
			for (int cc = 0; cc < slotCount; cc++) {
				slotCards[cc].onTouchDown(e);
			}
			if (stoneArea.contains(e.getX(), e.getY())) {
				for (int j = 0; j < stoneList.size(); j++) {
					((CardStone) stoneList.get(j)).onClick(e);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * On tabs 3 and 5, a long press inside stoneArea calls onRelease on every stone card; a long
	 * press anywhere else does nothing.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		switch (tabIndex) {
		case 3:
			if (stoneArea.contains(e.getX(), e.getY())) {
				int size = stoneList.size();
				for (int k = 0; k < size; k++) {
					((CardStone) stoneList.get(k)).onRelease(e);
				}
			}
			break;
		case 5:
			if (stoneArea.contains(e.getX(), e.getY())) {
				int size = stoneList.size();
				for (int k = 0; k < size; k++) {
					((CardStone) stoneList.get(k)).onRelease(e);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/**
	 * Sets all six tab buttons to their normal image, then sets the button for tabIndex to its
	 * selected image. Tabs 3 and 5 use the same image pair.
	 */
	public void updateTabImages(int tabIndex) {
		tabButton0.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonDuanzhao1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonQianghua1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonPingzhi1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButton3.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXiangqian1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButton5.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXiangqian1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButton4.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXilian1,
				"SUBPAGE_IMG", true, getContext2()));

		switch (tabIndex) {
		case 0:
			tabButton0.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuequipoperationFolder
							+ UiResourceNames.menuequipoperationButtonDuanzhao2,
					"SUBPAGE_IMG", true, getContext2()));
			break;
		case 1:
			tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuequipoperationFolder
							+ UiResourceNames.menuequipoperationButtonQianghua2,
					"SUBPAGE_IMG", true, getContext2()));
			break;
		case 2:
			tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuequipoperationFolder
							+ UiResourceNames.menuequipoperationButtonPingzhi2,
					"SUBPAGE_IMG", true, getContext2()));
			break;
		case 3:
			tabButton3.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuequipoperationFolder
							+ UiResourceNames.menuequipoperationButtonXiangqian2,
					"SUBPAGE_IMG", true, getContext2()));
			break;
		case 4:
			tabButton4.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuequipoperationFolder
							+ UiResourceNames.menuequipoperationButtonXilian2,
					"SUBPAGE_IMG", true, getContext2()));
			break;
		case 5:
			tabButton5.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuequipoperationFolder
							+ UiResourceNames.menuequipoperationButtonXiangqian2,
					"SUBPAGE_IMG", true, getContext2()));
			break;
		default:
			break;
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Lays the slot cards out in a two-column grid and fills them for tab. Card i is placed at x =
	 * posX + 49 + (i % 2) × (width + 17) and y = posY + 119 + (i / 2) × (height + 5); for example,
	 * card 3 sits in column 1, row 1. Tab 0 shows the first 8 cards with items from the equip
	 * cache; tab 2 shows 8 and the other tabs 10, both with worn items.
	 */
	public void refreshEquipSlots(int tab) {
		// Tab 0 does not clear any card's item first. A part with no useLevel 10 entry in the
		// cache keeps whatever item its card held before.
		if (tab == 0) {
			slotCount = 8;
			// Every card shown on tab 0 takes the picked quality as its slotIndex.
			for (int i = 0; i < 8; i++) {
				if (slotCards[i] != null) {
					slotCards[i].slotIndex = selectedSlot;
					slotCards[i].setX(getPosX() + 49
							+ i % 2 * (slotCards[i].getOffsetX() + 17));
					slotCards[i].setY(getPosY() + 119
							+ i / 2 * (slotCards[i].getOffsetY() + 5));
					slotCards[i].highlighted = false;
				}
			}

			for (int j = 0; j < GameData.getInstance().getEquipCache().size(); j++) {
				CardInfo equip = (CardInfo) GameData.getInstance().getEquipCache().get(j);
				MiscUtil.logInfo(getClass(), ">>>>>>>i<<< " + j);
				MiscUtil.logInfo(getClass(), ">>>>>>>equipment.shiyongdengji<<< "
						+ equip.useLevel);
				// Only cache entries with useLevel 10 are shown on tab 0, and each goes to the
				// card for its equipPart; a later entry for the same part replaces an earlier one.
				if (equip.useLevel == 10) {
					switch (equip.equipPart) {
					case 0:
						slotCard4.player = equip;
						break;
					case 1:
						slotCard0.player = equip;
						break;
					case 2:
						slotCard1.player = equip;
						break;
					case 3:
						slotCard2.player = equip;
						break;
					case 4:
						slotCard6.player = equip;
						break;
					case 5:
						slotCard7.player = equip;
						break;
					case 6:
						slotCard5.player = equip;
						break;
					case 7:
						slotCard3.player = equip;
						break;
					default:
						break;
					}
				}
			}
		} else if (tab == 2) {
			// Tab 2 lists worn items on 8 cards.
			slotCount = 8;
			// Other tabs clear every card's equip and selection first, so a part missing from the
			// worn equipment list leaves its card empty.
			for (int i = 0; i < slotCards.length; i++) {
				if (slotCards[i] != null) {
					slotCards[i].slotIndex = -1;
					slotCards[i].setX(getPosX() + 49
							+ i % 2 * (slotCards[i].getOffsetX() + 17));
					slotCards[i].setY(getPosY() + 119
							+ i / 2 * (slotCards[i].getOffsetY() + 5));
					slotCards[i].player = null;
					slotCards[i].highlighted = false;
				}
			}
			for (int i = 0; i < GameData.getInstance().getWornEquipList().size(); i++) {
				CardInfo equip = (CardInfo) GameData.getInstance().getWornEquipList().get(i);
				switch (equip.equipPart) {
				case 0:
					slotCard4.player = equip;
					break;
				case 1:
					slotCard0.player = equip;
					break;
				case 2:
					slotCard1.player = equip;
					break;
				case 3:
					slotCard2.player = equip;
					break;
				case 4:
					slotCard6.player = equip;
					break;
				case 5:
					slotCard7.player = equip;
					break;
				case 6:
					slotCard5.player = equip;
					break;
				case 7:
					slotCard3.player = equip;
					break;
				// Parts 8 and 9 are set to null on this tab, so cards 8 and 9 stay empty.
				case 8:
					slotCard8.player = null;
					break;
				case 9:
					slotCard9.player = null;
					break;
				default:
					break;
				}
			}
		} else {
			// The remaining tabs show all ten cards, parts 8 and 9 included.
			slotCount = slotCards.length;
			for (int i = 0; i < slotCards.length; i++) {
				if (slotCards[i] != null) {
					slotCards[i].slotIndex = -1;
					slotCards[i].setX(getPosX() + 49
							+ i % 2 * (slotCards[i].getOffsetX() + 17));
					slotCards[i].setY(getPosY() + 119
							+ i / 2 * (slotCards[i].getOffsetY() + 5));
					slotCards[i].player = null;
					slotCards[i].highlighted = false;
				}
			}
			for (int i = 0; i < GameData.getInstance().getWornEquipList().size(); i++) {
				CardInfo equip = (CardInfo) GameData.getInstance().getWornEquipList().get(i);
				switch (equip.equipPart) {
				case 0:
					slotCard4.player = equip;
					break;
				case 1:
					slotCard0.player = equip;
					break;
				case 2:
					slotCard1.player = equip;
					break;
				case 3:
					slotCard2.player = equip;
					break;
				case 4:
					slotCard6.player = equip;
					break;
				case 5:
					slotCard7.player = equip;
					break;
				case 6:
					slotCard5.player = equip;
					break;
				case 7:
					slotCard3.player = equip;
					break;
				case 8:
					slotCard8.player = equip;
					break;
				case 9:
					slotCard9.player = equip;
					break;
				default:
					break;
				}
			}
		}
		// The layout now matches tabIndex, so onUpdate does not rebuild it again.
		needRefresh = false;
	}

	/**
	 * Linear scan of the inlay config list; returns the first entry whose typeId equals level, or
	 * null when none matches. getHoleBonus passes equipMode3's useLevel.
	 */
	public IntTriple findHoleConfig(int level) {
		Iterator iterator = GameData.getInstance().getInlayList().iterator();
		IntTriple iter;
		while (iterator.hasNext()) {
			iter = (IntTriple) iterator.next();
			if (level == iter.typeId) {
				return iter;
			}
		}
		return null;
	}

	/**
	 * Builds the whole panel. Order matters: the animations and holeImages must exist before the
	 * slot cards and stones get them, and the panel position must be known before any widget is
	 * placed against it. stoneItems must exist before countMaterials, and stonePager before
	 * layoutStones. Guide steps 121, 136 and 151 then open tabs 1, 2 or 3 with the help overlay at
	 * step 0.
	 */
	@Override
	public void onShow() {
		// Created once per show; the same objects are later shared with every slot card and
		// advanced in onUpdate.
		qijiAnim = new AnimatedSprite("assets/ani/qiji.ani", "ani/",
				GameView.getInstance().getContext());
		jtxAnim = new AnimatedSprite("assets/ani/8jtx.ani", "ani/",
				GameView.getInstance().getContext());
		jiujiAnim = new AnimatedSprite("assets/ani/jiuji.ani", "ani/",
				GameView.getInstance().getContext());
		xuanzhongAnim = new AnimatedSprite("assets/ani/xuanzhong.ani", "ani/",
				GameView.getInstance().getContext());

		// The background's size sets the panel's size and centring, so it is loaded before any
		// position is computed.
		panelBackground = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.menuprizeBackgroundB,
				"SUBPAGE_IMG", true, getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder + UiResourceNames.menuequipoperationTitle,
				"SUBPAGE_IMG", true, getContext2());
		holeImage1 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherHole1,
				"SUBPAGE_IMG", true, getContext2());
		holeImage2 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherHole2,
				"SUBPAGE_IMG", true, getContext2());
		holeImage3 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherHole3,
				"SUBPAGE_IMG", true, getContext2());
		garnishImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder + UiResourceNames.menuequipoperationGarnish,
				"SUBPAGE_IMG", true, getContext2());

		// Frames for qualities 0, 1 and 2, used by drawEquipIcon, the slot cards and the stone
		// cards.
		holeImages = new Bitmap[] { holeImage1, holeImage2, holeImage3 };

		// Centres the panel on an 800 × 480 area; the subtraction runs before the shift. Example:
		// a width of 760 gives x = (800 − 760) >> 1 = 20.
		setX(800 - panelBackground.getWidth() >> 1);
		setY(480 - panelBackground.getHeight() >> 1);
		setWidth(panelBackground.getWidth());
		setHeight(panelBackground.getHeight());

		// Tab 0 starts with its selected image and tab 4 is also loaded selected; updateTabImages
		// at the end of onShow resets all six from tabIndex.
		tabButton0 = new SpriteItem();
		tabButton0.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonDuanzhao2,
				"SUBPAGE_IMG", true, getContext2()));
		tabButtons[0] = tabButton0;

		tabButton1 = new SpriteItem();
		tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonQianghua1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButtons[1] = tabButton1;

		tabButton2 = new SpriteItem();
		tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonPingzhi1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButtons[2] = tabButton2;

		tabButton3 = new SpriteItem();
		tabButton3.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXiangqian1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButtons[3] = tabButton3;

		tabButton4 = new SpriteItem();
		tabButton4.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXilian2,
				"SUBPAGE_IMG", true, getContext2()));
		tabButtons[4] = tabButton4;

		tabButton5 = new SpriteItem();
		tabButton5.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXiangqian1,
				"SUBPAGE_IMG", true, getContext2()));
		tabButtons[5] = tabButton5;

		// Buttons are placed side by side: x = posX + 19 + (width + 5) × i, y = posY + 85.
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setBaseX(getPosX() + 19
					+ (tabButtons[i].getBitmap().getWidth() + 5) * i);
			tabButtons[i].setBaseY(getPosY() + 85);
			tabButtons[i].setAlign(32);
		}
		// 装备栏
		slotCard0 = new CardEquip2();
		// Each named card field and its array entry point at the same object, so refreshEquipSlots
		// can fill a card by name and onDraw can reach it by index.
		slotCards[0] = slotCard0;
		slotCard1 = new CardEquip2();
		slotCards[1] = slotCard1;
		slotCard2 = new CardEquip2();
		slotCards[2] = slotCard2;
		slotCard3 = new CardEquip2();
		slotCards[3] = slotCard3;
		slotCard4 = new CardEquip2();
		slotCards[4] = slotCard4;
		slotCard5 = new CardEquip2();
		slotCards[5] = slotCard5;
		slotCard6 = new CardEquip2();
		slotCards[6] = slotCard6;
		slotCard7 = new CardEquip2();
		slotCards[7] = slotCard7;
		slotCard8 = new CardEquip2();
		slotCards[8] = slotCard8;
		slotCard9 = new CardEquip2();
		slotCards[9] = slotCard9;

		equipButtonImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip,
				"SUBPAGE_IMG", true, getContext2());

		// Each card gets the shared frames and animations, a reference back to this panel and its
		// index, then runs init before the first layout.
		for (int i = 0; i < slotCards.length; i++) {
			if (slotCards[i] != null) {
				slotCards[i].setContext(getContext2());
				slotCards[i].levelIcons = holeImages;
				slotCards[i].lowEffect = qijiAnim;
				slotCards[i].midEffect = jtxAnim;
				slotCards[i].highEffect = jiujiAnim;
				slotCards[i].selectEffect = xuanzhongAnim;
				slotCards[i].menu = this;
				slotCards[i].slot = i;
				slotCards[i].init();
			}
		}
		// Sets up the cards for the starting tab and clears needRefresh, so the first onUpdate
		// does not lay them out again.
		refreshEquipSlots(tabIndex);

		modeButton0 = new SpriteItem();
		modeButton0.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonGreen,
				"SUBPAGE_IMG", true, getContext2()));
		modeButton0.setBaseX(getPosX() + 215);
		modeButton0.setBaseY(getPosY() + 110);

		modeButton1 = new SpriteItem();
		modeButton1.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonBlue,
				"SUBPAGE_IMG", true, getContext2()));
		modeButton1.setBaseX(getPosX() + 215);
		modeButton1.setBaseY(getPosY() + 186);

		modeButton2 = new SpriteItem();
		modeButton2.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonPurple,
				"SUBPAGE_IMG", true, getContext2()));
		modeButton2.setBaseX(getPosX() + 215);
		modeButton2.setBaseY(getPosY() + 262);

		choicedImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationChoiced,
				"SUBPAGE_IMG", true, getContext2());
		// The quality marker starts on the first button, matching the starting selectedSlot of 0.
		choicedX = modeButton0.getBaseX()
				+ modeButton0.getBitmap().getWidth() / 2;
		choicedY = modeButton0.getBaseY()
				+ modeButton0.getBitmap().getHeight() / 2;
		luziImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationLuzi,
				"SUBPAGE_IMG", true, getContext2());
		font2Image = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationFont2,
				"SUBPAGE_IMG", true, getContext2());
		checkIconImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconGou,
				"SUBPAGE_IMG", true, getContext2());

		makeButton = new SpriteItem();
		makeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonMake,
				"SUBPAGE_IMG", true, getContext2()));
		makeButton.setBaseX(getPosX() + 397);
		makeButton.setBaseY(getPosY() + 295);

		infoButtonA = new SpriteItem();
		infoButtonA.setBitmap(equipButtonImage);
		infoButtonA.setBaseX(getPosX() + 414);
		infoButtonA.setBaseY(getPosY() + 204);

		infoButtonB = new SpriteItem();
		infoButtonB.setBitmap(equipButtonImage);
		infoButtonB.setBaseX(getPosX() + 230);
		infoButtonB.setBaseY(getPosY() + 128);

		stoneSlot0 = new SpriteItem();
		stoneSlot0.setBitmap(equipButtonImage);
		stoneSlot0.setBaseX(getPosX() + 594);
		stoneSlot0.setBaseY(getPosY() + 130);

		stoneSlot1 = new SpriteItem();
		stoneSlot1.setBitmap(equipButtonImage);
		stoneSlot1.setBaseX(getPosX() + 594);
		stoneSlot1.setBaseY(getPosY() + 193);

		// 强化材料
		yinSlot = new SpriteItem();
		yinSlot.setBitmap(equipButtonImage);
		yinSlot.setBaseX(getPosX() + 224);
		yinSlot.setBaseY(getPosY() + 257);

		juexingSlot = new SpriteItem();
		juexingSlot.setBitmap(equipButtonImage);
		juexingSlot.setBaseX(getPosX() + 224);
		juexingSlot.setBaseY(getPosY() + 351);

		ruyifuSlot = new SpriteItem();
		ruyifuSlot.setBitmap(equipButtonImage);
		ruyifuSlot.setBaseX(getPosX() + 477);
		ruyifuSlot.setBaseY(getPosY() + 257);

		// 品质提升材料
		materialSlot0 = new SpriteItem();
		materialSlot0.setBitmap(equipButtonImage);
		materialSlot0.setBaseX(getPosX() + 218);
		materialSlot0.setBaseY(getPosY() + 276);

		materialSlot1 = new SpriteItem();
		materialSlot1.setBitmap(equipButtonImage);
		materialSlot1.setBaseX(getPosX() + 218);
		materialSlot1.setBaseY(getPosY() + 336);

		choiceButton = new SpriteItem();
		choiceButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonChoice,
				"SUBPAGE_IMG", true, getContext2()));
		choiceButton.setBaseX(getPosX() + 293);
		choiceButton.setBaseY(getPosY() + 392);

		infoText2 = getContext2().getString(R.string.xxtx_menuequipoperation_info2);
		infoText3 = getContext2().getString(R.string.xxtx_menuequipoperation_info3);
		infoText4 = getContext2().getString(R.string.xxtx_menuequipoperation_info4);
		infoText5 = getContext2().getString(R.string.xxtx_menuequipoperation_info5);
		infoText6 = getContext2().getString(R.string.xxtx_menuequipoperation_info6);
		infoText7 = getContext2().getString(R.string.xxtx_menuequipoperation_info7);
		infoText8 = getContext2().getString(R.string.xxtx_menuequipoperation_info8);
		infoText9 = getContext2().getString(R.string.xxtx_menuequipoperation_info9);
		infoText10 = getContext2().getString(R.string.xxtx_menuequipoperation_info10);
		infoText11 = getContext2().getString(R.string.xxtx_menuequipoperation_info11);
		infoText12 = getContext2().getString(R.string.xxtx_menuequipoperation_info12);
		infoText13 = getContext2().getString(R.string.xxtx_menuequipoperation_info13);
		infoText14 = getContext2().getString(R.string.xxtx_menuequipoperation_info14);
		infoText15 = getContext2().getString(R.string.xxtx_menuequipoperation_info15);
		infoText16 = getContext2().getString(R.string.xxtx_menuequipoperation_info16);
		infoText17 = getContext2().getString(R.string.xxtx_menuequipoperation_info17);
		infoText18 = getContext2().getString(R.string.xxtx_menuequipoperation_info18);
		infoText19 = getContext2().getString(R.string.xxtx_menuequipoperation_info19);
		infoText20 = getContext2().getString(R.string.xxtx_menuequipoperation_info20);
		infoText21 = getContext2().getString(R.string.xxtx_menuequipoperation_info21);
		infoText22 = getContext2().getString(R.string.xxtx_menuequipoperation_info22);
		infoText23 = getContext2().getString(R.string.xxtx_menuequipoperation_info23);
		infoText24 = getContext2().getString(R.string.xxtx_menuequipoperation_info24);
		infoText25 = getContext2().getString(R.string.xxtx_menuequipoperation_info25);
		titleText = getContext2().getString(R.string.xxtx_menuequipoperation_info26);
		infoText27 = getContext2().getString(R.string.xxtx_menuequipoperation_info27);
		infoText28 = getContext2().getString(R.string.xxtx_menuequipoperation_info28);
		infoText29 = getContext2().getString(R.string.xxtx_menuequipoperation_info29);
		infoText30 = getContext2().getString(R.string.xxtx_menuequipoperation_info30);
		// These two texts are wrapped to 204 px at size 14 once here.
		infoLines31 = TextRenderer.wrapText(paint,
				getContext2().getString(R.string.xxtx_menuequipoperation_info31), 204, 14);
		infoLines32 = TextRenderer.wrapText(paint,
				getContext2().getString(R.string.xxtx_menuequipoperation_info32), 204, 14);
		infoText33 = getContext2().getString(R.string.xxtx_menuequipoperation_info33);
		infoText34 = getContext2().getString(R.string.xxtx_menuequipoperation_info34);

		// Both material arrays are created here, before countMaterials and before any tap or draw
		// on tabs 0 and 2 reads them.
		stoneItems = new GameItem[2];
		stoneCounts = new int[2];
		sumingyinImage = BitmapDrawer.getCachedBitmap(UiResourceNames.itemIconFolder
				+ "sumingyin", "SUBPAGE_IMG", true, getContext2());
		juexingshiImage = BitmapDrawer.getCachedBitmap(UiResourceNames.itemIconFolder
				+ "juexingshi", "SUBPAGE_IMG", true, getContext2());
		ruyifuImage = BitmapDrawer.getCachedBitmap(UiResourceNames.itemIconFolder
				+ "ruyifu", "SUBPAGE_IMG", true, getContext2());

		intensifyButton = new SpriteItem();
		intensifyButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonQianhua,
				"SUBPAGE_IMG", true, getContext2()));
		intensifyButton.setBaseX(getPosX() + 675);
		intensifyButton.setBaseY(getPosY() + 160);

		highRankToggle = new SpriteItem();
		highRankToggle.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonChoice,
				"SUBPAGE_IMG", true, getContext2()));
		highRankToggle.setBaseX(getPosX() + 400);
		highRankToggle.setBaseY(getPosY() + 250);

		yinFlagToggle = new SpriteItem();
		yinFlagToggle.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonChoice,
				"SUBPAGE_IMG", true, getContext2()));
		yinFlagToggle.setBaseX(getPosX() + 653);
		yinFlagToggle.setBaseY(getPosY() + 250);

		buyYinButton = new SpriteItem();
		buyYinButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai,
				"SUBPAGE_IMG", true, getContext2()));
		buyYinButton.setBaseX(getPosX() + 363);
		buyYinButton.setBaseY(getPosY() + 308);

		buyJuexingButton = new SpriteItem();
		buyJuexingButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai,
				"SUBPAGE_IMG", true, getContext2()));
		buyJuexingButton.setBaseX(getPosX() + 363);
		buyJuexingButton.setBaseY(getPosY() + 402);

		buyRuyifuButton = new SpriteItem();
		buyRuyifuButton = new SpriteItem();
		buyRuyifuButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai,
				"SUBPAGE_IMG", true, getContext2()));
		buyRuyifuButton.setBaseX(getPosX() + 616);
		buyRuyifuButton.setBaseY(getPosY() + 308);

		shopButton = new SpriteItem();
		shopButton = new SpriteItem();
		shopButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai,
				"SUBPAGE_IMG", true, getContext2()));
		shopButton.setBaseX(getPosX() + 616);
		shopButton.setBaseY(getPosY() + 402);

		// Fills the tab 1 bag counts once; loadRecipe counts them again later.
		countMaterials();

		bottom1Image = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationBottom1,
				"SUBPAGE_IMG", true, getContext2());
		fontOldImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationFontOld,
				"SUBPAGE_IMG", true, getContext2());
		fontNewImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationFontNew,
				"SUBPAGE_IMG", true, getContext2());
		arrowImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationArrow,
				"SUBPAGE_IMG", true, getContext2());
		pointerImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherPointer,
				"SUBPAGE_IMG", true, getContext2());

		leftEquipSlot = new SpriteItem();
		leftEquipSlot.setBitmap(equipButtonImage);
		leftEquipSlot.setBaseX(getPosX() + 274);
		leftEquipSlot.setBaseY(getPosY() + 155);

		rightEquipSlot = new SpriteItem();
		rightEquipSlot.setBitmap(equipButtonImage);
		rightEquipSlot.setBaseX(getPosX() + 577);
		rightEquipSlot.setBaseY(getPosY() + 155);

		ascendButton = new SpriteItem();
		ascendButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonShengjie,
				"SUBPAGE_IMG", true, getContext2()));
		ascendButton.setBaseX(getPosX() + 670);
		ascendButton.setBaseY(getPosY() + 327);

		rechargeButton = new SpriteItem();
		rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonChongzhi,
				"SUBPAGE_IMG", true, getContext2()));
		rechargeButton.setBaseX(getPosX() + 647);
		rechargeButton.setBaseY(getPosY() + 412);

		extraButton = new SpriteItem();
		extraButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonChoice,
				"SUBPAGE_IMG", true, getContext2()));
		extraButton.setBaseX(getPosX() + 670);
		extraButton.setBaseY(getPosY() + 268);

		slotImage1 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationSlot1,
				"SUBPAGE_IMG", true, getContext2());
		slotImage2 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationSlot2,
				"SUBPAGE_IMG", true, getContext2());
		slotImage3 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationSlot3,
				"SUBPAGE_IMG", true, getContext2());
		slotImage4 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationSlot4,
				"SUBPAGE_IMG", true, getContext2());
		bottom2Image = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationBottom2,
				"SUBPAGE_IMG", true, getContext2());
		headerImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationHeader,
				"SUBPAGE_IMG", true, getContext2());
		openSlotImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconStone,
				"SUBPAGE_IMG", true, getContext2());

		/*********** 镶嵌 ************************************/
		holeInlays = new CardHoleInlay[5];
		// Five holes, 70 px apart on one row, each holding the empty-hole and stone images and a
		// reference back to this panel.
		for (int k = 0; k < holeInlays.length; k++) {
			holeInlays[k] = new CardHoleInlay();
			holeInlays[k].holeIndex = k;
			holeInlays[k].placeholderBitmap = equipButtonImage;
			holeInlays[k].holeBitmap = openSlotImage;
			holeInlays[k].menuEquip = this;
			holeInlays[k].initView();
			holeInlays[k].setContext(getContext2());
			holeInlays[k].setX(getPosX() + 210 + k * 70);
			holeInlays[k].setY(getPosY() + 184);
		}

		// Only bag items of type 1 become stone cards, in bag order.
		stoneList = new Vector();
		int size = GameData.getInstance().getBagStuffList().size();
		for (int k = 0; k < size; k++) {
			GameItem item = (GameItem) GameData.getInstance().getBagStuffList().get(k);
			// 只有符石才能镶嵌
			if (item.type == 1) {
				CardStone stone = new CardStone();
				stone.stone = item;
				stone.equipMenu = this;
				stone.levelIcons = holeImages;
				stone.loadResources();
				stoneList.add(stone);
			}
		}
		// Same five-column grid as layoutStones: cell step is the card's getOffsetX + 5 on both
		// axes.
		for (int k = 0; k < stoneList.size(); k++) {
			CardStone stone = (CardStone) stoneList.get(k);
			stone.setX(getPosX() + 230 + (stone.getOffsetX() + 5) * (k % 5));
			stone.setY(getPosY() + 308 + (stone.getOffsetX() + 5) * (k / 5));
		}
		// stoneArea bounds both hit tests and the pager; it matches the darker stone box drawn on
		// tab 3.
		stoneArea = new SyRectF(getPosX() + 212, getPosY() + 289, getPosX() + 540,
				getPosY() + 437);
		stonePager = new PagedScroller(false, true);
		stonePager.setBounds(stoneArea);
		// Sets the page count and height for the stones just created; stonePager must already
		// exist.
		layoutStones();

		/*********** 洗练 ************************************/
		hintLine1 = getContext2().getString(R.string.xxtx_menuebaptize_info4);
		hintLine2 = getContext2().getString(R.string.xxtx_menuebaptize_info5);
		hintLine3 = getContext2().getString(R.string.xxtx_menuebaptize_info6);
		costLabel = getContext2().getString(R.string.xxtx_menuebaptize_info7);
		countLabel = getContext2().getString(R.string.xxtx_menuebaptize_info8);

		infoButtonE = new SpriteItem();
		infoButtonE.setBitmap(equipButtonImage);
		infoButtonE.setBaseX(getPosX() + 224);
		infoButtonE.setBaseY(getPosY() + 138);

		refinePillButton = new SpriteItem();
		refinePillButton.setBitmap(equipButtonImage);
		refinePillButton.setBaseX(getPosX() + 224);
		refinePillButton.setBaseY(getPosY() + 247);

		refineStoneImage = BitmapDrawer.getCachedBitmap(UiResourceNames.itemIconFolder
				+ "xiliandan", "SUBPAGE_IMG", true, getContext2());
		toggleOffImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationToggleOff,
				"SUBPAGE_IMG", true, getContext2());
		toggleOnImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationToggleOn,
				"SUBPAGE_IMG", true, getContext2());

		// All three toggles start unlocked; refreshEquipInfo later places them and sets their
		// images from the equipment.
		attr1Toggle = new SpriteItem();
		attr1Toggle.setBitmap(toggleOffImage);
		attr2Toggle = new SpriteItem();
		attr2Toggle.setBitmap(toggleOffImage);
		attr3Toggle = new SpriteItem();
		attr3Toggle.setBitmap(toggleOffImage);

		buyRefineButton = new SpriteItem();
		buyRefineButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai,
				"SUBPAGE_IMG", true, getContext2()));
		buyRefineButton.setBaseX(getPosX() + 386);
		buyRefineButton.setBaseY(getPosY() + 247);

		refineButton = new SpriteItem();
		refineButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonXilian,
				"SUBPAGE_IMG", true, getContext2()));
		refineButton.setBaseX(getPosX() + 520);
		refineButton.setBaseY(getPosY() + 280);

		// Fills the tab 4 count of prop 244.
		countRefineStone();
		// Brings the tab images in line with tabIndex before any guide step changes it.
		updateTabImages(tabIndex);

		helpButton = new SpriteItem();
		helpButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonHelp,
				"SUBPAGE_IMG", true, getContext2()));
		helpButton.setBaseX(getPosX() + 695);
		helpButton.setBaseY(getPosY() + 7);

		MiscUtil.logInfo(getClass(), ">>>>>>>guideIndex " + GameData.getInstance().guideIndex);
		// Guide step 101 starts a tutorial step while the panel opens.
		if (GameData.getInstance().guideIndex == 101) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// 新手引导时直接打开对应的页面
		if (GameData.getInstance().guideIndex == 121) {
			// Guide steps jump straight to their tab and lay out its cards at once, since
			// refreshEquipSlots is called directly instead of through needRefresh.
			tabIndex = 1;
			updateTabImages(1);
			refreshEquipSlots(1);
			popupMenu = new NewbieGuide();
			popupMenu.page = 1;
			popupMenu.setContext(getContext2());
			popupMenu.loadResources();
			popupMenu.step = 0;
		} else if (GameData.getInstance().guideIndex == 136) {
			tabIndex = 2;
			updateTabImages(2);
			refreshEquipSlots(2);
			popupMenu = new NewbieGuide();
			popupMenu.page = 2;
			popupMenu.setContext(getContext2());
			popupMenu.loadResources();
			popupMenu.step = 0;
		} else if (GameData.getInstance().guideIndex == 151) {
			tabIndex = 3;
			updateTabImages(3);
			refreshEquipSlots(3);
			popupMenu = new NewbieGuide();
			popupMenu.page = 3;
			popupMenu.setContext(getContext2());
			popupMenu.loadResources();
			popupMenu.step = 0;
		}
		// Called last; passes the two close button images and the position 746, 7.
		super.init(true, false,
				UiResourceNames.commonFolder + UiResourceNames.commonButtonClose1,
				UiResourceNames.commonFolder + UiResourceNames.commonButtonClose2,
				746, 7);
	}

	/**
	 * Advances the shared animations by one frame and, if a tab switch asked for it, re-lays out the
	 * slot cards. On tabs 3 and 5 it also updates the holes, releases every stone and advances the
	 * pager.
	 */
	@Override
	public void onUpdate() {
		// n is shared by the release loops below, which start at 0 each frame since n is set on
		// entry.
		int n = 0;
		if (qijiAnim != null) {
			qijiAnim.advance(0);
		}
		if (jiujiAnim != null) {
			jiujiAnim.advance(0);
		}
		if (jtxAnim != null) {
			jtxAnim.advance(0);
		}
		if (xuanzhongAnim != null) {
			xuanzhongAnim.advance(0);
		}
		// Set by tab switches in onTap; refreshEquipSlots clears it, so the layout runs once per
		// switch.
		if (needRefresh) {
			refreshEquipSlots(tabIndex);
		}
		switch (tabIndex) {
		case 3:
			for (int k = 0; k < holeInlays.length; k++) {
				holeInlays[k].updateState();
			}
			// Every stone card gets release once per frame on tabs 3 and 5.
			for (; n < stoneList.size(); n++) {
				((CardStone) stoneList.get(n)).release();
			}
			if (stonePager != null) {
				stonePager.computeScroll();
			}
			break;
		// Tab 5 runs the same steps as tab 3, with the pager stepped first.
		case 5:
			if (stonePager != null) {
				stonePager.computeScroll();
			}
			for (int k = 0; k < holeInlays.length; k++) {
				holeInlays[k].updateState();
			}
			for (; n < stoneList.size(); n++) {
				((CardStone) stoneList.get(n)).release();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * When the panel closes during guide step 121, 136 or 151, the step goes up by one and request
	 * code 1350 reports it with the player id. Example: 121 becomes 122, so reopening the panel
	 * does not open that guide tab again.
	 */
	@Override
	public void onDestroy() {
		// 新手引导进入下一阶段
		if (GameData.getInstance().guideIndex == 121
				|| GameData.getInstance().guideIndex == 136
				|| GameData.getInstance().guideIndex == 151) {
			GameData.getInstance().guideIndex++;
			GameView.getInstance().sendRequest(
					new GuidIndexRequest((short) 1350,
							GameData.getInstance().guideIndex,
							GameData.getInstance().getPlayer().playerId));
		}
	}

	/*********************** 强化与晋阶 ***********************************/
	public void refreshStuffCounts() {
		// Recounts bag stacks for the material ids already chosen, without looking the items up
		// again; an empty slot keeps its count.
		if (stoneItems[0] != null) {
			stoneCounts[0] = 0;
			for (GameItem item : (Vector<GameItem>) GameData.getInstance().getBagStuffList()) {
				if (item.id == stoneItems[0].id) {
					stoneCounts[0] += item.count;
				}
			}
		}
		if (stoneItems[1] != null) {
			stoneCounts[1] = 0;
			for (GameItem item : (Vector<GameItem>) GameData.getInstance().getBagStuffList()) {
				if (item.id == stoneItems[1].id) {
					stoneCounts[1] += item.count;
				}
			}
		}
	}

	/**
	 * For equipMode1 this fetches the recipes for enhanceLevel and enhanceLevel + 1 (for example 7
	 * and 8), their bonus text, the juexing amount needed, and the fresh bag counts. Nothing
	 * changes when equipMode1 is null.
	 */
	public void loadRecipe() {
		if (equipMode1 != null) {
			MiscUtil.logInfo(getClass(), equipMode1.name + " " + equipMode1.id
					+ " " + equipMode1.enhanceLevel);
			formula1 = EffectText.findEntryForItem(equipMode1, equipMode1.enhanceLevel);
			formula2 = EffectText.findEntryForItem(equipMode1, equipMode1.enhanceLevel + 1);
			stuffDesc1 = EffectText.describeBonuses(equipMode1, formula1);
			stuffDesc2 = EffectText.describeBonuses(equipMode1, formula2);
			// With no next recipe, stuffCount falls to 0 and tab 1 hides the intensify button.
			if (formula2 != null) {
				stuffCount = formula2.stuffCount;
			} else {
				stuffCount = 0;
			}
			countMaterials();
		}
	}

	/**
	 * Sums every inventory stack: item 110 into juexingCount and 109 into yinCount from the bag
	 * stuff list, and prop 245 into ruyifuCount from the bag item list.
	 */
	public void countMaterials() {
		// Totals start at 0 on each call, so counts never carry over from a previous bag state.
		yinCount = 0;
		juexingCount = 0;
		ruyifuCount = 0;
		for (GameItem item : (Vector<GameItem>) GameData.getInstance().getBagStuffList()) {
			if (item.id == 110) {
				juexingCount += item.count;
			}
			if (item.id == 109) {
				yinCount += item.count;
			}
		}
		// Prop 245 is counted from the bag item list, not from the stuff list used above.
		for (RoleTemplate props : (Vector<RoleTemplate>) GameData.getInstance().getBagItemList()) {
			if (props.id == 245) {
				ruyifuCount += props.count;
			}
		}
	}

	/******************************* 镶嵌 *************************************************/
	public void fillHoles() {
		// Gives equipMode3 to every hole. When it is null the holes keep what they had.
		if (equipMode3 != null) {
			for (int k = 0; k < holeInlays.length; k++) {
				holeInlays[k].setEquipment(equipMode3);
			}
		}
	}

	/**
	 * Takes the card in stoneToRemove out of the list, then re-lays out the rest so later stones
	 * move up one cell.
	 */
	public void removeStone() {
		if (stoneToRemove != null) {
			stoneList.remove(stoneToRemove);
		}
		layoutStones();
	}

	/**
	 * Places the stones five per row and sets the pager to ceil(size / 10) pages. Example: 23
	 * stones give 3 pages, 20 give 2 and 0 give 0.
	 */
	public void layoutStones() {
		for (int i = 0; i < stoneList.size(); i++) {
			CardStone stone = (CardStone) stoneList.get(i);
			stone.setX(getPosX() + 230 + (stone.getOffsetX() + 5) * (i % 5));
			stone.setY(getPosY() + 308 + (stone.getOffsetX() + 5) * (i / 5));
		}

		// 每页10个符石
		if (stoneList.size() % 10 > 0) {
			// Ten stones make up one page, two rows of five.
			stonePager.setPageCount(stoneList.size() / 10 + 1);
		} else {
			stonePager.setPageCount(stoneList.size() / 10);
		}
		// With ten or fewer stones the page height is 0, so there is nothing to scroll; otherwise
		// each page is 122 px.
		if (stoneList.size() <= 10) {
			stonePager.setPageHeight(0);
		} else {
			stonePager.setPageHeight(122);
		}
		stonePager.setVelocity(50);
	}

	/**
	 * Rebuilds the tab 4 text for equipMode4. Every string is first set to "" and costCount to 1.
	 * Then, for each attribute present, it picks a template, writes the range for the current
	 * rarity, locks the attribute when its value equals the top of that range and positions its
	 * toggle. It doubles costCount once for each lock.
	 */
	public void refreshEquipInfo() {
		attrFormat1 = "";
		attrRange1 = "";
		attrValue1 = "";
		attrFormat2 = "";
		attrRange2 = "";
		attrValue2 = "";
		attrFormat3 = "";
		attrRange3 = "";
		attrValue3 = "";
		// Empty formats hide absent attributes in onDraw and block their toggles in onTap.
		costCount = 1;
		if (equipMode4 != null) {
			// 洗练属性一
			if (equipMode4.refineAttr1 != null && !equipMode4.refineAttr1.equals("")
					&& !equipMode4.refineAttr1.equals("-1")) {
				// Unlike updateInlayInfo, each attribute present starts unlocked here, so only the
				// current value decides its lock.
				attr1Selected = 0;
				// desc[0] chooses the template: 1 uses getAttrTemplate(desc[2]), 3 uses
				// getEffectTemplate(desc[2]). Any other value leaves the format "", which hides
				// the attribute even though it is present.
				int[] desc = EffectText.parseLevelTable(equipMode4.refineAttr1);
				if (desc[0] == 1) {
					attrFormat1 = EffectText.getAttrTemplate(desc[2], false);
				} else if (desc[0] == 3) {
					attrFormat1 = EffectText.getEffectTemplate(desc[2]);
				}
				// The range arrays differ by rarity. Example: rarity 1 with refineRange1Q1 {10,
				// 20} gives "10~20", and a value of 20 locks attribute 1 and makes costCount 2.
				switch (equipMode4.rarity) {
				case 0:
					if (equipMode4.refineRange1Q0.length == 2) {
						attrRange1 = equipMode4.refineRange1Q0[0] + "~" + equipMode4.refineRange1Q0[1];
						MiscUtil.logInfo(getClass(), ">>>>>11 "
								+ equipMode4.refineRange1Q0[1] + ">>>>> " + equipMode4.refineValue1);
						if (equipMode4.refineRange1Q0[1] == equipMode4.refineValue1) {
							attr1Selected = 1;
						}
					} else if (equipMode4.refineRange1Q0.length == 1) {
						attrRange1 = "" + equipMode4.refineRange1Q0[0];
						MiscUtil.logInfo(getClass(), ">>>>>11 "
								+ equipMode4.refineRange1Q0[0] + ">>>>> " + equipMode4.refineValue1);
						if (equipMode4.refineRange1Q0[0] == equipMode4.refineValue1) {
							attr1Selected = 1;
						}
					}
					break;
				case 1:
					if (equipMode4.refineRange1Q1.length == 2) {
						attrRange1 = equipMode4.refineRange1Q1[0] + "~" + equipMode4.refineRange1Q1[1];
						MiscUtil.logInfo(getClass(), ">>>>>12 "
								+ equipMode4.refineRange1Q1[1] + ">>>>> " + equipMode4.refineValue1);
						if (equipMode4.refineRange1Q1[1] == equipMode4.refineValue1) {
							attr1Selected = 1;
						}
					} else if (equipMode4.refineRange1Q1.length == 1) {
						attrRange1 = "" + equipMode4.refineRange1Q1[0];
						MiscUtil.logInfo(getClass(), ">>>>>12 "
								+ equipMode4.refineRange1Q1[0] + ">>>>> " + equipMode4.refineValue1);
						if (equipMode4.refineRange1Q1[0] == equipMode4.refineValue1) {
							attr1Selected = 1;
						}
					}
					break;
				case 2:
					if (equipMode4.refineRange1Q2.length == 2) {
						attrRange1 = equipMode4.refineRange1Q2[0] + "~" + equipMode4.refineRange1Q2[1];
						MiscUtil.logInfo(getClass(), ">>>>>13 "
								+ equipMode4.refineRange1Q2[1] + ">>>>> " + equipMode4.refineValue1);
						if (equipMode4.refineRange1Q2[1] == equipMode4.refineValue1) {
							attr1Selected = 1;
						}
					} else if (equipMode4.refineRange1Q2.length == 1) {
						attrRange1 = "" + equipMode4.refineRange1Q2[0];
						MiscUtil.logInfo(getClass(), ">>>>>13 "
								+ equipMode4.refineRange1Q2[0] + ">>>>> " + equipMode4.refineValue1);
						if (equipMode4.refineRange1Q2[0] == equipMode4.refineValue1) {
							attr1Selected = 1;
						}
					}
					break;
				default:
					break;
				}
				// The value text is set whether or not a range matched.
				attrValue1 = "" + equipMode4.refineValue1;
				MiscUtil.logInfo(getClass(), ">>>>>>>> type1 " + attr1Selected);
				// Toggles sit at x = posX + 512, 30 px apart in y: 136, 166 and 196 for the three
				// attributes.
				if (attr1Selected == 0) {
					attr1Toggle.setBitmap(toggleOffImage);
					attr1Toggle.setBaseX(getPosX() + 512);
					attr1Toggle.setBaseY(getPosY() + 136);
				} else {
					costCount *= 2;
					attr1Toggle.setBitmap(toggleOnImage);
					attr1Toggle.setBaseX(getPosX() + 512);
					attr1Toggle.setBaseY(getPosY() + 136);
				}
			}
			// 洗练属性二
			if (equipMode4.refineAttr2 != null && !equipMode4.refineAttr2.equals("")
					&& !equipMode4.refineAttr2.equals("-1")) {
				// Attribute 2 follows the same steps as attribute 1, with its own range arrays and
				// its toggle at y 166.
				attr2Selected = 0;
				int[] desc = EffectText.parseLevelTable(equipMode4.refineAttr2);
				if (desc[0] == 1) {
					attrFormat2 = EffectText.getAttrTemplate(desc[2], false);
				} else if (desc[0] == 3) {
					attrFormat2 = EffectText.getEffectTemplate(desc[2]);
				}
				switch (equipMode4.rarity) {
				case 0:
					if (equipMode4.refineRange2Q0.length == 2) {
						attrRange2 = equipMode4.refineRange2Q0[0] + "~" + equipMode4.refineRange2Q0[1];
						MiscUtil.logInfo(getClass(), ">>>>>21 "
								+ equipMode4.refineRange2Q0[1] + ">>>>> " + equipMode4.refineValue2);
						if (equipMode4.refineRange2Q0[1] == equipMode4.refineValue2) {
							attr2Selected = 1;
						}
					} else if (equipMode4.refineRange2Q0.length == 1) {
						attrRange2 = "" + equipMode4.refineRange2Q0[0];
						MiscUtil.logInfo(getClass(), ">>>>>21 "
								+ equipMode4.refineRange2Q0[0] + ">>>>> " + equipMode4.refineValue2);
						if (equipMode4.refineRange2Q0[0] == equipMode4.refineValue2) {
							attr2Selected = 1;
						}
					}
					break;
				case 1:
					if (equipMode4.refineRange2Q1.length == 2) {
						attrRange2 = equipMode4.refineRange2Q1[0] + "~" + equipMode4.refineRange2Q1[1];
						MiscUtil.logInfo(getClass(), ">>>>>22 "
								+ equipMode4.refineRange2Q1[1] + ">>>>> " + equipMode4.refineValue2);
						if (equipMode4.refineRange2Q1[1] == equipMode4.refineValue2) {
							attr2Selected = 1;
						}
					} else if (equipMode4.refineRange2Q1.length == 1) {
						attrRange2 = "" + equipMode4.refineRange2Q1[0];
						MiscUtil.logInfo(getClass(), ">>>>>22 "
								+ equipMode4.refineRange2Q1[0] + ">>>>> " + equipMode4.refineValue2);
						if (equipMode4.refineRange2Q1[0] == equipMode4.refineValue2) {
							attr2Selected = 1;
						}
					}
					break;
				case 2:
					if (equipMode4.refineRange2Q2.length == 2) {
						attrRange2 = equipMode4.refineRange2Q2[0] + "~" + equipMode4.refineRange2Q2[1];
						MiscUtil.logInfo(getClass(), ">>>>>23 "
								+ equipMode4.refineRange2Q2[1] + ">>>>> " + equipMode4.refineValue2);
						if (equipMode4.refineRange2Q2[1] == equipMode4.refineValue2) {
							attr2Selected = 1;
						}
					} else if (equipMode4.refineRange2Q2.length == 1) {
						attrRange2 = "" + equipMode4.refineRange2Q2[0];
						MiscUtil.logInfo(getClass(), ">>>>>23 "
								+ equipMode4.refineRange2Q2[0] + ">>>>> " + equipMode4.refineValue2);
						if (equipMode4.refineRange2Q2[0] == equipMode4.refineValue2) {
							attr2Selected = 1;
						}
					}
					break;
				default:
					break;
				}
				attrValue2 = "" + equipMode4.refineValue2;
				MiscUtil.logInfo(getClass(), ">>>>>type2 " + attr2Selected);
				if (attr2Selected == 0) {
					attr2Toggle.setBitmap(toggleOffImage);
					attr2Toggle.setBaseX(getPosX() + 512);
					attr2Toggle.setBaseY(getPosY() + 166);
				} else {
					costCount *= 2;
					attr2Toggle.setBitmap(toggleOnImage);
					attr2Toggle.setBaseX(getPosX() + 512);
					attr2Toggle.setBaseY(getPosY() + 166);
				}
			}
			// 洗练属性三
			if (equipMode4.refineAttr3 != null && !equipMode4.refineAttr3.equals("")
					&& !equipMode4.refineAttr3.equals("-1")) {
				// Attribute 3 follows the same steps, and also wraps its range text to 180 px,
				// since onDraw prints it as several lines.
				attr3Selected = 0;
				int[] desc = EffectText.parseLevelTable(equipMode4.refineAttr3);
				if (desc[0] == 1) {
					attrFormat3 = EffectText.getAttrTemplate(desc[2], false);
				} else if (desc[0] == 3) {
					attrFormat3 = EffectText.getEffectTemplate(desc[2]);
				}
				switch (equipMode4.rarity) {
				case 0:
					if (equipMode4.refineRange3Q0.length == 2) {
						attrRange3 = equipMode4.refineRange3Q0[0] + "~" + equipMode4.refineRange3Q0[1];
						MiscUtil.logInfo(getClass(), ">>>>>31 "
								+ equipMode4.refineRange3Q0[1] + ">>>>> " + equipMode4.refineValue3);
						if (equipMode4.refineRange3Q0[1] == equipMode4.refineValue3) {
							attr3Selected = 1;
						}
					} else if (equipMode4.refineRange3Q0.length == 1) {
						attrRange3 = "" + equipMode4.refineRange3Q0[0];
						MiscUtil.logInfo(getClass(), ">>>>>31 "
								+ equipMode4.refineRange3Q0[0] + ">>>>> " + equipMode4.refineValue3);
						if (equipMode4.refineRange3Q0[0] == equipMode4.refineValue3) {
							attr3Selected = 1;
						}
					}
					break;
				case 1:
					if (equipMode4.refineRange3Q1.length == 2) {
						attrRange3 = equipMode4.refineRange3Q1[0] + "~" + equipMode4.refineRange3Q1[1];
						MiscUtil.logInfo(getClass(), ">>>>>32 "
								+ equipMode4.refineRange3Q1[1] + ">>>>> " + equipMode4.refineValue3);
						if (equipMode4.refineRange3Q1[1] == equipMode4.refineValue3) {
							attr3Selected = 1;
						}
					} else if (equipMode4.refineRange3Q1.length == 1) {
						attrRange3 = "" + equipMode4.refineRange3Q1[0];
						MiscUtil.logInfo(getClass(), ">>>>>32 "
								+ equipMode4.refineRange3Q1[0] + ">>>>> " + equipMode4.refineValue3);
						if (equipMode4.refineRange3Q1[0] == equipMode4.refineValue3) {
							attr3Selected = 1;
						}
					}
					break;
				case 2:
					if (equipMode4.refineRange3Q2.length == 2) {
						attrRange3 = equipMode4.refineRange3Q2[0] + "~" + equipMode4.refineRange3Q2[1];
						MiscUtil.logInfo(getClass(), ">>>>>33 "
								+ equipMode4.refineRange3Q2[1] + ">>>>> " + equipMode4.refineValue3);
						if (equipMode4.refineRange3Q2[1] == equipMode4.refineValue3) {
							attr3Selected = 1;
						}
					} else if (equipMode4.refineRange3Q2.length == 1) {
						attrRange3 = "" + equipMode4.refineRange3Q2[0];
						MiscUtil.logInfo(getClass(), ">>>>>33 "
								+ equipMode4.refineRange3Q2[0] + ">>>>> " + equipMode4.refineValue3);
						if (equipMode4.refineRange3Q2[0] == equipMode4.refineValue3) {
							attr3Selected = 1;
						}
					}
					break;
				default:
					break;
				}

				// 特效属性按自己的宽度换行
				attrLines3 = TextRenderer.wrapText(paint,
						String.format(attrFormat3, attrRange3), 180, 20);

				// The value text is set whether or not a range matched.
				attrValue3 = "" + equipMode4.refineValue3;
				MiscUtil.logInfo(getClass(), ">>>>>>type3 " + attr3Selected);
				if (attr3Selected == 0) {
					attr3Toggle.setBitmap(toggleOffImage);
					attr3Toggle.setBaseX(getPosX() + 512);
					attr3Toggle.setBaseY(getPosY() + 196);
				} else {
					costCount *= 2;
					attr3Toggle.setBitmap(toggleOnImage);
					attr3Toggle.setBaseX(getPosX() + 512);
					attr3Toggle.setBaseY(getPosY() + 196);
				}
			}
		}
	}

	/**
	 * 刷新洗练丹数量
	 */
	public void countRefineStone() {
		// Adds up every stack of prop 244 in the bag item list; the sum is drawn as refineCount on
		// tab 4.
		this.refineCount = 0;
		for (RoleTemplate props : (Vector<RoleTemplate>) GameData.getInstance().getBagItemList()) {
			if (props.id == 244) {
				refineCount += props.count;
			}
		}
	}

	/**
	 * Turns off the highlight on all ten slot cards.
	 */
	public void clearSlotSelection() {
		for (int i = 0; i < slotCards.length; i++) {
			slotCards[i].highlighted = false;
		}
	}
}
