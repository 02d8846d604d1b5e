/*
 * Runs the backpack screen, which is a 100-slot scrolling grid over four tabs, each tab filled
 * from a different list in GameData and each with its own capacity. A tab switch or a refresh
 * request only raises a pending flag. onUpdate then rebuilds the slot contents for the current tab
 * on the next frame, advances the scroller and lets each slot process drops. Touch handlers give
 * each event to the slots and the scroller, and they also handle tab, buy, sell and refresh taps.
 * Items dropped from elsewhere are sent to the server as move requests, and items dragged onto the
 * trash area are sent as removal requests.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntIntRequestB;
import com.ralrimex.net.LongIntRequest2;
import com.ralrimex.net.MoveItemToPackageRequest;
import com.ralrimex.net.RemovePropFromBagRequest;
import com.ralrimex.net.RemoveStuffFromBagRequest;
import com.ralrimex.net.RoleDataRequest;
import com.ralrimex.net.RoleLeaveRequest;
import com.ralrimex.net.RoleStatusRequest2;
import com.ralrimex.net.RoleSyncRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * Tab index 0 is filled from the bag equip list (CardInfo), 1 from the bag item list
 * (RoleTemplate), 2 from the bag stuff list (GameItem) and 3 from the quest item list (IconEntry).
 */
public class MenuPackage extends SubViewInterface{
	
	/** 背包图片 */
	private Bitmap backgroundImage, slotImage, defenseIcon, lifeIcon, attackIcon, magicIcon, valueFrame, frameImage, trashIcon;
	/**
	 * Shared by every slot through its itemBitmaps field, which is set to itemFrames in onShow;
	 * slotOverlay and scrollArrows are public so code outside this class can read them.
	 */
	public Bitmap slotOverlay, scrollArrows;
	public Bitmap[] itemFrames;
	/** 按钮图片 */
	private SpriteItem storageTabButton, equipTabButton, shopTabButton, recycleTabButton, refreshButton, sellButton, buyButton; 
	
	/**
	 * Indexed by currentTab, so the order storage, equip, shop, recycle must stay in step with the
	 * tab numbers 0 to 3.
	 */
	SpriteItem tabButtons[] = new SpriteItem[4];
	/** 背包中的格子 */
	private Cardpackage[] slots;  
	/** 拖到删除区域的道具 */
	private com.ralrimex.game.model.GameData droppedItem;

	
	/**
	 * A single instance that every slot keeps as its bounds, so when onDraw moves it each frame,
	 * all slots see the new clip area without further updates.
	 */
	private SyRectF scrollArea; //滚动面板绘制范围
	
	/**
	 * Offsets of the scroll area from the view's top-left corner, used both for slot layout and
	 * for scrollArea.
	 */
	private float areaLeft = 35;
	private float areaTop = 89;
	private float areaRight = 335;
	private float areaBottom = 332;
	private PagedScroller scroller;
	
	/** 是否处于出售模式 */
	public boolean selling;
	/** 当前标签页 (0-3) */
	public byte currentTab;
	/** 为 3 时不显示按钮 */
	public byte viewMode;
	/** 是否显示出售 */
	public boolean sellEnabled;
	
	/**
	 * Handed to PagedScroller.setVelocity once in onShow; changing it later has no effect.
	 */
	private int scrollVelocity = 80;
	/**
	 * Each tab's rebuild sets slotType to its base and slotOffset to base plus the array index, so
	 * the weapon tab's slot at index 3 gets 131075.
	 */
	private int cardSlotBase = 65536, 
		weaponSlotBase = 131072, 
		stuffSlotBase = 196608,
		propSlotBase = 262144;
	
	/**
	 * refreshingCards stops refreshBagCards from running again while a rebuild is already in
	 * progress; resetSlotsPending is package-visible and is consumed by updateCards.
	 */
	boolean refreshingCards, resetSlotsPending;
	/**
	 * Raised by onLongPress when a slot starts dragging, and cleared again in onTouchUp.
	 */
	private boolean showTrash;
	private Vibrator vibrator;
    private SyRectF trashArea;
	private String trashHint,bottomHint;
	/**
	 * Recomputed on every move event by onTouchMove, and onDraw reads it to pick the trash fill
	 * colour.
	 */
	private boolean trashHighlighted;
	private AnimatedSprite lowEffect;
	private AnimatedSprite highEffect;
	private AnimatedSprite midEffect;
    /**
     * One flag per tab; a flag stays raised until the matching tab is current and its rebuild has
     * run.
     */
    private boolean cardRefreshPending, weaponRefreshPending, stuffRefreshPending, propRefreshPending;
    
