/*
 * A sub-view that shows two tabs of stage cards (one built from primaryDefs, one from
 * secondaryDefs) along with stamina, a reward button and action buttons, and turns taps into
 * network requests or new pages. onShow loads the bitmaps and creates the buttons, then builds one
 * CardCopy per def and fills in the stage-limit text. After that, onUpdate, onDraw and the touch
 * handlers only touch the card list that matches tabIndex. The fields selectedCard, dropsVisible
 * and dropsPending are public and are set from outside; onUpdate loads the drop items when asked,
 * and onDraw and onTap read the selection. The defs, reward statuses and limitStage must be set
 * before onShow runs.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MonsterInfo;
import com.ralrimex.game.model.IconEntry2;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterCopyPVERequest;
import com.ralrimex.net.IntPairSmallRequest;
import com.ralrimex.net.PlayerIdRequestH;
import com.ralrimex.net.PurchaseRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * The state is shared across callbacks: tabIndex picks which card list is live, and selectedCard
 * drives the highlight, the drops and every action button.
 */
public class MenuCopy2 extends SubViewInterface {
	private Vector primaryCards; // 普通副本卡牌
	
	private Vector secondaryCards; // 精英副本卡牌
	
	private Bitmap frameBitmap;
	private Bitmap selectedCardFrame;
	private Bitmap dropHighlight; // 选中副本的高亮框
	private Bitmap normalCardFrame;
	/**
	 * Null means nothing is selected; the start, enter and sweep buttons check for that. loadDrops
	 * and the highlight in onDraw dereference it without a check, so it must be set before
	 * dropsPending or dropsVisible is set to true.
	 */
	public MonsterInfo selectedCard;
	/**
	 * When true, onDraw reads selectedCard.slot. Switching tabs sets this back to false and clears
	 * selectedCard in the same step.
	 */
	public boolean dropsVisible;
	private Bitmap bottomDecor;
	private Bitmap titleIcon;
	/**
	 * setRewardButton replaces this with a new SpriteItem on each call. onDraw draws it with no
	 * null check, so onShow must create it, which only happens when tabIndex is 0 or 1.
	 */
	public SpriteItem rewardButton;
	private Bitmap decorIcon;
	public Bitmap rewardIcon1;
	public Bitmap rewardIcon2;
	public Bitmap rewardIcon3;
	private Bitmap tab1Pressed;
	private Bitmap tab2Pressed;
	private Bitmap tab1Background;
	private Bitmap tab2Background;
	
	private SpriteItem tab1Button;
	private SpriteItem tab2Button;
	private SpriteItem refillButton;
	private SpriteItem startButton;
	private SpriteItem sweepButton;
	private SpriteItem enterButton;
	private SpriteItem infoButton;
	
	/**
	 * A resource format string. onDraw fills it with primaryCount or secondaryCount, depending on
	 * the tab.
	 */
	private String countFormat;
	/**
	 * The staminaCost of the first primary def, set in onShow. It stays 0 when primaryDefs is
	 * empty.
	 */
	private int primaryCount;
	private int secondaryCount;
	private Bitmap coinIcon;
	
	/**
	 * Must be non-null before onShow, which calls size() on it. refreshCards matches these defs to
	 * existing cards by copyId.
	 */
	public Vector primaryDefs;
	public Vector secondaryDefs;
	/**
	 * Created in onShow. loadDrops clears it and refills it from selectedCard.dropId.
	 */
	public Vector drops; // 掉落物品List
	private Bitmap lockedCardFrame;
	/**
	 * Defaults to 0. Any value other than 0 or 1 makes update, draw and touch skip both card
	 * lists.
	 */
	private int tabIndex; // tab索引 0 -普通 1-精英
	/**
	 * Extra pixels added between neighbouring drop items in onDraw.
	 */
	private int spacing = 15;

