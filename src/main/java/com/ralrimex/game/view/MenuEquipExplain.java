/*
 * Builds and draws a popup that describes one equipment card and offers chat-share, sell, equip
 * and unequip actions for it. Before onShow runs, the opener sets the card through setItem and
 * sets the public flags (madeMode, the show-button flags, extraText). onShow reads the card to
 * resolve every display string, load the bitmaps and place the buttons, and onDraw and onTap then
 * read only those prepared fields. In madeMode, onShow sends three server requests for the card
 * instead of building slot descriptions and attribute lines, and arms two pending flags;
 * refreshAfterMake and refreshPowerAfterChange each fill their part once when called later. A tap
 * inside the popup region runs the pressed button's action or closes the popup; a failed equip
 * check or an unsellable card keeps it open.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.game.text.ItemCodec;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ChatRequest;
import com.ralrimex.net.IntKeyRequest;
import com.ralrimex.net.LongIntIntBigRequest;
import com.ralrimex.net.LongIntRequest2;
import com.ralrimex.net.MadeEquipRequest;
import com.ralrimex.net.RoleBagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuEquipExplain extends SubViewInterface {

	/**
	 * 背景图片
	 */
	private Bitmap background;

	/**
	 * Set by the opener before onShow. When true, onShow requests the card's data from the server,
	 * and requirement values come from item.value1..value3 instead of the per-rarity arrays.
	 */
	public boolean madeMode = false;// 制造过来

	/**
	 * Pushes a message page over this popup without closing it; both callers in onTap return false
	 * straight after, so the popup stays for another try.
	 */
	private void showDialog(String message) {
		GameDialog dia = new GameDialog(5, 0);
		dia.setMessage(message);
		dia.setResultListener(new EquipExplainListener(this));
		GameView.getInstance().addPage(dia);
	}

	/**
	 * slotIcon0..2 are picked by a slot's holeType 0, 1 or 2, and emptySlotIcon is drawn for a
	 * null slot entry. All are loaded in onShow, so onDraw depends on onShow having run first.
	 */
	private Bitmap slotIcon0,slotIcon1,slotIcon2, emptySlotIcon, socketIcon, lockIcon;

	/**
	 * Paints only fields prepared in onShow and the refresh methods, computing nothing but colours
	 * and coordinates. The left column uses rows 28 px apart, with row k at posY+10+28k. Slots sit
	 * in a right column at posX+170, each 70 px tall, so slot 2 starts at posY+10+28+140 =
	 * posY+178.
	 */
	@Override
	public void onDraw(Canvas g) {
		// 画背景图片
		BitmapDrawer.drawAligned(g, this.paint, background, getPosX() - 4, getPosY() - 3,
				20);
		int currColor=0;
		/** 槽位显示*/
		Bitmap currIcon = null;
		// The loop bound guards a null slots array. slots.length decides how many slot rows
		// appear, and a null entry still gets a row with the empty icon and noItemText.
		for(int i=0;item.slots!=null&&i<item.slots.length;i++){
			if(item.slots[i]!=null){
				// Maps holeType 0, 1 and 2 to the three hole bitmaps; any other value leaves
				// currIcon as the previous iteration set it.
				switch(item.slots[i].holeType){
				case 0:
					currIcon=slotIcon0;
					break;
				case 1:
					currIcon=slotIcon1;
					break;
				case 2:
					currIcon=slotIcon2;
					break;
				}
				BitmapDrawer.drawAligned(g, this.paint, currIcon, getPosX()+170, getPosY() + 10+28+70*i, 20);
				
				// A socketed item's icon is drawn 3 px inside the hole frame; an empty hole
				// instead shows emptySlotText in red to its right.
				if(item.slots[i].item!=null){
					BitmapDrawer.drawAligned(
							g,
							this.paint,
							item.slots[i].item.icon,
							getPosX()+170+3, getPosY()+10+28+70*i+3, 20);
					
				}else{
					TextRenderer.drawGravityText(this.paint, g, emptySlotText, getPosX()+230, getPosY() + 10+28+70*i, Typeface.DEFAULT, Typeface.NORMAL, 0xFFFF0000, 20);
				}
				
			}else{
				BitmapDrawer.drawAligned(g, this.paint, emptySlotIcon, getPosX()+170, getPosY() + 10+28+70*i, 20);
				TextRenderer.drawGravityText(this.paint, g, noItemText, getPosX()+230, getPosY() + 10+28+70*i, Typeface.DEFAULT, Typeface.NORMAL, 0xFFFF0000, 20);
			}
			/** 槽位描述*/
			if(slotDetails!=null && slotDetails[i]!=null){
				// slotDetails[i] is only filled when slots[i] and its item are both non-null, so
				// this dereference relies on that pairing made in onShow and refreshAfterMake.
				// Quality 0, 1 and 2 give green, blue and purple for the socketed item's name;
				// other values keep the last colour set.
				switch(item.slots[i].item.quality){
				case 0:
					currColor=0xFF00FF00;
					break;
				case 1:
					currColor=0xFF0066CC;
					break;
				case 2:
					currColor=0xFFCC00FF;
					break;
				}
				TextRenderer.drawGravityText(this.paint, g, item.slots[i].item.name, getPosX()+230, getPosY() + 10+28+70*i, Typeface.DEFAULT, Typeface.NORMAL, currColor, 20);
				for (int j = 0; j < slotDetails[i].length; j++) {
					TextRenderer.drawGravityText(this.paint, g, slotDetails[i][j], this.getPosX()+230, getPosY() + 10+28+70*i+20+20*j, Typeface.DEFAULT, Typeface.NORMAL, 0xFFFFCC00, 20);
				}
			}
		}
		/** 名字,等级*/
		switch(item.rarity){
		// Same colour scale as the socketed items, keyed here by the card's rarity, which also
		// decides which per-rarity requirement array onShow reads.
		case 0:
			currColor=0xFF00FF00;
			break;
		case 1:
			currColor=0xFF0066CC;
			break;
		case 2:
			currColor=0xFFCC00FF;
			break;
		}
		TextRenderer.drawOutlinedText(this.paint, g, item.name, getPosX() + 10, getPosY() + 10, Typeface.DEFAULT, Typeface.NORMAL, currColor, 0, 20);
		// levelText is formatted from item.level in onShow and is drawn one row below the name.
		TextRenderer.drawGravityText(this.paint, g, levelText, getPosX() + 10, getPosY()+10+20+8, Typeface.DEFAULT, Typeface.NORMAL, 0xFFFFFF00, 20);
		// powerText stays null until refreshAfterMake, refreshPowerAfterChange or refreshValues
		// formats it, so a popup opened without any refresh shows no power.
		if (powerText != null) {
			TextRenderer.drawGravityText(this.paint, g, powerText,getPosX() + 90+20,getPosY() + 10, Typeface.DEFAULT, Typeface.NORMAL, 0xFFFFFF00, 20);
		}

		if (extraText != null) {
			// extraText is whatever string the opener assigned; it is drawn at size 16 in cyan at
			// the far right of the name row.
			TextRenderer.drawOutlinedText(this.paint, g, extraText, getPosX() + 90+220,getPosY() + 10, Typeface.DEFAULT, 16, 0xFF00FFFF, 0x00000000,20);
		}

		// Four label/value pairs fill rows 2 to 5, with labels in light blue at posX+10 and values
		// in white 90 px to the right.
		TextRenderer.drawGravityText(this.paint,g,explainLine1,getPosX() + 10,getPosY() +10+28*2,Typeface.DEFAULT,Typeface.NORMAL,0xFF00CCFF,20);
		TextRenderer.drawGravityText(this.paint,g,typeText,getPosX() + 10+90,getPosY() +10+28*2,Typeface.DEFAULT,Typeface.NORMAL,0xFFFFFFFF,20);
	
		TextRenderer.drawGravityText(this.paint,g,explainLine2,getPosX() + 10,getPosY() +10+28*3,Typeface.DEFAULT,Typeface.NORMAL,0xFF00CCFF,20);
		TextRenderer.drawGravityText(this.paint,g,bindingText,getPosX() + 10+90,getPosY() +10+28*3,Typeface.DEFAULT,Typeface.NORMAL,0xFFFFFFFF,20);
		
		TextRenderer.drawGravityText(this.paint,g,explainLine3,getPosX() + 10,getPosY() +10+28*4,Typeface.DEFAULT,Typeface.NORMAL,0xFF00CCFF,20);
		// item.needLevel is turned into plain digits by string concatenation.
		TextRenderer.drawGravityText(this.paint,g,item.needLevel+"",getPosX() + 10+90,getPosY() +10+28*4,Typeface.DEFAULT,Typeface.NORMAL,0xFFFFFFFF,20);
		
		TextRenderer.drawGravityText(this.paint,g,explainLine4,getPosX() + 10,getPosY() +10+28*5,Typeface.DEFAULT,Typeface.NORMAL,0xFF00CCFF,20);
		TextRenderer.drawGravityText(this.paint,g,menpaiText,getPosX() + 10+90,getPosY() +10+28*5,Typeface.DEFAULT,Typeface.NORMAL,0xFFFFFFFF,20);

		// Each requirement line is drawn only when onShow found a template for it, and
		// String.format puts the value string (one number or a low~high range) into the template.
		// The lines use fixed rows 6, 7 and 8, so a missing first requirement leaves a gap rather
		// than moving the others up.
		if (this.requirementText1 != null && !this.requirementText1.equals("")) {
			TextRenderer.drawGravityText(this.paint, g, String.format(
					requirementText1, this.requirementValue1), this.getPosX() + 10, getPosY()
					+ 10 + 28 * 6, Typeface.DEFAULT, Typeface.NORMAL, 0xFFCCCCFF, 20);
		}
		if (this.requirementText2 != null && !this.requirementText2.equals("")) {
			TextRenderer.drawGravityText(this.paint, g, String.format(
					requirementText2, this.requirementValue2), this.getPosX() + 10, getPosY()
					+ 10 + 28 * 7, Typeface.DEFAULT, Typeface.NORMAL, 0xFFCCCCFF, 20);
		}
		if (this.requirementText3 != null && !this.requirementText3.equals("")) {
			TextRenderer.drawGravityText(this.paint, g, String.format(
					requirementText3, this.requirementValue3), this.getPosX() + 10, getPosY()
					+ 10 + 28 * 8, Typeface.DEFAULT, Typeface.NORMAL, 0xFFCCCCFF, 20);
		}

		/** 属性加成 */
		if(attributeLines!=null){
			// Attribute lines start at posY+262, which equals row 9 (10+28*9), directly under the
			// third requirement row, and continue 28 px apart.
			for (int n = 0; n < attributeLines.length; n++) {
				TextRenderer.drawGravityText(this.paint, g, attributeLines[n], this.getPosX()+10,	getPosY() + 10 + 252 + 28 * n, Typeface.DEFAULT, Typeface.NORMAL, 0xFFFFCC00,20);
			}
		}

		// Chat and sell share one flag. Sell is also hidden unless sellableByQuality at the card's
		// rarity is above zero, the same test onTap uses to ignore a press on it.
		if (showChatButtons) {
			chatButton.setBitmap(chatButton.getBitmap());
			chatButton.draw(g, this.paint);
			if(item.sellableByQuality[item.rarity]>0){
				sellButton.setBitmap(sellButton.getBitmap());
				sellButton.draw(g, this.paint);	
			}
		}

		// Equip and unequip share base position (400, 410), so with both flags set they overlap;
		// onTap gives equip precedence.
		if (showEquipButton) {
			equipButton.setBitmap(equipButton.getBitmap());
			equipButton.draw(g, this.paint);
		}
		if (showUnequipButton) {
			unequipButton.setBitmap(unequipButton.getBitmap());
			unequipButton.draw(g, this.paint);
		}

	}

	private SpriteItem equipButton;

	private SpriteItem unequipButton;

	/**
	 * Set by the opener; onTap only tests it when showEquipButton is false.
	 */
	public boolean showUnequipButton;

	public boolean showEquipButton;

	public String extraText;

	/**
	 * Enables both the chat-share and sell buttons, in drawing and in tap handling.
	 */
	public boolean showChatButtons;

	private String explainLine1, explainLine2,explainLine3, explainLine4;

	private String typeText;// 装备类型

	private String bindingText;// 绑定类型

	private String menpaiText;// 门派

	private String extraLabel1, extraLabel2,extraLabel3, extraLabel4;

	private String noItemText;// 槽位为空时的文字

	private String emptySlotText;// 槽位未镶嵌时的文字

	private String levelText;

	/**
	 * Null until a refresh method formats item.power into it; onDraw skips it while null.
	 */
	private String powerText;// 战力

	private SpriteItem chatButton;

	private SpriteItem sellButton;// 卖按钮

	/**
	 * A template is set only when the requirement code parses to kind 1 or 3, and its line is
	 * drawn only while the template is non-empty.
	 */
	private String requirementText1, requirementText2, requirementText3;// 需求文字模板

	private String requirementValue1, requirementValue2, requirementValue3;// 需求值

	/** 属性加成 */
	private String[] attributeLines;

	/**
	 * Tap region for onTap: a tap inside is handled as a button press or a close, and one outside
	 * goes to onOutsideTouch.
	 */
	private SyRectF bounds14;

	/** 槽位信息*/
	String[][] slotDetails;

	/**
	 * Prepares every field that onDraw and onTap read, so item must already be set through
	 * setItem; item is dereferenced throughout and a null card throws a NullPointerException.
	 */
	@Override
	public void onShow() {
		setSubViewKeys(new String[] { "MenuEquipExplain", "MenuEquipExplain2" });
		
		// Made-equipment path: three requests keyed by item.id (codes 370, 368 and 1410) go out,
		// and the pending flags arm the two refresh methods. Slot descriptions and attribute lines
		// are left to those refreshes rather than built from the card now.
		if (madeMode) {
			MiscUtil.logInfo(this.getClass(), "-----madeId = " + item.id);
			GameView.getInstance().sendRequest(new RoleBagRequest((short) 370, GameData.getInstance().getPlayer().playerId, item.id));
			MiscUtil.logInfo(this.getClass(), "madeEquipId "+item.id);
			GameView.getInstance().sendRequest(new MadeEquipRequest((short) 368, GameData.getInstance().getPlayer().playerId, item.id));
			GameView.getInstance().sendRequest(new IntKeyRequest((short) 1410, item.id));
			pendingRefresh = true;
			pendingPowerRefresh = true;
		} else {
			if(item.slots!=null){
				// Allocated with five rows whatever slots.length is, and indexed in parallel with
				// slots. A row stays null when its slot or socketed item is null, which onDraw
				// treats as no description.
				slotDetails=new String[5][];
				for(int i=0;i<item.slots.length;i++){
					if(item.slots[i]!=null&&item.slots[i].item!=null){
						slotDetails[i]=EffectText.describeSlots(item.slots[i].item);
					}
				}
			}
			// Only strictly positive stats become lines; see buildAttributeLines.
			this.attributeLines = this.buildAttributeLines(item);
		}

		this.bounds14 = new SyRectF(215,30,585,460);// 弹出菜单的大小
		
		// 位置与大小
		setInitialized(true);
		// Popup origin is (215, 30) and size is 370 by 420. onDraw offsets everything from getPosX
		// and getPosY, and the background is drawn 4 px left of and 3 px above that origin.
		setX(20+195);
		setY(20+10);
		setWidth(16+354);
		setHeight(24+396);
		// The buttons share one baseline at y=410: chat at x=280, equip and unequip both at 400,
		// sell at 520, 120 px apart.
		this.chatButton = new SpriteItem();
		this.chatButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder22	+ UiResourceNames.menupackageButtonZs1, "SUBPAGE_IMG", true, getContext2()));
		this.chatButton.setBaseX(400-120);
		this.chatButton.setBaseY(410);
		this.chatButton.setAlign(1);
		
		this.equipButton = new SpriteItem();
		this.equipButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30	+ UiResourceNames.otherButtonZb1, "SUBPAGE_IMG", true, getContext2()));
		this.equipButton.setBaseX(400);
		this.equipButton.setBaseY(410);
		this.equipButton.setAlign(1);
		
		this.unequipButton = new SpriteItem();
		this.unequipButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30	+ UiResourceNames.otherButtonXiexia1, "SUBPAGE_IMG", true, getContext2()));
		this.unequipButton.setBaseX(400);
		this.unequipButton.setBaseY(410);
		this.unequipButton.setAlign(1);
		
		this.sellButton = new SpriteItem();
		this.sellButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder22	+ UiResourceNames.menupackageButtonMc1, "SUBPAGE_IMG", true, getContext2()));
		this.sellButton.setBaseX(400+120);
		this.sellButton.setBaseY(410);
		this.sellButton.setAlign(1);
		
		explainLine1 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain1);
		explainLine2 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain2);
		explainLine3 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain3);
		explainLine4 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain4);

		// The format argument is item.level, not any requirement value.
		this.levelText = String.format(getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain22),item.level);

		// 背景图片
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+ UiResourceNames.otherBlackBackground1, "SUBPAGE_IMG", true, getContext2());

		// The chained assignment gives emptySlotIcon the equip-button bitmap. slotIcon0 is
		// replaced by the first hole bitmap on the next statement, so only emptySlotIcon keeps
		// this first load.
		this.emptySlotIcon=slotIcon0=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, getContext2());
		slotIcon0=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+ UiResourceNames.otherHole1, "SUBPAGE_IMG", true, getContext2());
		slotIcon1=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+ UiResourceNames.otherHole2, "SUBPAGE_IMG", true, getContext2());
		slotIcon2=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+ UiResourceNames.otherHole3, "SUBPAGE_IMG", true, getContext2());
		this.socketIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherStar, "SUBPAGE_IMG", true, getContext2());

		this.lockIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherStar1, "SUBPAGE_IMG", true, getContext2());

		// Each of the three requirement blocks runs only for a code that is non-null, non-empty
		// and not "-1". Element 0 of parseLevelTable's result picks the template kind (1 for an
		// attribute template, 3 for an effect template), and element 2 is the id passed to the
		// lookup. Any other kind leaves the template null, so that line is never drawn.
		int[] lv;
		// 第一条需求
		if (item.requirementCode1 != null && !item.requirementCode1.equals("") && !item.requirementCode1.equals("-1")) {
			lv = EffectText.parseLevelTable(item.requirementCode1);
			if(lv[0]==1){
				this.requirementText1 = EffectText.getAttrTemplate(lv[2], false);
			}else if(lv[0]==3){
				this.requirementText1 = EffectText.getEffectTemplate(lv[2]);
			}
			if (madeMode) {
				this.requirementValue1 = item.value1 + "";
			} else {
				// Outside madeMode the shown value depends on rarity. A two-element array becomes
				// a range, so {10, 20} gives "10~20", and a one-element array {15} gives "15". Any
				// other length, or a rarity outside 0..2, leaves the value null.
				switch (item.rarity) {// 单层值或 区间值
				case 0:
					if (item.requirement1Quality0.length == 2) {
						this.requirementValue1 = item.requirement1Quality0[0] + "~"
								+ item.requirement1Quality0[1];
					} else if (item.requirement1Quality0.length == 1) {
						this.requirementValue1 = (item.requirement1Quality0[0] + "");
					}
					break;
				case 1:
					if (item.requirement1Quality1.length == 2) {
						this.requirementValue1 = item.requirement1Quality1[0] + "~"
								+ item.requirement1Quality1[1];
					} else if (item.requirement1Quality1.length == 1) {
						this.requirementValue1 = (item.requirement1Quality1[0] + "");
					}
					break;
				case 2:
					if (item.requirement1Quality2.length == 2) {
						this.requirementValue1 = item.requirement1Quality2[0] + "~"
								+ item.requirement1Quality2[1];
					} else if (item.requirement1Quality2.length == 1) {
						this.requirementValue1 = (item.requirement1Quality2[0] + "");
					}
					break;
				}
			}
		}
		// 第二条需求
		if (item.requirementCode2 != null && !item.requirementCode2.equals("") && !item.requirementCode2.equals("-1")) {
			// Same rules as the first requirement, reading value2 or the requirement2 arrays.
			lv = EffectText.parseLevelTable(item.requirementCode2);
			if(lv[0]==1){
				this.requirementText2 = EffectText.getAttrTemplate(lv[2], false);
			}else if(lv[0]==3){
				this.requirementText2 = EffectText.getEffectTemplate(lv[2]);
			}
			
			if (madeMode) {
				this.requirementValue2 = item.value2 + "";
			} else {
				switch (item.rarity) {
				case 0:
					if (item.requirement2Quality0.length == 2) {
						this.requirementValue2 = item.requirement2Quality0[0] + "~"+ item.requirement2Quality0[1];
					} else if (item.requirement2Quality0.length == 1) {
						this.requirementValue2 = item.requirement2Quality0[0] + "";
					}
					break;
				case 1:
					if (item.requirement2Quality1.length == 2) {
						this.requirementValue2 = item.requirement2Quality1[0] + "~"+ item.requirement2Quality1[1];
					} else if (item.requirement2Quality1.length == 1) {
						this.requirementValue2 = item.requirement2Quality1[0] + "";
					}
					break;
				case 2:
					if (item.requirement2Quality2.length == 2) {
						this.requirementValue2 = item.requirement2Quality2[0] + "~"+ item.requirement2Quality2[1];
					} else if (item.requirement2Quality2.length == 1) {
						this.requirementValue2 = item.requirement2Quality2[0] + "";
					}
					break;
				}
			}
		}
		// 第三条需求
		if (item.requirementCode3 != null && !item.requirementCode3.equals("") && !item.requirementCode3.equals("-1")) {
			// Same rules as the first requirement, reading value3 or the requirement3 arrays.
			lv = EffectText.parseLevelTable(item.requirementCode3);
			if(lv[0]==1){
				this.requirementText3 = EffectText.getAttrTemplate(lv[2], false);
			}else if(lv[0]==3){
				this.requirementText3 = EffectText.getEffectTemplate(lv[2]);
			}
			if (madeMode) {
				this.requirementValue3 = item.value3 + "";
			} else {
				switch (item.rarity) {
				case 0:
					if (item.requirement3Quality0.length == 2) {
						this.requirementValue3 = item.requirement3Quality0[0] + "~" + item.requirement3Quality0[1];
					} else if (item.requirement3Quality0.length == 1) {
						this.requirementValue3 = item.requirement3Quality0[0] + "";
					}
					break;
				case 1:
					if (item.requirement3Quality1.length == 2) {
						this.requirementValue3 = item.requirement3Quality1[0] + "~" + item.requirement3Quality1[1];
					} else if (item.requirement3Quality1.length == 1) {
						this.requirementValue3 = item.requirement3Quality1[0] + "";
					}
					break;
				case 2:
					if (item.requirement3Quality2.length == 2) {
						this.requirementValue3 = item.requirement3Quality2[0] + "~" + item.requirement3Quality2[1];
					} else if (item.requirement3Quality2.length == 1) {
						this.requirementValue3 = item.requirement3Quality2[0] + "";
					}
					break;
				}
			}
		}

		// The switches below turn numeric codes into resource strings; a code outside a switch's
		// cases leaves its field null.
		switch (item.equipType) {
		case 0:
			this.typeText =getContext2().getResources().getString(R.string.xxtx_EquipmentType0);
			break;
		case 1:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType1);
			break;
		case 2:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType2);
			break;
		case 3:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType3);
			break;
		case 4:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType4);
			break;
		case 5:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType5);
			break;
		case 6:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType6);
			break;
		case 7:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType7);
			break;
		case 8:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType8);
			break;
		case 9:
			this.typeText = getContext2().getResources().getString(R.string.xxtx_EquipmentType9);
			break;
		}

		switch (item.bind) {
		case 0:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType0);
			break;
		case 1:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType1);
			break;
		case 2:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType2);
			break;
		case 3:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType3);
			break;
		}
		
		switch (item.menpai) {
		case 0:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai0);
			break;
		case 1:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai1);
			break;
		case 2:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai2);
			break;
		case 3:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai3);
			break;
		case 4:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai4);
			break;
		case 5:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai5);
			break;
		case 6:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai6);
			break;
		case 7:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai7);
			break;
		case 8:
			this.menpaiText = getContext2().getResources().getString(R.string.xxtx_Menpai8);
			break;
		}

		if (item.equipType != 0 && item.equipType != 8 && item.equipType != 9) {
			this.extraLabel1 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain5);
			this.extraLabel2 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain6);
			this.extraLabel3 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain7);
			this.extraLabel4 = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain8);
		}

		this.noItemText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain14);

		this.emptySlotText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain15);

		// Guide steps 15 and 103 are shown before the two-part guide is finished. Other steps
		// only finish it.
		if(GameData.getInstance().guideIndex == 15
				|| GameData.getInstance().guideIndex == 103) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		TutorialGuide.finishStageTwoGuide();
		super.setBounds(new SyRectF(0,0,800,480));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	/**
	 * A tap inside bounds14 ends in a button action, a dialog, a close, or an ignored sell press.
	 * Branches are checked in the order chat, sell, equip, unequip, so a press that misses chat
	 * and sell falls through to the equip or unequip branch, whose remaining paths close the
	 * popup.
	 */
	@Override
	public boolean onTap(MotionEvent e) {		
		// 点击或拖动在 菜单范围内
		if (this.bounds14.contains(e.getX(),	e.getY())) {
			if (this.showChatButtons) {
				// Shares the card in chat. Its record is encoded by ItemCodec.encodeRecord and
				// sent with request 616 together with the player's id, name and chat flag; then
				// the chat page opens and this popup closes.
				if (this.chatButton.onPress(e.getX(), e.getY())) {
					MenuChat chat = new MenuChat();
					GameView
							.getInstance()
							.sendRequest(
									new ChatRequest((short) 616, GameData
											.getInstance().getPlayer().playerId,
											GameData.getInstance().getPlayer().playerName,
											-1L, null,
											GameData.getInstance().getPlayer().chatFlag,
											ItemCodec.encodeRecord(item), 1, -1));
					GameView.getInstance().addPage(chat);
					onClose(this);
					return true;
				}
				if (this.sellButton.onPress(e.getX(), e.getY())) {
					// Mirrors the draw test: a press on a hidden sell button is ignored and the
					// popup stays open.
					if(item.sellableByQuality[item.rarity] < 1) {
						return false;
					}
					MenuSell sell = new MenuSell();
					sell.item = item;
					GameView.getInstance().addPage(sell);
					onClose(this);
					return true;
				}
			}
			if (this.showEquipButton) {
				if (this.equipButton.onPress(e.getX(), e.getY())) {
					// 装备限制判断
					if(item.menpai != 0 && item.menpai != GameData.getInstance().getPlayer().menpai) {
						showDialog(getContext2().getString(R.string.xxtx_menuequip_info2));
						return false;
					}
					// Level is checked after menpai, so a card that fails both reports only the
					// menpai message.
					if (item.requiredLevel>(GameData.getInstance().getPlayer().level)) {// 等级不足
						showDialog(getContext2().getString(R.string.xxtx_menuequip_info1));
						return false;
					} else {
						// A bagIndex of -1 means the bag position is unknown, so it is looked up
						// by id in the bag equipment list. If no card matches, -1 is sent unchanged.
						if(item.bagPosition==-1){
							Vector list = GameData.getInstance().getBagEquipList();
							CardInfo info;
							for (int n = 0; n < list.size(); n++) {
								info = ((CardInfo) list.elementAt(n));
								if (item.id == info.id) {
									item.bagPosition = info.bagPosition;
									break;
								}
							}
						}
						// Request 288 carries the player id, the bag position and the card id;
						// onClose below then runs as for any other tap in this branch.
						GameView.getInstance().sendRequest(new LongIntIntBigRequest((short) 288, GameData
										.getInstance().getPlayer().playerId, item.bagPosition,item.id));// 装备
					}
					
				}
				// Reached after a successful equip and also after a tap that missed the equip
				// button, so either one closes the popup.
				onClose(this);
			} else if (this.showUnequipButton) {
				// Sends request 290 with the player id and card id, then closes through closePage;
				// a miss closes through onClose instead.
				if (this.unequipButton.onPress(e.getX(), e.getY())) {
					GameView.getInstance().sendRequest(new LongIntRequest2((short) 290, GameData
							.getInstance().getPlayer().playerId, item.id));
					GameView.getInstance().closePage(this);
				} else {
					onClose(this);
				}
			} else {
				onClose(this);
			}
			return true;
		} else {
			// A tap outside the region goes to the base outside-touch handling, with this page
			// passed along.
			super.onOutsideTouch(e,this);
			return false;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	private CardInfo item;

	/**
	 * Collects one line per strictly positive stat, in the fixed order outer/inner attack,
	 * outer/inner defense, outer/inner skill; zero or negative stats are skipped. For example,
	 * outerAttack 12 and innerDefense 5 with the others 0 give two lines, ending "+12" and "+5".
	 * With no positive stat the result is an empty array, so onDraw draws no attribute rows.
	 */
	public String[] buildAttributeLines(CardInfo item) {
		Vector lines = new Vector();
		if (item.outerAttack > 0) {
			lines.add("\u5916\u653b +" + item.outerAttack);
		}
		if (item.innerAttack > 0) {
			lines.add("\u5185\u653b +" + item.innerAttack);
		}
		if (item.outerDefense > 0) {
			lines.add("\u5916\u9632 +" + item.outerDefense);
		}
		if (item.innerDefense > 0) {
			lines.add("\u5185\u9632 +" + item.innerDefense);
		}
		if (item.outerSkill > 0) {
			lines.add("\u5916\u62db +" + item.outerSkill);
		}
		if (item.innerSkill > 0) {
			lines.add("\u5185\u62db +" + item.innerSkill);
		}
		String[] arr = new String[lines.size()];
		for (int n = 0; n < arr.length; n++) {
			arr[n] = (String) lines.elementAt(n);
		}
		return arr;
	}

	/**
	 * Must be called before onShow. The popup keeps this reference, so equip writes a resolved
	 * bagPosition back into the caller's card.
	 */
	public void setItem(CardInfo item) {
		this.item = item;
	}
	
	/** 刷新槽位信息和战力 */
	private boolean pendingRefresh;
	/**
	 * Does its work at most once per onShow in madeMode, since the flag is set only there and is
	 * cleared here first. It rebuilds slotDetails from item.slots and formats the power, but skips
	 * both when slots is null; the flag is still cleared.
	 */
	public void refreshAfterMake() {
		if(pendingRefresh) {
			pendingRefresh = false;
			
			if(item.slots!=null){
				slotDetails=new String[5][];
				for(int i=0;i<item.slots.length;i++){
					if(item.slots[i]!=null&&item.slots[i].item!=null){
						slotDetails[i]=EffectText.describeSlots(item.slots[i].item);
					}
				}
				
				this.powerText = String.format(getContext2().getString(R.string.xxtx_menu_game_power), item.power);
			}
		}
	}
	
	private boolean pendingPowerRefresh;
	/** 刷新属性加成和战力 */
	public void refreshPowerAfterChange() {
		// Same once-only flag rule as refreshAfterMake. A card with level below 1 clears the flag
		// and returns, leaving attribute lines and power unchanged, with no later retry.
		if(pendingPowerRefresh) {
			pendingPowerRefresh = false;
			
			if(item.level < 1) return;
			
			this.attributeLines = this.buildAttributeLines(item);
			
			this.powerText = String.format(getContext2().getString(R.string.xxtx_menu_game_power), item.power);
		}
	}
	
	/** 更新战力、需求值和绑定类型 */
	public void refreshValues() {
		// Unlike the other refreshes, this runs on every call. It replaces each shown requirement
		// value with the single item.valueN, but only for requirements that have a template, so a
		// range shown earlier such as "10~20" becomes one number. The binding text is also
		// re-resolved from item.bind.
		this.powerText = String.format(getContext2().getString(R.string.xxtx_menu_game_power), item.power);
		
		if (this.requirementText1 != null && !this.requirementText1.equals("")) {
			this.requirementValue1 = item.value1 + "";
		}
		if (this.requirementText2 != null && !this.requirementText2.equals("")) {
			this.requirementValue2 = item.value2 + "";
		}
		if (this.requirementText3 != null && !this.requirementText3.equals("")) {
			this.requirementValue3 = item.value3 + "";
		}
		
		switch (item.bind) {
		case 0:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType0);
			break;
		case 1:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType1);
			break;
		case 2:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType2);
			break;
		case 3:
			this.bindingText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType3);
			break;
		}
	}

	/**
	 * Returns the card reference set by setItem, including any bagPosition that equip wrote into
	 * it.
	 */
	public CardInfo getItem() {
		return item;
	}
}
