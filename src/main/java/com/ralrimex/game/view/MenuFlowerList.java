/*
 * Shows a four-tab flower ranking panel with a scrolling list of player cards and two buy buttons.
 * Choosing a tab swaps the tab images and sends that tab's server request. The list is not built
 * from the reply directly: onUpdate rebuilds one CardFlowerList per Player from the public
 * flowerData vector when the public needsRefresh flag is true, and this class only clears that
 * flag. Down, up, tap, show-press and long-press events that fall inside the list bounds go to
 * every card. onShow builds all sprites, the scroller and the card vector and must run before any
 * draw, touch or update.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.HeartbeatRequestA;
import com.ralrimex.net.ItemIdRequest;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.net.HeartbeatRequestB;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuFlowerList extends SubViewInterface {

	// 面板
	private Bitmap panelBitmap;
	// 标题
	private Bitmap titleBitmap;
	// 主标签
	public byte tabIndex;
	// 标签
	private Bitmap tabSpriteSheet;
	private SpriteItem firstTabButton;
	private SpriteItem secondTabButton;
	private SpriteItem thirdTabButton;
	private SpriteItem fourthTabButton;
	// 按钮
	private SpriteItem buyButtonLeft;
	private SpriteItem buyButtonRight;
	// 滚动
	private ScrollController listScroller;
	// 列表坐标
	private int listLeft;
	private int listTop;
	private SyRectF listBounds;
	/**
	 * The four tab sprites in left-to-right order, used for layout and drawing.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[4];
	private int scrollSpeed = 30;
	private int spriteHeight;
	private int spriteWidth;
	/**
	 * When true, the next onUpdate clears it and rebuilds the cards; flowerData must hold Player
	 * objects by then.
	 */
	public Boolean needsRefresh=false;
	private String titleText;
	
	/**
	 * One CardFlowerList per entry of flowerData, in the same order; created empty in onShow.
	 */
	private Vector cardList;
	public Vector flowerData;


	// 重新构建
	private void rebuildCardList() {
		if (cardList != null) {
			cardList.clear();
		}

		// A rebuilt list always starts scrolled to the top.
		listScroller.resetScroll();

		int size = flowerData.size();
		for (int i = 0; i < size; i++) {
			Player flowerPlayer = (Player) flowerData.get(i);
			CardFlowerList sortList = new CardFlowerList();
			sortList.setContext(getContext2());
			sortList.rank = flowerPlayer;
			// Each card gets its position in the ranking.
			sortList.index = i;
			sortList.init();
			cardList.add(sortList);
		}

		// Up to four cards fit without scrolling. Otherwise the range is one card pitch, the first
		// card's height plus a 5 px gap, times size-5; 50 px cards and 8 entries give 55*3 = 165.
		if (cardList.size() < 5) {
			listScroller.setMoveRange(0);
		} else {
			listScroller
					.setMoveRange((((CardFlowerList) cardList.get(0))
							.getHeight2()
							+ 5) * (size - 5));
		}
	}
	
	/**
	 * Puts all four tabs back to their unselected images; callers then set the one selected image.
	 */
	private void setupTabButtons(){
		this.firstTabButton
		.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerFirstTabImage,
						"SUBPAGE_IMG", true,
						getContext2()));
		this.secondTabButton
		.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerSecondTabImage,
						"SUBPAGE_IMG", true,
						getContext2()));
		this.thirdTabButton
		.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerThirdTabImage,
						"SUBPAGE_IMG", true,
						getContext2()));
		this.fourthTabButton
		.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerFourthTabImage,
						"SUBPAGE_IMG", true,
						getContext2()));
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 首先绘制面板
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getX(), getY(), 20);

		// 标题
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX()
				+ (panelBitmap.getWidth() >> 1), getY() + 7, 17);

		// 标签
		for (int i = 0; i < this.tabButtons.length; i++) {
			this.tabButtons[i].draw(canvas, paint);
		}

		//购买按钮
		buyButtonLeft.draw(canvas, paint);
		buyButtonRight.draw(canvas, paint);
		
		// 人物
		canvas.save();
		canvas.clipRect(listBounds.getRect());
		// Each card is placed from listTop plus the scroll offset, stepping by its getOffsetY()
		// plus a 5 px gap per index, and is drawn inside the list clip.
		for (int i = 0; i < cardList.size(); i++) {
			CardFlowerList sort = (CardFlowerList) cardList.get(i);
			sort.setX(listLeft);
			sort.setY(listScroller.getOffsetY() + listTop
					+ (sort.getOffsetY() + 5) * i);
			sort.draw(canvas, paint);
		}
		canvas.restore();
		// Frames 0 to 5 of the sheet are drawn at fixed x positions 100 px apart, leaving x+360
		// for the frame that depends on the tab.
		BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 60, getY() + 105, 0, 0, spriteWidth, spriteHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 160, getY() + 102, 0, spriteHeight, spriteWidth, spriteHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 260, getY() + 102, 0, spriteHeight*2, spriteWidth, spriteHeight, 20);

		BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 460, getY() + 102, 0, spriteHeight*3, spriteWidth, spriteHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 560, getY() + 102, 0, spriteHeight*4, spriteWidth, spriteHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 660, getY() + 102, 0, spriteHeight*5, spriteWidth, spriteHeight, 20);

		
		
	    // Tab 0 shows frame 8, tab 1 frame 11, tab 2 frame 13 and tab 3 frame 12; any other value
	    // draws nothing there.
	    switch(this.tabIndex){
	    case 0:BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 360, getY() + 102, 0, spriteHeight*8, spriteWidth, spriteHeight, 20);
	    break;
	    case 1:
	    	BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 360, getY() + 102, 0, spriteHeight*11, spriteWidth, spriteHeight, 20);
	    	
	    break;
	    case 2:
	    	BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 360, getY() + 102, 0, spriteHeight*13, spriteWidth, spriteHeight, 20);
	    	
	    break;
	    
	    case 3:
	    	BitmapDrawer.drawClipped(canvas, paint, tabSpriteSheet, getX() + 360, getY() + 102, 0, spriteHeight*12, spriteWidth, spriteHeight, 20);
	    	
	    break;
	    }
	    
	    //第四个标签不显示标题
        if(this.tabIndex!=3){
        	//标题
    	    TextRenderer.drawGravityText(paint, canvas, this.titleText,
    	    		getX() + 500,
    					getY() + 55,
    					Typeface.DEFAULT,
    					16, 0xffffffff, 20);
        	
        }

		
		super.draw(canvas, paint);
	}

	/** triggered when a fling gesture occurs on the touch screen. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Every tab value reaches the default branch, so scrolling works the same on all tabs.
		switch (tabIndex) {
		case 0:
		default:
			listScroller.onFling(e1, e2, velocityX, velocityY);
			break;
		}
		return false;
	}

	/** Notified when a tap occurs with the down MotionEvent. */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Cards get the press only when it falls inside the list area.
		if (this.listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				CardFlowerList sort = (CardFlowerList) cardList.get(i);
				sort.onTouchDown(e);
			}
		}
		switch (tabIndex) {
		case 0:
		default:
			super.onPress(e);
			break;
		}
		return false;
	}

	/** Notified when a scroll occurs. */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		switch (tabIndex) {
		case 0:
		default:
			listScroller.onScroll(e1, e2, distanceX, distanceY);
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// On release inside the list, every card receives onTap; each card decides by itself
		// whether the point hits it.
		if (listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				CardFlowerList sort = (CardFlowerList) cardList.get(i);
				sort.onTap(e);
			}
		}
		switch (tabIndex) {
		case 0:
		default:
			super.onRelease(e, this);
			break;
		}

		return false;
	}

	/** Notified when a tap occurs with the long MotionEvent. */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Tapping the tab already selected returns at once, so that tap also skips card
		// forwarding, the buy buttons and outside-touch handling. Tabs 0 and 1 send the same
		// request type with argument 0 or 1; tabs 2 and 3 each send their own request type.
		if (firstTabButton.onTap(e.getX(), e.getY())) {
			if (tabIndex == 0) {
				return false;
			}
			setupTabButtons();
			this.firstTabButton
					.setBitmap(BitmapDrawer
							.getCachedBitmap(
									UiResourceNames.flowerDir
											+ UiResourceNames.flowerFirstTabSelectedImage,
									"SUBPAGE_IMG", true,
									getContext2()));
			// 发送请求
			GameView.getInstance().sendRequest(
					new ItemIdRequest((short) 848, 0));
			tabIndex = 0;
		} else if (secondTabButton.onTap(e.getX(), e.getY())) {
			if (tabIndex == 1) {
				return false;
			}
			setupTabButtons();
			this.secondTabButton
					.setBitmap(BitmapDrawer
							.getCachedBitmap(
									UiResourceNames.flowerDir
											+ UiResourceNames.flowerSecondTabSelectedImage,
									"SUBPAGE_IMG", true,
									getContext2()));
			// 发送请求
			GameView.getInstance().sendRequest(
					new ItemIdRequest((short) 848, 1));
			tabIndex = 1;
		} else if (thirdTabButton.onTap(e.getX(), e.getY())) {
			if (tabIndex == 2) {
				return false;
			}
			setupTabButtons();
			this.thirdTabButton
					.setBitmap(BitmapDrawer
							.getCachedBitmap(
									UiResourceNames.flowerDir
											+ UiResourceNames.flowerThirdTabSelectedImage,
									"SUBPAGE_IMG", true,
									getContext2()));
			// 发送请求
			GameView.getInstance().sendRequest(
					new HeartbeatRequestB((short) 840));
			tabIndex = 2;
		} else if (fourthTabButton.onTap(e.getX(), e.getY())) {
			if (tabIndex == 3) {
				return false;
			}
			setupTabButtons();
			this.fourthTabButton
					.setBitmap(BitmapDrawer
							.getCachedBitmap(
									UiResourceNames.flowerDir
											+ UiResourceNames.flowerFourthTabSelectedImage,
									"SUBPAGE_IMG", true,
									getContext2()));
			// 发送请求
			GameView.getInstance().sendRequest(
					new HeartbeatRequestA((short) 850));
			tabIndex = 3;
		}
		// Taps inside the list also reach every card, after any tab change.
		if (listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				CardFlowerList sort = (CardFlowerList) cardList.get(i);
				sort.onTap(e);
			}
		}
			
			// The two buy buttons are tested separately, not else-if; each sends a PairIntRequest
			// with code 1140 and its own first value, with 1 as the second.
			if(buyButtonLeft.onTap(e.getX(), e.getY())){
				//立即购买
				MiscUtil.logInfo(this.getClass(), "购买鲜花");
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140,
								72,1));
			}
			if(buyButtonRight.onTap(e.getX(), e.getY())){
				MiscUtil.logInfo(this.getClass(), "购买鲜花");
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140,
								224,1));
				
			}
			// Passes the tap to the base view's outside-touch handling, even when a button above
			// already handled it.
			super.onOutsideTouch(e, this);

		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {
		// A show-press inside the list goes to the cards as a touch move; the switch below has no
		// effect in any branch.
		if (listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				CardFlowerList sort = (CardFlowerList) cardList.get(i);
				sort.onTouchMove(e);
			}
		}
		switch (tabIndex) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 5:
	    	break;
		case 0:
		default:
			break;
		}

	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press inside the list cancels the cards' touch state.
		if (listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				CardFlowerList sort = (CardFlowerList) cardList.get(i);
				sort.onTouchCancel(e);
			}
		}
		switch (tabIndex) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 0:
		default:
			break;
		}
	}

	
	
	@Override
	public void onShow() {

		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageDir
				+ UiResourceNames.flowerPanelImage, "SUBPAGE_IMG", true, getContext2());

		setInitialized(true);
		setX((800 - panelBitmap.getWidth()) >> 1);
		setY((480 - panelBitmap.getHeight()) >> 1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());

		titleBitmap = BitmapDrawer
				.getCachedBitmap(UiResourceNames.flowerDir
						+UiResourceNames.flowerTitleImage, "SUBPAGE_IMG", true,
								getContext2());
		tabSpriteSheet = BitmapDrawer
		.getCachedBitmap(UiResourceNames.flowerDir
				+ UiResourceNames.flowerLabelSheetImage, "SUBPAGE_IMG", true,
						getContext2());
		spriteWidth=tabSpriteSheet.getWidth();
		//14个精灵
		spriteHeight=tabSpriteSheet.getHeight()/14;
		
		this.titleText=this.getContext2().getResources().getString(R.string.xxtx_flower_list);
		// 标签
		this.firstTabButton = new SpriteItem();
		this.secondTabButton = new SpriteItem();
		this.thirdTabButton = new SpriteItem();
		this.fourthTabButton = new SpriteItem();
		
		// 按钮
		// 立即购买
		this.buyButtonLeft = new SpriteItem();
		this.buyButtonLeft
		.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerBuyLeftImage,
						"SUBPAGE_IMG", true,
						getContext2()));
		// The buy buttons sit 426 px below the panel top, 200 px apart.
		this.buyButtonLeft.setBaseX(getX()
				+ 236);
		this.buyButtonLeft.setBaseY(getY() + 426);
		this.buyButtonRight = new SpriteItem();
		this.buyButtonRight.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerBuyRightImage,
						"SUBPAGE_IMG", true,
						getContext2()));
		this.buyButtonRight.setBaseX(getX()
				+ 436);
		this.buyButtonRight.setBaseY(getY() + 426);
		
		
		// Resets all tabs to unselected, then marks the first selected so the images match
		// tabIndex 0.
		setupTabButtons();
		this.firstTabButton
		.setBitmap(BitmapDrawer
				.getCachedBitmap(
						UiResourceNames.flowerDir
						+ UiResourceNames.flowerFirstTabSelectedImage,
						"SUBPAGE_IMG", true,
						getContext2()));

		tabButtons[0] = firstTabButton;
		tabButtons[1] = secondTabButton;
		tabButtons[2] = thirdTabButton;
		tabButtons[3] = fourthTabButton;
		for (int i = 0; i < tabButtons.length; i++) {
			// Tabs sit side by side, each shifted by its own bitmap width times its index: with
			// 120 px tabs they start at x+26, x+146, x+266 and x+386.
			tabButtons[i].setBaseX(getX() + 26 + tabButtons[i].getBitmap().getWidth() * i );
			tabButtons[i].setBaseY(getY() + 85);
			tabButtons[i].setAlign(32);
		}

		// 发送请求
        GameView.getInstance().sendRequest(
				new ItemIdRequest((short) 848, 0));
		
		// 列表初始坐标
		this.listLeft = getX() + 28;
		this.listTop = getY() + 132;

		listScroller = new ScrollController();
		listScroller.setFlingSpeed(scrollSpeed);
		// A 748x275 list window used for clipping the cards, for touch hit tests and as the
		// scroller's area.
		listBounds = new SyRectF(listLeft, listTop, listLeft + 748, listTop
				+ 275);
		listScroller.setContentArea(listBounds);
		
		// Starts empty; cards appear only once onUpdate sees needsRefresh.
		cardList = new Vector();
		
		tabIndex = 0;

		// Sets up the base view with the close button at panel offset (746, 7).
		super.init(true, false, UiResourceNames.frameDir
				+ UiResourceNames.closeButtonImage, UiResourceNames.frameDir
				+ UiResourceNames.closeButtonPressedImage, 746, 7);
	}

	@Override
	public void onUpdate() {
		// 释放内存
		for (int i = 0; i < cardList.size(); i++) {
			CardFlowerList sort = (CardFlowerList) cardList.get(i);
			sort.recycle();
		}
		
		// All tab values take this branch. The flag is cleared before the rebuild, then the scroll
		// offset is advanced for onDraw.
		switch (tabIndex) {
		case 0:
	    case 3:
		default:
			if(needsRefresh){
				needsRefresh=false;
				rebuildCardList();
			}
			listScroller.updateOffset();
			break;
		}
	}

	@Override
	public void onDestroy() {

	}
}