	@Override
	public void onUpdate() {
		// The flag is cleared before loading, so the load runs once per request on the update
		// pass, even if loadDrops throws.
		if (dropsPending) {
			dropsPending = false;
			loadDrops();
		}
		
		switch (tabIndex) { // tabIndex
		case 0: // 原始卡牌
			for (int index = 0, n = primaryCards.size(); index < n; index++) {
				((CardCopy) primaryCards.get(index)).update();
			}
			break;
		case 1: // 精英卡牌
			for (int index = 0, n = secondaryCards.size(); index < n; index++) {
				((CardCopy) secondaryCards.get(index)).update();
			}
			break;
		}
	}

	/**
	 * Splits dropId on commas and turns each part into a CardCopyDrop through
	 * GameData.loadFubenDrop. For example, "3,7" gives two drops, for ids 3 and 7. Each part goes
	 * straight to Integer.parseInt, so a part with spaces such as " 7" throws
	 * NumberFormatException. A null or blank dropId returns early and keeps the previous drops.
	 */
	private void loadDrops() {
		MiscUtil.logInfo(this.getClass(), ">>>>>><<<<<<<<");
		if (selectedCard.dropId == null || selectedCard.dropId.trim().equals("")) {
			return;
		}
		
		MiscUtil.logInfo(this.getClass(), ">>>>>> choiceCopy.dropId" + selectedCard.dropId);
		String[] ids = selectedCard.dropId.split(",");
		if (drops!=null){
			drops.clear();
		}
		for (int i = 0; i < ids.length; i++) {
			MiscUtil.logInfo(this.getClass(), ">>>>>> ids" + ids[i]);
			IconEntry2 entry = GameData.getInstance().loadFubenDrop(Integer.parseInt(ids[i]));
			CardCopyDrop cardDrop = new CardCopyDrop();
			// Only logs. entry must be non-null, because entry.name is read here.
			if (entry.name != null) {
				MiscUtil.logInfo(this.getClass(), "<<<<<<<<<i" + i);
			}

			cardDrop.drop = entry;
			
			// The context is set before initView, which runs next.
			cardDrop.setContext(getContext2());
			cardDrop.initView();
			drops.add(cardDrop);
		}
	}
      
