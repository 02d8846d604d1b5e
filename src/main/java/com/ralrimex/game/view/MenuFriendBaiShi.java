/*
 * Shows a centered modal panel with two tabs, each showing a vertically scrolling list of friend
 * cards. onShow loads the bitmaps and lays out the tab buttons, the bottom button and the clipped
 * card area, then sends request 2086 for the current tab. Tapping a tab or the bottom button sends
 * request 2088 instead and does not rebuild the list. The list has to be supplied through
 * setFriends with needsRefresh set, and the next onUpdate then rebuilds the cards and restores the
 * tab images. Scroll and fling go to the ScrollController, whose offset places the cards in
 * onDraw, while other gestures inside the clip area go to every card.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Modal panel with two tabs that lists friends as cards. Switching tabs only sends a request; the
 * cards are rebuilt in onUpdate once needsRefresh is set.
 */
public class MenuFriendBaiShi extends SubViewInterface
{
    private Bitmap background;
    private Bitmap titleBitmap;
    private SpriteItem closeButton;
    /**
     * Visible card window, 745 by 275 pixels from (cardsX, cardsY); it clips drawing, bounds the
     * scroller and decides which touches reach the cards.
     */
    private SyRectF clipBounds;
    private ScrollController scroller;
    /**
     * Top-left origin of the first card, fixed in onShow from the panel position.
     */
    private int cardsX;
    private int cardsY;
    /**
     * Set from outside; it is consumed and cleared in onUpdate.
     */
    public boolean needsRefresh;
    /**
     * Read only by rebuildCards, so a new list set here shows nothing until the next refresh is
     * handled.
     */
    private Vector friends;
    /**
     * Cards built from friends in the same order; created in onShow, so no drawing, touch or
     * rebuild may run before onShow.
     */
    private Vector cards;
    
	/**
	 * Vertical strip of nine frames of equal height; onDraw draws frames 0, 1, 2, 7 and 8 side by
	 * side.
	 */
	private Bitmap tabSprite;
	private Bitmap headerBitmap;
	/**
	 * One ninth of the strip height, the height of each frame.
	 */
	private int tabRowHeight;
	private int tabWidth;
	/**
	 * Used only as the scroller fling speed; the level check in onTap compares against a literal
	 * 30.
	 */
	private int minLevel = 30;
	/**
	 * Also passed as the argument of every ToggleRequest and copied into each card's variant.
	 */
	public int tabIndex;		//tabIndex = 0为拜师，tabIndex = 1为收徒
	private SpriteItem discipleTabButton;
	private SpriteItem apprenticeTabButton;
	private SpriteItem[] tabButtons = new SpriteItem[2];
	
	/**
	 * Shown as "count/max" near the top right; nothing in this class writes them.
	 */
	public int discipleCount;
	public int discipleMax;
    