	/**
	 * Loads all assets, centres the panel, lays out the grid and queues the first storage-tab
	 * fill, so it must run before any draw or touch handler reaches the slots, buttons or
	 * scroller.
	 */
	@Override
	public void onShow() {
		lowEffect =  new AnimatedSprite("assets/ani/qiji.ani",
				"ani/", GameView.getInstance().getContext());
		midEffect =  new AnimatedSprite("assets/ani/8jtx.ani", 
				"ani/", GameView.getInstance().getContext());
		highEffect =  new AnimatedSprite("assets/ani/jiuji.ani",
				"ani/", GameView.getInstance().getContext());
		// Fixed at 100 slots, which also gives the scroller its page count further down.
		slots = new Cardpackage[100];
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder+ UiResourceNames.menupackageBg, "SUBPAGE_IMG", true,getContext2());
		slotImage = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder+ UiResourceNames.menupackageSlot, "SUBPAGE_IMG", true,getContext2());
		defenseIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder + UiResourceNames.menupackageIconDefense, "SUBPAGE_IMG", true,getContext2());
		lifeIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder + UiResourceNames.menupackageIconLife, "SUBPAGE_IMG", true,getContext2());
		attackIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder + UiResourceNames.menupackageIconAttack, "SUBPAGE_IMG", true,getContext2());
		magicIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder + UiResourceNames.menupackageIconMagic, "SUBPAGE_IMG", true,getContext2());
		valueFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageValueFrame, "SUBPAGE_IMG", true,getContext2());
		frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageFrame, "SUBPAGE_IMG", true,getContext2());
		slotOverlay = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder + UiResourceNames.menupackageSlotOverlay, "SUBPAGE_IMG", true,getContext2());
		trashIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageTrash, "SUBPAGE_IMG", true,getContext2());
		itemFrames = new Bitmap[3];
		itemFrames[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder+ UiResourceNames.menupackageItemFrame1,
				"SUBPAGE_IMG", true, getContext2());
		itemFrames[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder+ UiResourceNames.menupackageItemFrame2,
				"SUBPAGE_IMG", true, getContext2());
		itemFrames[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder+ UiResourceNames.menupackageItemFrame3,
				"SUBPAGE_IMG", true, getContext2());
		scrollArrows = BitmapDrawer.getCachedBitmap(UiResourceNames.packageFolder + UiResourceNames.menupackageArrows, "SUBPAGE_IMG", true,getContext2());
		
		trashHint =  getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain13);
		bottomHint = getContext2().getResources().getString(R.string.xxtx_MenuPackage2);
		
        // Centres the background on an 800x480 layout; for example, a background 370 wide gives x
        // = (800 - 370) >> 1 = 215.
        setX((800 - backgroundImage.getWidth())>>1);
        setY((480 - backgroundImage.getHeight())>>1);
        setWidth(backgroundImage.getWidth());
        setHeight(backgroundImage.getHeight());
        
        //标签按钮
        storageTabButton = new SpriteItem();
        storageTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonZb, "SUBPAGE_IMG", true,getContext2()));
		tabButtons[0] = storageTabButton;
		equipTabButton = new SpriteItem();
        equipTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonDj2, "SUBPAGE_IMG", true,getContext2()));
		tabButtons[1] = equipTabButton;
		shopTabButton = new SpriteItem();
        shopTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonCl2, "SUBPAGE_IMG", true,getContext2()));
		tabButtons[2] = shopTabButton;
		recycleTabButton = new SpriteItem();
        recycleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonRw2, "SUBPAGE_IMG", true,getContext2()));
		tabButtons[3] = recycleTabButton;
		
       
       refreshButton = new SpriteItem();
        refreshButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonZl1, "SUBPAGE_IMG", true,getContext2()));
        refreshButton.setBaseX(getPosX() + 85);
        refreshButton.setBaseY(getPosY() + 425);
        refreshButton.setAlign(1);
        //出售按钮
        sellButton = new SpriteItem();
        sellButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonSell, "SUBPAGE_IMG", true,getContext2()));
        sellButton.setBaseX(getPosX() + 335);
        sellButton.setBaseY(getPosY() + 425);
        sellButton.setAlign(8);
        //购买
        buyButton = new SpriteItem();
        buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonBuy, "SUBPAGE_IMG", true,getContext2()));
        buyButton.setBaseX(getPosX() + 220);
        buyButton.setBaseY(getPosY() + 425);
		buyButton.setAlign(8);
		//计算标签 位置坐标
		for (int i = 0; i < tabButtons.length; i++) {
			// Places the tabs side by side starting 26 px in; with a tab bitmap 70 wide, tab 2
			// starts at posX + 26 + 140.
			tabButtons[i].setBaseX(getPosX() + 26 + tabButtons[i].getBitmap().getWidth()*i);
			tabButtons[i].setBaseY(getPosY() + 82);
			tabButtons[i].setAlign(32);
		}
		//显示的背包
		scrollArea = new SyRectF();
		// The same rectangle is set again in every onDraw, so a change of position is picked up
		// there too.
		scrollArea.set(getPosX() + areaLeft, getPosY() + areaTop, getPosX() + areaRight, getPosY() + areaBottom);

		//滚轮
		scroller = new PagedScroller(false, true);
		scroller.setBounds(scrollArea);
		// 100 / 20 gives 5 pages, and each page is 4 rows of 5 slots, which matches the page
		// height set on the next line: four slot heights, each plus a 5 px gap.
		scroller.setPageCount(slots.length/20);
		scroller.setPageHeight((slotImage.getHeight() + 5) * 4);
		scroller.setVelocity(scrollVelocity);
		
		vibrator = (Vibrator) getContext2().getSystemService(Context.VIBRATOR_SERVICE);
		String[] arrays = {"MenuEquipUpdate", "MenuEquip", "MenuStorage", "MenuPackageSell"};
		this.setSubViewKeys(arrays);
		int row = 0;
		int col = 0;
		// Every slot shares the three effect sprites, the slot image, the frame bitmaps and
		// scrollArea, and slotIndex is 1-based so that it can be compared directly with capacities
		// and item positions.
		for(int i = 0; i < slots.length; i++) {
			slots[i] = new Cardpackage();
			slots[i].setContext(getContext2());
			slots[i].effectLow = lowEffect;
			slots[i].effectMid = midEffect;
			slots[i].effectHigh = highEffect;
			slots[i].cardImage = slotImage;
			slots[i].itemBitmaps = itemFrames;
			slots[i].menu = this;
			slots[i].slotIndex = i + 1;
			slots[i].bounds = scrollArea;
			slots[i].initialize();
			
			// 每行 5 个格子
			if (i > 4 && i % 5 == 0) {
				// Starts a new row after every five slots; for example, index 7 ends up at row 1,
				// column 2.
				row++;
				col = 0;
			}
			
			// The spacing is the slot's own getOffsetX or getOffsetY plus a 5 px gap, and it is
			// read after initialize() has run on the slot.
			int slotX = (int)areaLeft + (slots[i].getOffsetX() + 5) * col;
			int slotY = (int)areaTop + (slots[i].getOffsetY() + 5) * row;
			
			slots[i].setX(getPosX() + slotX);
			slots[i].setY(getPosY() + slotY);
			col++;
		}
		// Raises only the storage flag; the grid is actually filled on the first onUpdate, because
		// currentTab starts at 0.
		requestBagRefresh();
		// Shows the tutorial step only when the saved guide index is one of 13, 19, 22 or 181.
		if(GameData.getInstance().guideIndex == 13||GameData.getInstance().guideIndex ==19||GameData.getInstance().guideIndex == 22||GameData.getInstance().guideIndex == 181){
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
        // Left empty here; onLongPress gives it real bounds before the trash is shown.
        trashArea = new SyRectF();
        super.init(true, false, UiResourceNames.closeFolder+UiResourceNames.closeButton, UiResourceNames.closeFolder+UiResourceNames.closeButtonPressed,319,7);
	}
	
    /**
     * Each of the four tab switchers first resets every tab to its unselected bitmap, then sets
     * its own tab's selected bitmap. They reset the scroller only when the tab really changes, so
     * re-selecting the current tab keeps the scroll position. They do not fill the grid; callers
     * pair each switch with the matching request method.
     */
    public void showStorageTab() {
    	resetTabButtons();
    	storageTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonZb, "SUBPAGE_IMG", true,getContext2()));
		if (currentTab != 0) {
			scroller.reset();
		}
		currentTab = 0;
	}

	public void showEquipTab() {
		resetTabButtons();
		equipTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonDj, "SUBPAGE_IMG", true,getContext2()));
		if (currentTab != 1) {
			scroller.reset();
		}
		currentTab = 1;
	}

	public void showShopTab() {
		resetTabButtons();
		 shopTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonCl, "SUBPAGE_IMG", true,getContext2()));
		if (currentTab != 2) {
			scroller.reset();
		}
		currentTab = 2;
	}

	public void showRecycleTab() {
		resetTabButtons();
		 recycleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonRw, "SUBPAGE_IMG", true,getContext2()));
		if (currentTab != 3) {
			scroller.reset();
		}
		currentTab = 3;
	}
    /*-------------------------------------------------------------*/
	/** 所有标签按钮恢复为未选中图片 */
	private void resetTabButtons() {
		storageTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonZb2, "SUBPAGE_IMG", true,getContext2()));
		equipTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonDj2, "SUBPAGE_IMG", true,getContext2()));
		shopTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonCl2, "SUBPAGE_IMG", true,getContext2()));
		recycleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonRw2, "SUBPAGE_IMG", true,getContext2()));
		switch (currentTab) {
		default:
			return;
		}
	}
	

	
	/**
	 * Called every frame by onUpdate; it does work only when something else has set
	 * resetSlotsPending, and it clears the flag once every slot has been reset.
	 */
	public void updateCards() {
		if (resetSlotsPending) {
			for (int i = 0; i < slots.length; i++) {
				
				slots[i].resetLocks();
			}
			resetSlotsPending = false;
		}
	}
	
	/**
	 * Draws, in order, the background and tabs, the action buttons, the clipped slot grid between
	 * two blinking arrows, the four player stats, the optional trash overlay, the footer hint and
	 * finally the base view's close button.
	 */
	@Override
	public void onDraw(Canvas c_1) {
		//背景
		BitmapDrawer.drawAligned(c_1, paint, backgroundImage, getPosX(), getPosY(), 20);
		for(int i = 0; i < tabButtons.length; i++){
		tabButtons[i].setOffsetX(getOffsetX());
		tabButtons[i].setOffsetY(getOffsetY());
		tabButtons[i].draw(c_1, paint);
		}
		// viewMode 3 hides every action button. Buy appears only on tab 1. Refresh and sell are
		// hidden on tab 3, and sell also needs sellEnabled.
		if(viewMode != 3){
			if(currentTab == 1){
			buyButton.setOffsetX(getOffsetX());
			buyButton.setOffsetY(getOffsetY());
			buyButton.draw(c_1, paint);
			}
			if(currentTab != 3){
		    refreshButton.setOffsetX(getOffsetX());
			refreshButton.setOffsetY(getOffsetY());
			refreshButton.draw(c_1, paint);
			if(sellEnabled){
				sellButton.setOffsetX(getOffsetX());
				sellButton.setOffsetY(getOffsetY());
				sellButton.draw(c_1, paint);
			}
			}
	}
		scrollArea.set(getPosX() + areaLeft , getPosY() + areaTop, getPosX() + areaRight , getPosY() + areaBottom);
		//箭头闪烁偏移
		int blink;
			// Shifts the arrows by 2 px on every fourth frame; the top arrow moves up and the
			// bottom arrow moves down, which makes them pulse.
			if(GameView.getInstance().getFrameCount()%4 == 0){
				blink = 2;
			}else{
				blink = 0;
			}
		// Draws only the upper half of scrollArrows here; the lower half is drawn below the grid.
		BitmapDrawer.drawClipped(c_1, paint, scrollArrows, getPosX() + (backgroundImage.getWidth()>>1), getPosY() + 80 -blink, 0, 0,scrollArrows.getWidth(), (scrollArrows.getHeight()>>1), 17);
		c_1.save();
		// The clip keeps rows that have scrolled out of view from spilling over the stats area,
		// and restore() removes the clip before the rest of the drawing.
		c_1.clipRect(scrollArea.getRect());
		for(int i = 0; i < slots.length; i++) {
			// Before each slot draws, it receives the view's horizontal offset through setWidth
			// and the current scroll position through setHeight.
			slots[i].setWidth(getOffsetX());
			slots[i].setHeight(scroller.getScrollY());
			slots[i].drawItems(c_1, paint);
		}
		c_1.restore();
		BitmapDrawer.drawClipped(c_1, paint, scrollArrows, getPosX() + (backgroundImage.getWidth() >> 1), getPosY() + 327 +blink, 0 , (scrollArrows.getHeight() >> 1), scrollArrows.getWidth(), (scrollArrows.getHeight() >> 1), 17);
	
		BitmapDrawer.drawAligned(c_1, paint, attackIcon, getPosX() + 36, getPosY() + 338, 20);
		BitmapDrawer.drawAligned(c_1, paint, valueFrame, getPosX() + 71, getPosY() + 338, 20);
		BitmapDrawer.drawAligned(c_1, paint, lifeIcon, getPosX() + 190, getPosY() + 338, 20);
		BitmapDrawer.drawAligned(c_1, paint, valueFrame, getPosX() + 225, getPosY() + 338, 20);
		BitmapDrawer.drawAligned(c_1, paint, defenseIcon, getPosX() + 36, getPosY() + 367, 20);
		BitmapDrawer.drawAligned(c_1, paint, valueFrame, getPosX() + 71, getPosY() + 367, 20);
		
		BitmapDrawer.drawAligned(c_1, paint, magicIcon, getPosX() + 190, getPosY() + 367, 20);
		BitmapDrawer.drawAligned(c_1, paint, valueFrame, getPosX() + 225, getPosY() + 367, 20);
		// Each stat value is drawn at the value frame's width past its x anchor, so all four
		// values line up at the same place inside their frames.
		int a_1 = getPosX() + 65;
		TextRenderer.drawGravityText(paint, c_1, "" + GameData.getInstance().getPlayer().attack, a_1 + valueFrame.getWidth(), getPosY() + 345, null, 0, 0, 24);
		int b_1 = getPosX() + 219;
		TextRenderer.drawGravityText(paint, c_1, "" + GameData.getInstance().getPlayer().hp, b_1 + valueFrame.getWidth(), getPosY() + 345, null, 0, 0, 24);
		int c_2 = getPosX() + 65;
		TextRenderer.drawGravityText(paint, c_1, "" + GameData.getInstance().getPlayer().defense, c_2 + valueFrame.getWidth(), getPosY() + 374, null, 0, 0, 24);
		int e_1 = getPosX() + 219;
		TextRenderer.drawGravityText(paint, c_1, "" + GameData.getInstance().getPlayer().magic, e_1 + valueFrame.getWidth(), getPosY() + 374, null, 0, 0, 24);
		
		// Red marks a drag that is over the trash area and black marks one elsewhere; both are
		// drawn at alpha 0x96 out of 0xFF.
		if(showTrash ) {
			if (trashHighlighted) {
				paint.setColor(0xFFFF0000);
			} else {
				paint.setColor(0xFF000000);
			}
			paint.setAlpha(0x96);
			c_1.drawRoundRect(trashArea.getRect(), 10, 10, paint);
			// Resetting the paint here keeps the trash colour and alpha from tinting the icon and
			// text drawn after it.
			if (isInitialized()) {
				paint.reset();
			}
			
			BitmapDrawer.drawAligned(c_1, paint, trashIcon, getPosX() + 70, getPosY() + 365, 17);
			TextRenderer.drawGravityText(paint, c_1, trashHint , getPosX() + 130, getPosY() + 370, Typeface.DEFAULT, 18, 0xFFFFFFFF, 20);
		}
		int a = getPosX() + (getWidth() >> 1);
		TextRenderer.drawGravityText(paint, c_1, bottomHint , a, getPosY() + 395, Typeface.DEFAULT, 14, 0, 17);
		super.draw(c_1, paint);
		
	}

	/**
	 * Opens a GameDialog whose result is sent to MenuPackageCallback together with this menu and
	 * the caller's code i.
	 */
	public void showConfirmDialog(String as, int i) {
			GameDialog dialog = new GameDialog(1, 2);
			dialog.setMessage(as);
			dialog.setResultListener(new MenuPackageCallback(this, i));
			GameView.getInstance().addPage(dialog);
		}

	@Override
	public boolean onFling(MotionEvent motionevent0,
			MotionEvent motionevent1, float f, float f_44_) {
		switch(currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
		return false;
	}

	/**
	 * Every slot gets the press event, not only the one under the finger, so each slot has to
	 * hit-test the event itself.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		if (scroller != null) {
			scroller.hitTest(e);
		}
		for(int i = 0; i < slots.length; i++) {
			slots[i].onTouchDown(e);
		}
       super.onPress(e);
		return false;
	}

	/**
	 * Scrolling is ignored while the trash is shown, so that a drag toward the trash does not move
	 * the grid.
	 */
	@Override
	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float f, float f_56_) {
		if (showTrash) {
			
		} else {
			if (scroller != null) {
				scroller.onScroll(e1, e2, f, f_56_);
			}
			switch(currentTab) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			}
		}
		return false;
	}

	/**
	 * Three cases are handled in turn. First comes a cursor drop from another page into the grid.
	 * Next comes a release over the trash area. Otherwise the release goes to every slot, the
	 * refresh button, the scroller and the base view.
	 */
	@Override
	public boolean onTouchUp(MotionEvent me) {
        boolean handle = false;
		// Puts the refresh button back to its normal bitmap on every release, whether or not it
		// was pressed.
		refreshButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonZl1, "SUBPAGE_IMG", true,getContext2()));
		if(scrollArea.contains(me.getX(), me.getY()) && GameView.getInstance().getCursor().dragItem != null){
			com.ralrimex.game.model.GameData itemclicked =  GameView.getInstance().getCursor().dragItem;
			// Both drop kinds switch to the tab that matches the dropped item before sending, so
			// the refreshed grid is the one the item lands in. Both also set dragActive, clear
			// dragItem and return without passing the event on.
			if (GameView.getInstance().getCursor().dragType == 327680) {
				if (currentTab != 0) {
		            showStorageTab();
		            requestBagRefresh();
				}
				int target = ((CardInfo) itemclicked).id;
				GameView.getInstance().sendRequest(new LongIntRequest2((short) 290,
						GameData.getInstance().getPlayer().playerId, target));
				GameView.getInstance().getCursor().dragActive = true;
				GameView.getInstance().getCursor().dragItem = null;
				return handle;
			} else if (GameView.getInstance().getCursor().dragType == 524288) {
				// i: 标签页, j: 来源格子, k: 数量, item: 道具编号
				int i, j, k, item;
				// Each item type supplies its tab index, stored position, count and id; cards
				// always move with a count of 1.
				if (itemclicked instanceof CardInfo) {
					if (currentTab != 0) {
						showStorageTab();
			            requestBagRefresh();
					}
					i = 0;
					j = ((CardInfo) itemclicked).storagePos;
					k = 1;
					item = ((CardInfo) itemclicked).id;
				} else if (itemclicked instanceof RoleTemplate) {
					// RoleTemplate drops go to tab 1 and refresh the equip list. GameItem drops go
					// to tab 2 with requestRecycleRefresh. IconEntry drops go to tab 3 with
					// requestShopRefresh.
					if (currentTab != 1) {
						showEquipTab();
			    		requestEquipRefresh();
					}
					i = 1;
					j = ((RoleTemplate) itemclicked).storagePos;
					k = ((RoleTemplate) itemclicked).count;
					item = ((RoleTemplate) itemclicked).id;
				} else if (itemclicked instanceof GameItem) {
					if (currentTab != 2) {
						showShopTab();
			    		requestRecycleRefresh();
					}
					i = 2;
					j = ((GameItem) itemclicked).storagePos;
					k = ((GameItem) itemclicked).count;
					item = ((GameItem) itemclicked).id;
				} else if (itemclicked instanceof IconEntry) {
					if (currentTab != 3) {
						showRecycleTab();
		            	requestShopRefresh();
					}
					i = 3;
					j = ((IconEntry) itemclicked).storagePos;
					k = ((IconEntry) itemclicked).count;
					item = ((IconEntry) itemclicked).id;
				} else {
					// An item of any other type still sends the request, with the tab, position,
					// id and count all set to 0.
					i = j = k = item = 0;
				}
				GameView.getInstance().sendRequest(new MoveItemToPackageRequest(
						(short) 530,
						GameData.getInstance().getPlayer().playerId, j, i, item, k));
				GameView.getInstance().getCursor().dragActive = true;
				GameView.getInstance().getCursor().dragItem = null;
				return handle;
			}
		}
		if (showTrash) {
			// Only a release inside the trash rectangle sends a removal; each item type uses its
			// own request code and its own position field, and an IconEntry sends nothing.
			if (trashArea.contains(me.getX(), me.getY())) {
				//拖到删除区域, 请求移除道具
				droppedItem = GameView.getInstance().getCursor().dragItem;
				if (droppedItem instanceof CardInfo) {
					CardInfo item =(CardInfo)droppedItem ;
					GameView.getInstance().sendRequest(new LongIntIntRequestB((short) 276,
							GameData.getInstance().getPlayer().playerId, item.bagPosition, item.id));
				} else if (droppedItem  instanceof RoleTemplate) {
					RoleTemplate weapon = (RoleTemplate)droppedItem;
					GameView.getInstance().sendRequest(new RemovePropFromBagRequest((short) 306,
							GameData.getInstance().getPlayer().playerId, weapon.slot, weapon.id, weapon.typeId));
				} else if (droppedItem instanceof GameItem) {
					GameItem stuff = (GameItem)droppedItem;
					GameView.getInstance().sendRequest(new RemoveStuffFromBagRequest((short) 320,
							GameData.getInstance().getPlayer().playerId, stuff.slotIndex, stuff.id, stuff.typeId));
				} else if (droppedItem instanceof IconEntry) {

				}
				// After a trash drop, every slot still marked as dragging loses its item locally,
				// so the grid is already empty before any server reply arrives.
				droppedItem = null;
				trashHighlighted = false;
				showTrash = false;
				for (int i_44_ = 0; i_44_ < slots.length; i_44_++) {
					if (slots[i_44_].isDragging) {
						slots[i_44_].item = null;
						slots[i_44_].isDragging = false;
					}
				}
               return handle;
			}
			// A release outside the trash area just hides the trash, then falls through to the
			// normal slot and button handling.
			showTrash = false;
		}
		for(int i = 0; i < slots.length; i++) {
			slots[i].onClick(me);
		}
		
		// The switch has only a default branch, so this code runs for every tab. If the scroller
		// takes the release, the event counts as handled and the vibrator cancel and base
		// onRelease are skipped.
		switch(currentTab) {
		default:
			refreshButton.onTap(me.getX(), me.getY());
			if(scroller != null && scroller.onTouchUp(me)) {
				 handle=true;
				break;
			}
			vibrator.cancel();
			super.onRelease(me, this);
			break;
		}
		 
		return handle;
	}

	/**
	 * An already-selected tab returns early, before any other button is checked and before
	 * onOutsideTouch runs; a tap on a new tab switches to it and raises that tab's pending
	 * refresh.
	 */
	@Override
	public boolean onTap(MotionEvent me) {
		// Taps inside the grid go to each slot's onLongPress handler.
		if (scrollArea.contains(me.getX(), me.getY())) {
			for (int i = 0; i < slots.length; i++) {
				slots[i].onLongPress(me);
			}
		}
		if (storageTabButton.onTap(me.getX(), me.getY())) {
			if (currentTab == 0) {
				return false;
			}
			showStorageTab();
		    requestBagRefresh();
		}
		if (equipTabButton.onTap(me.getX(), me.getY())) {
			MiscUtil.logInfo(getClass(), "guideIndex>>>>>>>>  "+ GameData.getInstance().guideIndex);
			// The tutorial step for guide index 20 is shown on any equip-tab tap, even when tab 1
			// is already current.
			if(GameData.getInstance().guideIndex == 20){
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex) ;
			}
			if (currentTab == 1) {
				return false;
			}
			showEquipTab();
			requestEquipRefresh();
		}
		if (shopTabButton.onTap(me.getX(), me.getY())) {
			if (currentTab == 2) {
				return false;
			}
			showShopTab();
			requestRecycleRefresh();
		}
		if (recycleTabButton.onTap(me.getX(), me.getY())) {
			if (currentTab == 3) {
				return false;
			}
			showRecycleTab();
			requestShopRefresh();
		}
		//购买
		switch (currentTab) {
		case 0:
			break;
		case 1: 
			if(viewMode != 3){
			// Opens MenuShopBuy as a slide-in subpage, and tags each page with the other's name so
			// that the two pages can find each other.
			if (buyButton.onTap(me.getX(), me.getY())) {
				GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
				setTag("MenuShopBuy");
				SubViewInterface subpage = new MenuShopBuy();
				subpage.setInitialized(true);
				subpage.setTag(this.getClass().getSimpleName());
				subpage.slideSide = 1;
				GameView.getInstance().addPage(subpage);
			}
			}
			break;
		case 2: 
			break;
		default:
			break ;
		
		}
		if(viewMode !=3){
		    if(sellButton.onTap(me.getX(), me.getY())) {
		    	if(sellEnabled){
					// Sell opens only when sellEnabled is set and neither a MenuPackageSell nor a
					// MenuShopBuy page is open, which stops a second sell page from stacking up.
					if (GameData.getInstance().findPage("MenuPackageSell") != null) {
						return false;
					}
					if (GameData.getInstance().findPage("MenuShopBuy") != null) {
						return false;
					}
					GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
					setTag("MenuPackageSell");
					SubViewInterface subpage_1 = new MenuPackageSell();
					subpage_1.setInitialized(true);
					subpage_1.setTag(this.getClass().getSimpleName());
					subpage_1.slideSide = 1;
					GameView.getInstance().addPage(subpage_1);
					// selling is set here but not cleared anywhere in this class.
					selling = true;
		    	}
			}
			if (refreshButton.onTap(me.getX(), me.getY())) {
				refreshButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonZl1, "SUBPAGE_IMG", true,getContext2()));
				// Each tab sends its own refresh request to the server, using the player id; the
				// grid changes only once that data arrives and a rebuild flag is raised.
				switch (currentTab) {
				case 0:
					GameView.getInstance().sendRequest(
						new RoleDataRequest((short) 292,
							GameData.getInstance().getPlayer().playerId));
					break;
				case 1:
					GameView.getInstance().sendRequest(
							new RoleSyncRequest2((short) 296,GameData.getInstance().getPlayer().playerId));
					break;
				case 2:
					GameView.getInstance().sendRequest(
							new RoleStatusRequest2((short) 310,GameData.getInstance().getPlayer().playerId));
					break;
				case 3:
					GameView.getInstance().sendRequest(
						new RoleLeaveRequest((short) 324,GameData.getInstance().getPlayer().playerId));
					break;
				}
			}
		}
		// Reached after every tap that does not return early on an already-selected tab.
		super.onOutsideTouch(me, this);
		return false;
	}

	/**
	 * Each slot may start a drag from the long press. Every slot that starts dragging triggers a
	 * 50 ms vibration. The trash appears unless the current tab is 3 or a MenuShortCut page is
	 * open.
	 */
	@Override
	public void onLongPress(MotionEvent me) {
		if (scrollArea.contains(me.getX(), me.getY())) {
			for (int i = 0; i < slots.length; i++) {
				slots[i].startDrag(me);
				if (slots[i].isDragging) {
					vibrator.vibrate(50);
					if (!((currentTab != 3) && (GameData.getInstance().findPage("MenuShortCut") == null))) {
						break;
					}
					showTrash = true;
					// The trash spans from posX + 15 to posX + width - 25 and from posY + 340 to
					// posY + 440, so it covers the stats block under the grid.
					trashArea.set(getPosX() + 15, getPosY() + 340, getPosX() + 5 + this.getWidth() - 30, getPosY() + 440);
				}
			}
		}
		switch(currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionevent) {
		switch(currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}

	/**
	 * The highlight is cleared on every move. Moves over a visible trash area are kept here and
	 * never reach the base view, while all other moves go to super.onTouchMove.
	 */
	@Override
	public boolean onTouchMove(MotionEvent me) {
		boolean handle = false;
		trashHighlighted = false;
		if (showTrash && trashArea.contains(me.getX(), me.getY())) {
			// An IconEntry never lights up the trash, which matches onTouchUp sending no removal
			// for it.
			if (!(GameView.getInstance().getCursor().dragItem instanceof IconEntry)) {
				trashHighlighted = true;
			}
		} else {
			handle = super.onTouchMove(me);
		}
		return handle;

	}

	/**
	 * Each per-tab rebuild checks for its own tab number, so at most one of the four does any work
	 * in a frame, and only when its pending flag is raised.
	 */
	@Override
	public void onUpdate() {
		
		refreshBagCards();
		refreshShopCards();
		refreshEquipCards();
		refreshRecycleCards();
		updateCards();
		if (scroller != null) {
			scroller.computeScroll();
		}
		// Every slot's onDrop runs on each frame, after the rebuild and the scroll step.
		for(int i = 0; i < slots.length; i++) {
			slots[i].onDrop();
		}
		
		// The shared effect sprites advance only while tab 0 is shown, so their animation pauses
		// on the other tabs.
		switch(currentTab) {
		case 0:
			if (lowEffect != null) {
				lowEffect.advance(0);
			}
			if (highEffect != null) {
				highEffect.advance(0);
			}
			if (midEffect != null) {
				midEffect.advance(0);
			}
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}

	/**
	 * Disposes the three shared effect sprites, which makes the slots' effect references unusable,
	 * and shows the tutorial step for guide index 23 or 17.
	 */
	@Override
	public void onDestroy() {
		if (lowEffect != null) {
			lowEffect.dispose();
		}
		if (midEffect != null) {
			midEffect.dispose();
		}
		if (highEffect != null) {
			highEffect.dispose();
		}
		// The guide step is shown as the menu closes, only for these two indexes.
		if(GameData.getInstance().guideIndex ==23 ||GameData.getInstance().guideIndex ==17){
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
	}
	
	 //按道具类型清除格子的标记
		public void clearCardBindings() {
			// Only clears the lock flag that matches each held item's type, and empty slots are
			// skipped; it never sets a flag.
			for(int i = 0; i < slots.length; i++) {
				if (slots[i].item != null) {
					if (slots[i].item instanceof CardInfo) {
						slots[i].equipLocked = false;
					}
					if (slots[i].item instanceof GameItem) {
						slots[i].stuffLocked = false;
					}
					if (slots[i].item instanceof RoleTemplate) {
						slots[i].propLocked = false;
					}
					if (slots[i].item instanceof IconEntry) {
						slots[i].missionPropLocked = false;
					}
				}
			}
		}	
	/** 请求刷新包裹列表 */
	public void requestBagRefresh() {
		// Only raises the flag; the rebuild waits for onUpdate while tab 0 is current, so a
		// request made on another tab stays pending until the user returns to tab 0.
		cardRefreshPending = true;
	}

	/** 刷新包裹列表 */
	public void refreshBagCards() {
		// Clears every slot and locks the ones past cardCapacity. Each open slot takes the first
		// card whose bagPosition equals its 1-based slotIndex. For example, a capacity of 30 locks
		// slots[30] to slots[99] and leaves them empty.
		if (currentTab == 0 && cardRefreshPending ) {
			if (refreshingCards) {
				return;
			}
			refreshingCards = true;
			int Size = GameData.getInstance().getBagEquipList().size();
			// The list size is read before the lock is taken, and the casts assume that every
			// entry is a CardInfo.
			synchronized (GameData.getInstance().getBagEquipList()) {
				for(int i = 0; i < slots.length; i++) {
					slots[i].item = null;
					slots[i].slotType = cardSlotBase;
					slots[i].slotOffset = cardSlotBase + i;
					slots[i].locked = false;
					if (slots[i].slotIndex > GameData.getInstance().getPlayer().cardCapacity) {
						slots[i].locked = true;
					} else {
						for(int j = 0; Size > 0 && j < Size; j++) {
						    com.ralrimex.game.model.CardInfo item = (CardInfo) GameData.getInstance().getBagEquipList().get(j);
							if(slots[i].slotIndex == item.bagPosition) {
								// A card's sell mark is cleared unless a MenuPackageSell page is
								// open, so marks survive a refresh only while selling is in
								// progress.
								if (GameData.getInstance().findPage("MenuPackageSell") == null) {
									item.sellSelected = false;
								}
								slots[i].item = item;
								break;
							}
						}
					}
				}
			}
			// The flag is cleared only after a full pass, so a request made during the pass is
			// absorbed by it.
			cardRefreshPending = false;
			refreshingCards = false;
		}
	}

	/** 请求刷新装备列表 */
	public void requestEquipRefresh() {
		weaponRefreshPending = true;
	}

	/** 刷新装备列表 */
	public void refreshEquipCards() {
		// Same rebuild as the storage list, using the bag item list and weaponCapacity.
		if (currentTab == 1 && weaponRefreshPending) {
			int Size = GameData.getInstance().getBagItemList().size();
			for(int i = 0; i < slots.length; i++) {
				slots[i].item = null;
				slots[i].slotType = weaponSlotBase;
				slots[i].slotOffset = weaponSlotBase + i;
				slots[i].locked = false;
				if (slots[i].slotIndex > GameData.getInstance().getPlayer().weaponCapacity) {
					slots[i].locked = true;
				} else {
					for(int j = 0; Size > 0 && j < Size; j++) {
						RoleTemplate weapon = (RoleTemplate) GameData.getInstance().getBagItemList().get(j);
						// The equip tab matches on RoleTemplate.slot, whereas the stuff tab
						// matches on GameItem.slotIndex.
						if(slots[i].slotIndex == weapon.slot) {
							if (GameData.getInstance().findPage("MenuPackageSell") == null) {
								weapon.sellSelected = false;
							}
							slots[i].item = weapon;
							break;
						}
					}
				}
			}
			weaponRefreshPending = false;
		}
	}
	
	/** 请求刷新材料列表 */ 
	public void requestRecycleRefresh() {
		stuffRefreshPending = true;
	}

	/**  刷新材料列表 */
	public void refreshRecycleCards() {
		// Same rebuild, using the bag stuff list and stuffCapacity.
		if (currentTab == 2 && stuffRefreshPending) {
			int Size = GameData.getInstance().getBagStuffList().size();
			// Logs the stuff list size each time this rebuild runs.
			MiscUtil.logInfo(getClass(), ">>>>>>>stuffsize "+Size);
			for(int i = 0; i < slots.length; i++) {
				slots[i].item = null;
				slots[i].slotType = stuffSlotBase;
				slots[i].slotOffset = stuffSlotBase + i;
				slots[i].locked = false;
				if (slots[i].slotIndex > GameData.getInstance().getPlayer().stuffCapacity) {
					slots[i].locked = true;
				} else {
					for(int j = 0; Size > 0 && j < Size; j++) {
						GameItem item = (GameItem) GameData.getInstance().getBagStuffList().get(j);
						if(slots[i].slotIndex == item.slotIndex) {
							if (GameData.getInstance().findPage("MenuPackageSell") == null) {
								item.sellSelected = false;
							}
							slots[i].item = item;
							break;
						}
					}
				}
			}
			stuffRefreshPending = false;
		}
	}

	/**  请求刷新道具列表  */
	public void requestShopRefresh() {
		propRefreshPending = true;
	}

	/** 刷新道具列表 */
	public void refreshShopCards() {
		// Same rebuild, using the quest item list and propCapacity. sellSelected is not touched here.
		if (currentTab == 3 && propRefreshPending) {
			// Quest items match on IconEntry.slot, and the list entries are cast to IconEntry.
			int Size = GameData.getInstance().getQuestItemList().size();
			for(int i = 0; i < slots.length; i++) {
				slots[i].item = null;
				slots[i].slotType = propSlotBase;
				slots[i].slotOffset = propSlotBase + i;
				slots[i].locked = false;
				if (slots[i].slotIndex > GameData.getInstance().getPlayer().propCapacity) {
					slots[i].locked = true;
				} else {
					for(int j = 0; Size > 0 && j < Size; j++) {
						IconEntry item = (IconEntry) GameData.getInstance().getQuestItemList().get(j);
						if(slots[i].slotIndex == item.slot) {
							slots[i].item = item;
							break;
						}
					}
				}
			}
			propRefreshPending = false;
		}
	}

	/** 更新包裹格子的解锁状态 */
	public void updateLockState() {
		// Only unlocks slots that are within the current tab's capacity. It never locks slots and
		// never changes the items in them, so it suits a capacity increase without a full rebuild.
		for (int i = 0; i < slots.length; i++) {
			switch (currentTab) {
			case 0:
				if (slots[i].slotIndex <= GameData.getInstance().getPlayer().cardCapacity) {
					slots[i].locked = false;
				}
				break;
			case 1:
				if (slots[i].slotIndex <= GameData.getInstance().getPlayer().weaponCapacity) {
					slots[i].locked = false;
				}
				break;
			case 2:
				if (slots[i].slotIndex <= GameData.getInstance().getPlayer().stuffCapacity) {
					slots[i].locked = false;
				}
				break;
			case 3:
				if (slots[i].slotIndex <= GameData.getInstance().getPlayer().propCapacity) {
					slots[i].locked = false;
				}
				break;
			}
		}
	}
	
	
}