	@Override
	public void onDestroy() {
		// Only guide step 130 is moved forward, to 131, when this page is destroyed.
		if(GameData.getInstance().guideIndex == 130) {
			GameData.getInstance().guideIndex=131;
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
	}
    /** 为 true 时，下次更新时重新加载选中副本的掉落物品 */
    public boolean dropsPending;
    
	@Override
	public void onShow() {
		// Every image is fetched through BitmapDrawer's cache under the "SUBPAGE_IMG" key, using
		// the sub-page context.
		frameBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground2,
				"SUBPAGE_IMG", true, getContext2());
		
		titleIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32
				+ UiResourceNames.menucopy2FontTitle, "SUBPAGE_IMG", true,
				getContext2());
		selectedCardFrame = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2BottomLimit,
				"SUBPAGE_IMG", true, getContext2());
		dropHighlight = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2BottomXuan,
				"SUBPAGE_IMG", true, getContext2());
		normalCardFrame = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherStar,
				"SUBPAGE_IMG", true, getContext2());
		lockedCardFrame = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2Num,
				"SUBPAGE_IMG", true, getContext2());
		coinIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32
				+ UiResourceNames.menucopy2FontTl, "SUBPAGE_IMG", true,
				getContext2());
		decorIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32
				+ UiResourceNames.menucopy2FontReward, "SUBPAGE_IMG", true,
				getContext2());
		bottomDecor = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2BottomDiao,
				"SUBPAGE_IMG", true, getContext2());
		tab1Background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2ButtonNormal1,
				"SUBPAGE_IMG", true, getContext2());
		tab1Pressed = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2ButtonNormal2,
				"SUBPAGE_IMG", true, getContext2());
		tab2Background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32
				+ UiResourceNames.menucopy2ButtonHard1, "SUBPAGE_IMG", true,
				getContext2());
		tab2Pressed = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32
				+ UiResourceNames.menucopy2ButtonHard2, "SUBPAGE_IMG", true,
				getContext2());
		rewardIcon1 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther5, "SUBPAGE_IMG", true,
				getContext2());
		rewardIcon2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther4, "SUBPAGE_IMG", true,
				getContext2());
		rewardIcon3 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther2, "SUBPAGE_IMG", true,
				getContext2());
		// The first tab starts with its pressed image and the second with its normal image, which
		// is the look for tabIndex 0.
		tab1Button = new SpriteItem();
		tab1Button.setBitmap(tab1Pressed);
		tab1Button.setBaseX(getPosX() + 66);
		tab1Button.setBaseY(getPosY() + 85);
		tab1Button.setAlign(33);
		tab2Button = new SpriteItem();
		tab2Button.setBitmap(tab2Background);
		// The second tab sits 80 px to the right of the first, on the same baseline.
		tab2Button.setBaseX(getPosX() + 66 + 80);
		tab2Button.setBaseY(getPosY() + 85);
		tab2Button.setAlign(33);
		tab2Button.setBitmap(tab2Background);
		enterButton = new SpriteItem();
		enterButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2ButtonEnter,
				"SUBPAGE_IMG", true, getContext2()));
		// The bottom action row is at y+425: info at x+65, start at 453, enter at 553 and sweep at
		// 653.
		enterButton.setBaseX(getPosX() + 553);
		enterButton.setBaseY(getPosY() + 425);
		infoButton = new SpriteItem();
		infoButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.copyinfoFolder
						+ UiResourceNames.menucopyinfoButtonInfo,
				"SUBPAGE_IMG", true, getContext2()));
		infoButton.setBaseX(getPosX() + 65);
		infoButton.setBaseY(getPosY() + 425);
		startButton = new SpriteItem();
		startButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2ButtonTeam,
				"SUBPAGE_IMG", true, getContext2()));
		startButton.setBaseX(getPosX() + 453);
		startButton.setBaseY(getPosY() + 425);
		sweepButton = new SpriteItem();
		sweepButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32
						+ UiResourceNames.menucopy2ButtonShao,
				"SUBPAGE_IMG", true, getContext2()));
		sweepButton.setBaseX(getPosX() + 653);
		sweepButton.setBaseY(getPosY() + 425);
		refillButton = new SpriteItem();
		refillButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonGoumai2,
				"SUBPAGE_IMG", true, getContext2()));
		refillButton.setBaseX(getPosX() + 660);
		refillButton.setBaseY(getPosY() + 45);
		
		primaryCards = new Vector();
		secondaryCards = new Vector();
		drops = new Vector();
		// Cards go in a grid of five per row. Example: with 140×98 images, i=6 sits in column 1,
		// row 1, at (x+30+150, y+100+117). These are the same 150 px and 117 px steps that the
		// highlight in onDraw uses.
		int nCtrl = primaryDefs.size();
		for (int i = 0; i < nCtrl; i++) {
			MonsterInfo item = (MonsterInfo)primaryDefs.get(i);
			CardCopy card = new CardCopy();
			card.copy = item;
			// Only the first def's staminaCost feeds the count text drawn in onDraw.
			if(i==0){
				primaryCount=item.staminaCost;
			}
			card.menu = this;
			card.cardImage = BitmapDrawer.getCachedBitmap("copy/"+item.iconName, "SUBPAGE_IMG", true, getContext2());
			card.starIcon = normalCardFrame;
			card.disabledIcon = selectedCardFrame;
			card.placeholderIcon = lockedCardFrame;
			// This is overwritten on each pass, so after the loop title holds the last primary
			// def's name. Tab taps later set it to the first card's name.
			title = item.name;
			int offsetX = (i % 5) * (card.cardImage.getWidth() + 10);
			int offsetY = (i / 5) * (card.cardImage.getHeight() + 19);
			int posX = getPosX() + 30 + offsetX;
			int posY = getPosY() + 100 + offsetY;
			card.setX(posX);
			card.setY(posY);
			card.initView();
			primaryCards.add(card);
		}
		
		nCtrl = secondaryDefs.size();
		for (int i = 0; i < nCtrl; i++) {
			MonsterInfo item = (MonsterInfo)secondaryDefs.get(i);
			CardCopy card = new CardCopy();
			card.copy = item;
			if(i==0){
				secondaryCount=item.staminaCost;
			}
			card.menu = this;
			card.cardImage = BitmapDrawer.getCachedBitmap("copy/"+item.iconName, "SUBPAGE_IMG", true, getContext2());
			card.starIcon = normalCardFrame;
			card.disabledIcon = selectedCardFrame;
			card.placeholderIcon = lockedCardFrame;
			int offsetX = (i % 5) * (card.cardImage.getWidth() + 10);
			int offsetY = (i / 5) * (card.cardImage.getHeight() + 19);
			int posX = getPosX() + 30 + offsetX;
			int posY = getPosY() + 100 + offsetY;
			card.setX(posX);
			card.setY(posY);
			card.initView();
			secondaryCards.add(card);
		}
		
		countFormat = getContext2().getString(R.string.xxtx_menucopy2_info5);
		
		// The reward button image comes from the status of the tab that is open when the page is
		// shown.
		switch(tabIndex){//tabIndex
		case 0://原始卡牌
			setRewardButton(rewardStatus1);
			break;
			
		case 1://精英卡牌
			setRewardButton(rewardStatus2);
			break;
		}
		
		// limitStage selects the header and the formatted detail line. Case 16 sets only the
		// detail and leaves limitTitle unchanged. Unlisted values leave both as they were, and
		// onDraw skips them while they are null.
		switch(limitStage) {
		case 13:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info3);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),30);
			break;
		case 16:
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),15);
			break;
		case 19:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info2);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),25);
			break;
		case 20:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info1);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),20);
			break;
		case 21:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info4);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),35);
			break;
		case 22:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info5);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),40);
			break;
		case 23:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info6);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),45);
			break;
		case 24:
			limitTitle=getContext2().getString(R.string.xxtx_menucopy2_limit_info7);
			limitDetail=String.format(getContext2().getString(R.string.xxtx_menucopy2_limit_info),50);
			break;
		}
		
		MiscUtil.logInfo(this.getClass(), ">>>>>> guideIndex " + GameData.getInstance().guideIndex);
		// The guide is shown again here only when its index is 113 or 124.
		if (GameData.getInstance().guideIndex == 113 || GameData.getInstance().guideIndex == 124) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		
		TutorialGuide.advanceCopyGuideToStepThree();
		
		// The base init is given the back-button images, placed at offset (746, 7).
		super.init(true,
				false,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2, 746, 7);
	}
	
	// 用最新的副本数据刷新卡牌
	public void refreshCards(){
		// Swaps in fresh defs by matching copyId, checking every def against every card. Cards
		// with no matching def keep their old data. A def with no card is ignored, and images and
		// positions are not rebuilt. Afterwards the reward button is rebuilt from the current
		// tab's status.
		int nCtrl = primaryDefs.size();
		for (int i = 0; i < nCtrl; i++) {
			MonsterInfo item = (MonsterInfo)primaryDefs.get(i);
			for(int j=0;j<primaryCards.size();j++){
				CardCopy card = (CardCopy) primaryCards.get(j);
				if(card.copy.copyId==item.copyId){
					card.copy=item;
				}	
			}	
		}
		
		nCtrl = secondaryDefs.size();
		for (int i = 0; i < nCtrl; i++) {
			MonsterInfo item = (MonsterInfo)secondaryDefs.get(i);
			for(int j=0;j<secondaryCards.size();j++){
				CardCopy card = (CardCopy) secondaryCards.get(j);
				if(card.copy.copyId==item.copyId){
					card.copy=item;
				}	
			}	
		}		
		
		switch(tabIndex){//tabIndex
		case 0://原始卡牌
			setRewardButton(rewardStatus1);
			break;
			
		case 1://精英卡牌
			setRewardButton(rewardStatus2);
			break;
		}

	}
	
	@Override
	public void onDraw(Canvas g) {
		BitmapDrawer.drawAligned(g,
				paint,
				frameBitmap,
				getPosX(),
				getPosY(),
				20);
	
		// Half the frame width gives the horizontal centre of the frame, which the title and limit
		// texts reuse.
		BitmapDrawer.drawAligned(g, paint, titleIcon, getPosX()+(frameBitmap.getWidth()>>1), getPosY()+7, 17);
	     
		if (this.title != null) {
			TextRenderer.drawGravityText(paint, g, this.title, (getPosX()+(frameBitmap.getWidth()>>1)), getPosY()+50, Typeface.DEFAULT_BOLD, 20, 0xffffffff, 17);
		}
		
		// These stay null unless onShow matched limitStage.
		if(limitTitle!=null){
			TextRenderer.drawGravityText(paint, g, this.limitTitle, (getPosX()+(frameBitmap.getWidth()>>1))-100, getPosY()+417, Typeface.DEFAULT_BOLD, 20, 0xffffffff, 17);
		}
		if(limitDetail!=null){
			TextRenderer.drawGravityText(paint, g, this.limitDetail, (getPosX()+(frameBitmap.getWidth()>>1))-100, getPosY()+442, Typeface.DEFAULT_BOLD, 20, 0xffffffff, 17);
		}
		BitmapDrawer.drawAligned(g, paint, coinIcon, getPosX() + 548, getPosY() + 55, 17);
		
		// Draws stamina over maxEnergy as "a/b".
		TextRenderer.drawGravityText(paint, g, GameData.getInstance().getPlayer().stamina+"/"+GameData.getInstance().getPlayer().maxEnergy, getPosX() + 600, getPosY() + 55, Typeface.DEFAULT, 0, 0xff00ffff, 17);
		BitmapDrawer.drawAligned(g, paint, decorIcon, getPosX() + 630, getPosY() + 225, 20);
		// The guild message shows only while stamina is below maxEnergy.
		if(GameData.getInstance().guildMessage!=null && GameData.getInstance().getPlayer().stamina!=GameData.getInstance().getPlayer().maxEnergy){
			TextRenderer.drawGravityText(paint, g, GameData.getInstance().guildMessage, getPosX() + 600, getPosY() + 70, Typeface.DEFAULT_BOLD, 14, 0xffffffff, 17);
		}
		
		// 绘制页签按钮
		tab1Button.draw(g, paint);
		tab2Button.draw(g, paint); 

		// Only the current tab's cards are drawn, together with the count text for that tab.
		switch(tabIndex){//tabIndex
		case 0://原始卡牌
			for (int index = 0, n = primaryCards.size(); index < n; index++) {
				((CardCopy) primaryCards.get(index)).draw(g, paint);
			} 
			TextRenderer.drawGravityText(paint, g, String.format(countFormat, primaryCount), getPosX() + 195, getPosY() + 58, Typeface.DEFAULT_BOLD, 0x10, 0xffffffff, 20);
			break;
		case 1://精英卡牌
			for (int index = 0, n = secondaryCards.size(); index < n; index++) {
				((CardCopy) secondaryCards.get(index)).draw(g, paint); 
			}
			TextRenderer.drawGravityText(paint, g, String.format(countFormat, secondaryCount), getPosX() + 195, getPosY() + 58, Typeface.DEFAULT_BOLD, 0x10, 0xffffffff, 20);
			break;
		
		}
		// The refill button is grayed once stamina has reached
		// maxEnergy. This is the same condition under which onTouchUp ignores it.
		if(GameData.getInstance().getPlayer().stamina>=GameData.getInstance().getPlayer().maxEnergy){
			// From here on the paint field refers to the gray paint object.
			paint= BitmapDrawer.getGrayPaint();
		}
		refillButton.draw(g, paint);  
		// reset clears the settings of whichever paint the field now holds, so the buttons after
		// this one draw without the gray effect.
		paint.reset();
		startButton.draw(g, paint);
		enterButton.draw(g, paint);
		infoButton.draw(g, paint);
		sweepButton.draw(g, paint);
		rewardButton.draw(g, paint);
		// 绘制选中副本的高亮框及掉落物品。
        if (dropsVisible) {
        	// Slots 1 to 5 are highlighted on the top row at y+101; later slots go on the second
        	// row at y+218. Example: slot 7 gives x = 32 + (7-6)*150 = 182.
        	if(selectedCard.slot <= 5){
        		BitmapDrawer.drawAligned(g,
    					paint,
    					dropHighlight, 
    					getPosX() + 32 + (selectedCard.slot - 1)* 150,
    					getPosY() + 101,
    					20);
        	}else {
        		BitmapDrawer.drawAligned(g,
    					paint,
    					dropHighlight, 
    					getPosX() + 32 + (selectedCard.slot - 6)* 150,
    					getPosY() + 218,
    					20);
        	}
        	// 绘制选中副本的掉落物品。
        	for (int index = 0, n = drops.size();  index < n; index++) {
        		CardCopyDrop drop = (CardCopyDrop) drops.get(index); 
        		drop.setX(getPosX() + 75 + (drop.getOffsetX() + spacing) * index);
				drop.setY(getPosY() + 345);
				drop.draw(g, paint);
			}
        }
		
		// Drawn after the drops, so it covers them wherever the two overlap.
		BitmapDrawer.drawAligned(g,
				paint,
				bottomDecor, 
				getPosX() + 30,
				getPosY() + 340,
				20);
 
		// The base view is drawn last, on top of everything on this page.
		super.draw(g, paint);
	}

	/**
	 * Fling, double tap and scroll are not consumed; each returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) { // 长按，不处理。
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * The press goes to each card of the current tab and then to the base view's onPress.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event) {
		switch(tabIndex){//tabIndex
		case 0://原始卡牌
			for (int index = 0, n = primaryCards.size(); index <  n; index++) {
				((CardCopy) primaryCards.get(index)).onTouch(event);
			}
			break;
		case 1://精英卡牌
			for (int index = 0, n = secondaryCards.size(); index <  n; index++) {
				((CardCopy) secondaryCards.get(index)).onTouch(event);
			}
			break;
		}
		super.onPress(event);
	      return false;
	}

	/**
	 * On release, the current tab's cards get onTouchMove, and then the base view's onRelease
	 * runs.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event) {
		switch(tabIndex){//tabIndex
		case 0://原始卡牌
			for (int index = 0, n = primaryCards.size(); index <  n; index++) {
				((CardCopy) primaryCards.get(index)).onTouchMove(event);
			}
			break;
		case 1://精英卡牌
			for (int index = 0, n = secondaryCards.size(); index <  n; index++) {
				((CardCopy) secondaryCards.get(index)).onTouchMove(event);
			}
			break;
		
		}
		super.onRelease(event, this);
	      return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	// 抬起时处理页签、各按钮、副本卡牌及掉落物品的点击
	@Override
	public boolean onTap(MotionEvent event) {
		/**
		 * tab 按钮
		 * 设置按钮翻转
		 * */
		if (tab1Button.onTap( event.getX(), event.getY())) {
			// Only a change of tab does anything. It hides the drops, clears the selection and
			// takes the title from the tab's first card, so the list must be non-empty.
			if(tabIndex!=0){
				tab1Button.setBitmap(tab1Pressed); //按下的表现
				tab2Button.setBitmap(tab2Background);
				tabIndex=0;
				title = ((CardCopy)primaryCards.get(0)).copy.name;
				setRewardButton(rewardStatus1);
				// Inside this check, the negation always sets the flag to false.
				if(dropsVisible){
					dropsVisible=!dropsVisible;
				}
				if(selectedCard != null){
					selectedCard=null;
				}
			}
		}else if(tab2Button.onTap( event.getX(), event.getY())){
			if(tabIndex!=1){
				if(dropsVisible){
					dropsVisible=!dropsVisible;
				}
				if(selectedCard != null){
					selectedCard=null;
				}
				tab1Button.setBitmap(tab1Background);
				tab2Button.setBitmap(tab2Pressed); //按下的表现
				tabIndex=1;
				title = ((CardCopy)secondaryCards.get(0)).copy.name;
				setRewardButton(rewardStatus2);
			}
		}else {
			// The checks run in a fixed order: no selection, disabled, a copyType 1 copy with
			// usedCount equal to maxCount, then the staminaCost check. Only the first and
			// third show a toast.
			if  (startButton.onPress(event.getX(), event.getY())){
				 if (selectedCard == null) {//如果选中的为空
					 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info, Toast.LENGTH_SHORT).show();
					 return false;
				  }
					if(selectedCard.enabled == 0){//如果副本功能未开启
						return false;
					}
					if(selectedCard.copyType == 1 && selectedCard.usedCount == selectedCard.maxCount){//副本已经通关
						 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info1, Toast.LENGTH_SHORT).show();
						return false;
					}
					
					// When stamina is below staminaCost, this sends the same 1380
					// request as the refill button instead of the copy request.
					if (GameData.getInstance().getPlayer().stamina < (selectedCard.staminaCost)) {//体力不足
						GameView.getInstance().sendRequest(new PlayerIdRequestH((short) 1380,
								GameData.getInstance().getPlayer().playerId));
					}else{
						// Sends request code 1876 with the selected copyId and 0.
						GameView.getInstance().sendRequest(new IntPairSmallRequest((short) 1876,
								selectedCard.copyId, 0)); //点击组队就发送副本检测请求
					}
			} else if  (infoButton.onPress(event.getX(), event.getY())) {
				//点击信息按钮打开副本信息页面
				GameView.getInstance().addPage(new MenuCopyInfo());
			}else if (enterButton.onPress(event.getX(), event.getY())){//进入按钮
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>\u8fdb\u5165\u526f\u672c");
				if (selectedCard == null) {//如果选中的为空
					 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info, Toast.LENGTH_SHORT).show();
				  }else {
					if(selectedCard.enabled == 0){//如果副本功能未开启
						return false;
					}
					if(selectedCard.copyType == 1 && selectedCard.usedCount == selectedCard.maxCount){//副本已经通关
						 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info1, Toast.LENGTH_SHORT).show();
						return false;
					}
					if (GameData.getInstance().getPlayer().stamina < (selectedCard.staminaCost)) {//体力不足
						GameView.getInstance().sendRequest(new PlayerIdRequestH((short) 1380,
								GameData.getInstance().getPlayer().playerId));
					}else{
						GameView.getInstance().sendRequest(new EnterCopyPVERequest((short) 1378, GameData.getInstance().getPlayer().playerId, selectedCard.copyId));
						
					}
				}
				return false;
			}else if (sweepButton.onPress(event.getX(), event.getY())){//扫荡按钮
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>\u626b\u8361\u526f\u672c");
				if (selectedCard == null) {//如果选中的为空
					 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info3, Toast.LENGTH_SHORT).show();
				  }else {
					if(selectedCard.enabled == 0){//如果副本功能未开启
						return false;
					}
					if(GameData.getInstance().getPlayer().sweepRemaining > 0){//如果存在扫荡则提示
						 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_saodang, Toast.LENGTH_SHORT).show();
						return false;
					}
					if(selectedCard.copyType == 1 && selectedCard.usedCount == selectedCard.maxCount){//副本已经通关
						 Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info1, Toast.LENGTH_SHORT).show();
						return false;
					}
					if (selectedCard.passed == 0) {//如果不能扫荡
						Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_menucopy2_info6, Toast.LENGTH_SHORT).show();
						return false;
					}
					if (GameData.getInstance().getPlayer().stamina < (selectedCard.staminaCost)) {//体力不足
						GameView.getInstance().sendRequest(new PlayerIdRequestH((short) 1380,
								GameData.getInstance().getPlayer().playerId));
					}else{
						MenuCopy2Sao copysao=new MenuCopy2Sao();//打开扫荡页面并关闭当前页面
						copysao.copyInfo = selectedCard;//将副本信息传入扫荡页面
						copysao.copyType = selectedCard.copyType;//传入副本类型
						GameView.getInstance().addPage(copysao);
						GameView.getInstance().closePage(this);
					}
				}
				return false;
			} else if (refillButton.onPress(event.getX(),event.getY()) && (GameData.getInstance().getPlayer().stamina<GameData.getInstance().getPlayer().maxEnergy)) {//体力购买按钮
				GameView.getInstance().sendRequest(new PlayerIdRequestH((short) 1380,
						GameData.getInstance().getPlayer().playerId));
				return false;
			}else if(rewardButton.onPress(event.getX(), event.getY())){
				MiscUtil.logInfo(this.getClass(), ">>>>>>>copyStatus  "+tabIndex);
				MiscUtil.logInfo(this.getClass(), ">>>>>>>rewardStatus1  "+rewardStatus1);
				MiscUtil.logInfo(this.getClass(), ">>>>>>>rewardStatus2  "+rewardStatus2);
		        switch(tabIndex){
		        case 0://原始卡牌
		        	switch(rewardStatus1){
		        	case 1://达成可领取
		        		GameView.getInstance().sendRequest(new PurchaseRequest((short) 1536, GameData.getInstance().getPlayer().playerId, 0));
		        		break;
		        	}
		        	break;
		        case 1://精英卡牌
		        	switch(rewardStatus2){
		        	case 1://达成可领取
		        		GameView.getInstance().sendRequest(new PurchaseRequest((short) 1536, GameData.getInstance().getPlayer().playerId, 1));
		        		break;
		        	}
		        	break;
		        }
		        return false;
			}
			/* 点击到副本图标 */
			switch(tabIndex){//tabIndex
			case 0://原始卡牌
				for (int index = 0, n = primaryCards.size(); index <  n; index++) {
					((CardCopy) primaryCards.get(index)).onTouchUp(event);
					
				}
				break;
			case 1://精英卡牌
				for (int index = 0, n = secondaryCards.size(); index <  n; index++) {
					((CardCopy) secondaryCards.get(index)).onTouchUp(event);
				}
				break;
			
			}
			// 点击到掉落物品，命中一个后停止。
			if (selectedCard != null) {
				for (int index = 0, n = drops.size();  index < n; index++) {
					CardCopyDrop drop = (CardCopyDrop) drops.get(index); 
					if (drop.onTouch(event)) {
						break;
					}
				}
			}
			// The base view handles taps outside the page.
			super.onOutsideTouch(event, this);
		}
		return false;
	}
	
	/**
	 * 根据奖励状态创建奖励按钮
	 */
	public void setRewardButton(int argRewardStatus){
		// Statuses 0, 1 and 2 map to rewardIcon1, rewardIcon2 and rewardIcon3. Any other value
		// leaves the new sprite without a bitmap. The position (x+675, y+310) and alignment are
		// reapplied on every call.
		rewardButton = new SpriteItem();
        switch(argRewardStatus){
        case 0://未达成
        {
        	rewardButton.setBitmap(rewardIcon1);
        	break;
        }
        case 1://达成可领取
        {
        	rewardButton.setBitmap(rewardIcon2);
        	break;
        }
        case 2://已领取
        {
        	rewardButton.setBitmap(rewardIcon3);
        	break;
        }
		}
        rewardButton.setBaseX(getPosX() + 675);
        rewardButton.setBaseY(getPosY() + 310); 		
		rewardButton.setAlign(32);
	}	
	
	/**
	 * Marks only the current tab's reward as 2 and rebuilds the button to match.
	 */
	public void setRewardClaimed() {
		switch (tabIndex) {
		case 0:// 原始卡牌
			rewardStatus1 = 2;
			setRewardButton(rewardStatus1);
			break;

		case 1:// 精英卡牌
			rewardStatus2 = 2;
			setRewardButton(rewardStatus2);
			break;
		}
	}
	
	/**
	 * Holds the statuses read by setRewardButton: 0, 1 or 2, for each tab. They must be set before
	 * onShow.
	 */
	public int rewardStatus1; // 普通副本 奖励按钮状态
	public int rewardStatus2; // 精英副本 奖励按钮状态
	/**
	 * Drawn centred at y+50 whenever it is non-null.
	 */
	public String title;
	public String limitTitle;
	public String limitDetail;
	/**
	 * Read only in onShow. The values 13, 16 and 19 to 24 fill in the limit texts.
	 */
	public int limitStage;
}