    private void loadTabImages() //两个标签都换回未选中的图片
	{
		discipleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_MASTER, "SUBPAGE_IMG", true, getContext2()));
		apprenticeTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_DISCIPLE, "SUBPAGE_IMG", true, getContext2()));
	}
    
    /**
     * Clears the cards and builds one per friend, each tagged with tabIndex, then resets the
     * scroll. A null friends list yields no cards and a move range of 0.
     */
    private void rebuildCards()
    {
    	int vectorSise1,vectorSize2;
    	if (cards!=null)
    	{
    		cards.clear();
    	}
    	if(friends!=null)
    	{
	    	vectorSise1 = friends.size();
    	}
    	else
    	{
    		vectorSise1=0;
    	}
    	
    	MiscUtil.logInfo(getClass(), ">>>>>>>>>>>> the size is " + vectorSise1);
    	for (int i = 0; i < vectorSise1; i++)
		{
			
			CardFriendBaishi card = new CardFriendBaishi();
			card.setContext(getContext2());
			card.friend = (Player) friends.get(i);
			card.variant = tabIndex; //0表示拜师，1表示收徒
			card.loadResources();
			cards.add(card);
		}
		this.scroller.resetScroll();
		if (vectorSise1<5)		
		{		
			this.scroller.setMoveRange(0);
		}
		else
		{	
			
			// Five cards fit in view, and each extra card adds one row of card height plus a 5
			// pixel gap; e.g. 8 friends with offsetY 60 give (8-5)*(5+60) = 195.
			vectorSize2 =(vectorSise1-5)*(5+((CardFriendBaishi) cards.get(0)).getOffsetY() );
			this.scroller.setMoveRange(vectorSize2);
		}
    }
	/**
	 * Draws panel, header, title and tabs, then the cards clipped to clipBounds so rows scrolled
	 * out of the window stay hidden; save and restore keep the clip to the card loop only.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX()+(background.getWidth()>>1), getPosY()+92, 17);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getPosX()+(background.getWidth()>>1), getPosY()+7, 17);
		
		
		
		//draw tab buttons
		for (int i=0; i<tabButtons.length; i++)
		{
			tabButtons[i].draw(canvas, paint);
		}
		
			
		// draw card list
		canvas.save();
		canvas.clipRect(clipBounds.getRect());
		for (int i = 0; i < this.cards.size(); i++)
		{
			CardFriendBaishi card = (CardFriendBaishi) this.cards.get(i);
			card.setX(this.cardsX);
			// Row spacing here must match the spacing used for the move range in rebuildCards, or
			// scrolling would stop short of or past the last card.
			card.setY(this.scroller.getOffsetY() + this.cardsY + i * (5 + card.getOffsetY()));
			card.drawContent(canvas, paint);
		}
		canvas.restore();
		
		// The bottom button's position is set again each frame from the panel position.
		closeButton.setBaseX(getPosX()+360);
		closeButton.setBaseY(getPosY()+426);
		closeButton.draw(canvas, paint);
		// Both branches draw the same five label frames at the same x positions and differ only in
		// the count caption; any other tabIndex draws neither.
		if(tabIndex==0){
			TextRenderer.drawGravityText(paint, canvas, "\u5e08\u5085\uff1a"+discipleCount+"/"+discipleMax,getPosX()+600, getPosY()+55, Typeface.DEFAULT, 18, -1, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+80, getPosY()+100, 0, 0, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+196, getPosY()+100, 0, tabRowHeight, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+316, getPosY()+100, 0, tabRowHeight*2, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+432, getPosY()+100, 0, tabRowHeight*7, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+548, getPosY()+100, 0, tabRowHeight*8, tabWidth, tabRowHeight, 20);
		}
		else if(tabIndex==1){
			TextRenderer.drawGravityText(paint, canvas, "徒弟："+discipleCount+"/"+discipleMax,getPosX()+600, getPosY()+55, Typeface.DEFAULT, 18, -1, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+80, getPosY()+100, 0, 0, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+196, getPosY()+100, 0, tabRowHeight, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+316, getPosY()+100, 0, tabRowHeight*2, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+432, getPosY()+100, 0, tabRowHeight*7, tabWidth, tabRowHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, tabSprite, getPosX()+548, getPosY()+100, 0, tabRowHeight*8, tabWidth, tabRowHeight, 20);
			
		}
		
		// Inherited drawing runs last, so whatever it paints lands on top of the panel content.
		super.draw(canvas, paint);
	}

	public void setFriends(Vector friends)
	{
		this.friends = friends;
	}
	/**
	 * Scroll and fling only feed the scroller; the new offset is applied by updateOffset in
	 * onUpdate and read back in onDraw.
	 */
	@Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}
	/**
	 * Cards get the press only when it lands inside clipBounds, so presses on tabs or outside the
	 * window never reach them; base press handling always runs.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		if (this.clipBounds.contains(event.getX(), event.getY()))
		{
			for (int i = 0; i < this.cards.size(); i++)
			{
				((CardFriendBaishi) this.cards.get(i)).onTouchDown(event);
			}
		}
		super.onPress(event);
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}
	/**
	 * Touch-up is forwarded to the cards as onTouchMove.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		if (this.clipBounds.contains(event.getX(), event.getY()))
		{
			for (int i = 0; i < this.cards.size(); i++)
			{
				((CardFriendBaishi) this.cards.get(i)).onTouchMove(event);
			}
		}
		super.onRelease(event, this);
		return false;
	}
	/**
	 * Tabs are checked before the bottom button, and only one of the three can act per tap.
	 * Tapping the tab already active returns early. Tapping the other tab changes its image and
	 * tabIndex at once and sends 2088, but the cards stay as they are until needsRefresh is
	 * handled. The tab at index 1 is refused with a toast below level 30.
	 */
	@Override
	public boolean onTap(MotionEvent event)
	{
		if (discipleTabButton.onTap(event.getX(), event.getY())) //拜师的标签被点击
		{
			if (tabIndex == 0) //若已在拜师标签
			{
				return false;
			}
			else{       //切换到拜师标签
				// Both images are reset first so the tab that was selected loses its selected
				// look.
				loadTabImages();
				discipleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_MASTER_SELECTED, "SUBPAGE_IMG", true, getContext2()));			
				tabIndex = 0;
			 	GameView.getInstance().sendRequest(new ToggleRequest((short) 2088, tabIndex));
			}
			
		}
		else if (apprenticeTabButton.onTap(event.getX(), event.getY())) //收徒的标签被点击
		{
			// 非30级，不能收徒
			if (GameData.getInstance().getPlayer().level < 30)
			{
				Toast.makeText(getContext2(), "你没到30级，不能收徒", Toast.LENGTH_SHORT).show();
				return false;
			}

			if (tabIndex == 1) //若已在收徒标签
			{
				return false;
			}
			else{      //切换到收徒标签
				loadTabImages();
				apprenticeTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_DISCIPLE_SELECTED, "SUBPAGE_IMG", true, getContext2()));			
				tabIndex = 1;
			 	GameView.getInstance().sendRequest(new ToggleRequest((short) 2088, tabIndex));
				
			}
			
			
		}
		else if(closeButton.onTap(event.getX(), event.getY()))
		{
			// Resends 2088 with the unchanged tabIndex.
			GameView.getInstance().sendRequest(new ToggleRequest((short) 2088, tabIndex));
		}
		// Reached after a tab switch, the bottom button or any other tap; only the early returns
		// skip card clicks and the outside-touch check.
		if (this.clipBounds.contains(event.getX(), event.getY()))
		{
			for (int i = 0; i < this.cards.size(); i++)
			{
				((CardFriendBaishi) this.cards.get(i)).handleClick(event);
			}
		}
		super.onOutsideTouch(event, this);
		return false;
	}
	/**
	 * Long press is forwarded to the cards as onTouchCancel, only inside clipBounds.
	 */
	@Override
	public void onLongPress(MotionEvent event)
	{
		if (this.clipBounds.contains(event.getX(), event.getY()))
		{
			for (int i = 0; i < this.cards.size(); i++)
			{
				((CardFriendBaishi) this.cards.get(i)).onTouchCancel(event);
			}
		}
	}
	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}
	/**
	 * Show-press is forwarded to the cards as onTouchEnd, only inside clipBounds.
	 */
	@Override
	public void onShowPress(MotionEvent event)
	{
		if (this.clipBounds.contains(event.getX(), event.getY()))
		{
			for (int i = 0; i < this.cards.size(); i++)
			{
				((CardFriendBaishi) this.cards.get(i)).onTouchEnd(event);
			}
		}
	}
	/**
	 * Must run before any draw, update or touch handler, since it creates cards, scroller,
	 * clipBounds and buttons. The panel is centered on an 800 by 480 layout; e.g. a 700 pixel wide
	 * background gives x = (800-700)/2 = 50.
	 */
	@Override
	public void onShow()
	{
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.PANEL_DIR+UiResourceNames.PANEL_BACKGROUND, "SUBPAGE_IMG", true, getContext2());
		this.headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.PANEL_DIR+UiResourceNames.PANEL_HEADER, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		setX((800 - this.background.getWidth()) >> 1);
		setY((480 - this.background.getHeight()) >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());
		
		this.titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TITLE, "SUBPAGE_IMG", true, getContext2());
		this.tabSprite = BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_COLUMN_LABELS, "SUBPAGE_IMG", true, getContext2());
		tabWidth = tabSprite.getWidth();
		tabRowHeight = tabSprite.getHeight()/9;
		
		this.cards = new Vector();
		
	 	// The first list request uses id 2086 with the current tabIndex, unlike the 2088 sent on
	 	// tab switches.
	 	GameView.getInstance().sendRequest(new ToggleRequest((short) 2086, tabIndex));
	
	 	
	 	//menu items
		discipleTabButton = new SpriteItem();
		apprenticeTabButton = new SpriteItem();
		loadTabImages();
	   
	    // Tab 0 is shown selected here whatever tabIndex holds; the images are made to match
	    // tabIndex again on the next refresh.
	    discipleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_MASTER_SELECTED, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[0] = discipleTabButton;
		tabButtons[1] = apprenticeTabButton;
		
		for (int i=0; i<tabButtons.length; i++)
		{
			// Tabs sit side by side from x+26, each shifted by its own bitmap width times its
			// index.
			tabButtons[i].setBaseX(getPosX()+26+tabButtons[i].getBitmap().getWidth()*i);
			tabButtons[i].setBaseY(getPosY()+85);
			tabButtons[i].setAlign(32);
		}
		
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.PANEL_DIR+UiResourceNames.PANEL_REFRESH_BUTTON, "SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(this.getPosX()+361);
		closeButton.setBaseY(this.getPosY()+426);
		
		this.cardsX = getPosX()+28;
		this.cardsY = getPosY()+132;
		
		this.scroller = new ScrollController();
		this.scroller.setFlingSpeed((float) minLevel);
		
		
		this.clipBounds = new SyRectF(this.cardsX, this.cardsY, this.cardsX + 745, this.cardsY + 275);
		this.scroller.setContentArea(this.clipBounds);
		
		
		
		super.init(true, false, UiResourceNames.CLOSE_BUTTON_DIR+UiResourceNames.CLOSE_BUTTON_NORMAL, UiResourceNames.CLOSE_BUTTON_DIR+UiResourceNames.CLOSE_BUTTON_PRESSED, 746, 7);
	}
	@Override
	public void onDestroy()
	{
		
	}
	/**
	 * The flag is cleared before the rebuild so the work runs once per request, and the selected
	 * image is reapplied from tabIndex to match the cards. The scroller offset advances every
	 * frame whether or not a refresh ran.
	 */
	@Override
	public void onUpdate()
	{
		// if refresh is needed
		if (this.needsRefresh)
		{
			// reset
			this.needsRefresh = false;
			
			// 两个标签都换回未选中的图片，再标出当前标签
			loadTabImages();
			if(tabIndex==0){
				discipleTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_MASTER_SELECTED, "SUBPAGE_IMG", true, getContext2()));		
			}else{
				apprenticeTabButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.BAISHI_DIR+UiResourceNames.BAISHI_TAB_DISCIPLE_SELECTED, "SUBPAGE_IMG", true, getContext2()));
			}
			
			rebuildCards();
		}
		
		// update offset if need
		scroller.updateOffset();
	}
}
