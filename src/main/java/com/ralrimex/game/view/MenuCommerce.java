/*
 * Runs a modal trading panel in which one mode value picks what onDraw paints, which items receive
 * taps and what onUpdate advances. onShow requests goods page 1 for the player, loads every bitmap
 * and label, and lays out the tabs, buy button, clip area and scroller relative to the centred
 * panel. Each onUpdate first updates the current mode's views, then handles any raised need* flag:
 * it clears the flag and rebuilds the card or record views from the public lists, or loads
 * selectedItem into the single card. Page buttons and the record tab only send requests and never
 * change currentPage or the lists themselves.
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
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.IntLongRequest;
import com.ralrimex.net.LongIdRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Modal trading panel with three modes: a goods list (0), a records list (1) and a single selected
 * item (3). goods, goodsInfos, the page counters and the need* flags are public. This class reads
 * them, resets the lists in onShow and clears the flags in onUpdate.
 */
public class MenuCommerce extends SubViewInterface {
	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	private Bitmap coinBitmap;
	private Bitmap goldBitmap;
	/**
	 * Holds tabCards and tabInfo so onShow can place both in one loop.
	 */
	private SpriteItem [] tabs = new SpriteItem[2];
	private SpriteItem tabCards;
	private SpriteItem tabInfo;
	private SpriteItem buyButton;
	private SpriteItem prevPageButton;
	private SpriteItem nextPageButton;
	// 0 商品列表, 1 记录列表, 3 选中商品
	private byte mode;
	/**
	 * One CardCommerce per entry of goods, rebuilt as a whole by rebuildCards.
	 */
	private Vector cards;
	/**
	 * One CardCommerceInfo per entry of goodsInfos, rebuilt as a whole by rebuildInfos.
	 */
	private Vector infos;
	/**
	 * Created once in onShow and refilled from selectedItem whenever needBuy is handled.
	 */
	private CardCommerce selectedCard;
	private String orderTimesLabel, pageStartLabel, pageEndLabel, produceLabel;
	/**
	 * Replaced by a new empty Vector in every onShow, so rebuildCards can read its size without a
	 * null check.
	 */
	public Vector goods;
	public Vector goodsInfos;
	/**
	 * Counted from 1: onShow requests page 1 and the previous button only acts while currentPage >
	 * 1.
	 */
	public int currentPage;
	public int totalPages;
	public int pagePerCount, totalCount;
	/**
	 * Compared with orderLimit when the buy button is released; once orderCount reaches
	 * orderLimit, a recharge dialog opens instead of MenuAuction.
	 */
	public int orderCount;
	public int orderLimit;
	public CommerceItem selectedItem;
	public boolean needRefreshCards = false;
	public boolean needRefreshInfos = false;
	public boolean needBuy = false;
	/**
	 * Only fed gestures and updated in mode 1, so only the record list scrolls.
	 */
	private ScrollController scroller;
	/**
	 * Covers getX()+32..769 by getY()+95..406, a 737 by 311 area; onDraw clips every list to it.
	 */
	private SyRectF clipArea;
	private int scrollSpeed = 30;
	
	/**
	 * Resets both tabs to their first images; the tap handler then gives only the tapped tab its
	 * second image.
	 */
	private void refreshTabImages()
	{
		tabCards.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonLulang1,
				"SUBPAGE_IMG", true,getContext2()));
		tabInfo.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonJilu1,
				"SUBPAGE_IMG", true,getContext2()));
	}
	
	/**
	 * Every new card loads its resources here, so rebuilding costs one load per goods entry.
	 */
	private void rebuildCards()
	{
		if(cards != null) cards.clear();
		int goodsCount = goods.size();
		for(int i=0;i<goodsCount;i++)
		{
			CardCommerce c = new CardCommerce();
			c.item = (CommerceItem)goods.get(i);
			// Each card gets the current page number, not its position in the list.
			c.index = currentPage;
			c.setContext(getContext2());
			c.loadResources();
			cards.add(c);
		}
	}
	
	private void rebuildInfos()
	{
		if(infos != null) infos.clear();
		// A null goodsInfos is treated as empty, unlike goods in rebuildCards.
		int count = goodsInfos!=null?goodsInfos.size():0;
		
		for(int i=0;i<count;i++)
		{
			CardCommerceInfo cInfo = new CardCommerceInfo();
			cInfo.info = (CommerceItem)goodsInfos.get(i);
			cInfo.setContext(getContext2());
			cInfo.initView();
			infos.add(cInfo);
		}
		
		// The range equals the summed 53-pixel row step used in onDraw, so five records give
		// (5-1)*53 = 212 pixels of travel.
		scroller.setMoveRange((infos.size()-1)*53);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX() + (backgroundBitmap.getWidth()>>1), getY() + 7, 17);
		
		tabCards.draw(canvas, paint);
		tabInfo.draw(canvas, paint);

		switch(mode)
		{
		case 0:
			// The page indicator keeps "/" fixed at getX()+413: the start label and previous
			// button move left by the width of the current page text, and the next button and end
			// label move right by the width of the total.
			int leftPageWidth = TextRenderer.measureTextWidth(paint, currentPage+"", 20);
			int rightPageWidth = TextRenderer.measureTextWidth(paint, totalPages+"", 20);
			
			TextRenderer.drawGravityText(paint, canvas, pageStartLabel,getX() + 413 - leftPageWidth - 52, getY()+436, Typeface.DEFAULT, 20, -1, 24 );
			
			//前一页按钮
			prevPageButton.setBaseX(getX() + 417 - leftPageWidth - 50);
			// A current page text 12 pixels wide puts this button at getX()+417-12-50 =
			// getX()+355.
			prevPageButton.setBaseY(getY() + 427);
			prevPageButton.draw(canvas, paint);
			
			//当前页数
			TextRenderer.drawGravityText(paint, canvas, currentPage+"",getX() + 410, getY()+438, Typeface.DEFAULT, 20, -1, 24 );
			
			TextRenderer.drawGravityText(paint, canvas, "/",getX() + 413, getY()+438, Typeface.DEFAULT, 20, -1, 20 );
			
			//总页数
			TextRenderer.drawGravityText(paint, canvas, totalPages+"", getX()+421, getY()+438, Typeface.DEFAULT, 20, -1, 20 );
			
			//后一页按钮
			nextPageButton.setBaseX(getX() + 420 + rightPageWidth + 5);
			nextPageButton.setBaseY(getY()+427);
			nextPageButton.draw(canvas, paint);
			
			TextRenderer.drawGravityText(paint, canvas, pageEndLabel, getX() + 416 + rightPageWidth + 50, getY()+436, Typeface.DEFAULT, 20, -1, 20 );
			
			canvas.save();
			canvas.clipRect(clipArea.getRect());
			
			for(int i=0;i<cards.size();i++)
			{
				CardCommerce card = (CardCommerce)cards.get(i);
				card.setX(getX() + 40);
				// The row step is each card's getOffsetY() plus a 3-pixel gap, with no scroller
				// offset, so goods do not scroll.
				card.setY(getY() + 100 + (card.getOffsetY() + 3)*i);
				card.drawView(canvas, paint);
			}
			
			canvas.restore();
			
			break;
		case 1:
			
			canvas.save();
			canvas.clipRect(clipArea.getRect());
			
			for(int i=0;i<infos.size();i++)
			{
				CardCommerceInfo cInfo = (CardCommerceInfo)infos.get(i);
				cInfo.setX(getX() + 40);
				// Adding the scroller offset slides all records together, and the clip hides rows
				// outside clipArea.
				cInfo.setY(scroller.getOffsetY() + getY() + 100 + i*53);
				cInfo.draw(canvas, paint);
			}
			
			canvas.restore();
			break;
		case 3:
			
			canvas.save();
			canvas.clipRect(clipArea.getRect());
			
			if (selectedCard != null) {
				selectedCard.setX(getX() + 40);
				selectedCard.setY(getY() + 100);

				selectedCard.drawView(canvas, paint);
			}
		
			canvas.restore();
			break;
			
		default:
			break;
		}

		// 订单按钮
		buyButton.draw(canvas, paint);

		// The footer, buy button and order counter are drawn in every mode.
		TextRenderer.drawGravityText(paint, canvas, produceLabel, getX()+42,
				getY() + 437, Typeface.DEFAULT, 14,
				-1, 20);

		BitmapDrawer.drawAligned(canvas, paint, coinBitmap, getX()+100, getY()+436, 20);
		BitmapDrawer.drawAligned(canvas, paint, goldBitmap, getX()+140, getY()+436, 20);
		TextRenderer.drawGravityText(paint, canvas, 
				GameData.getInstance().getPlayer().gold+"", getX()+142, getY() + 441, Typeface.DEFAULT,
				16, 0,
				20);

		// Renders, for example, "label 2/5" for two orders out of a limit of five.
		TextRenderer.drawGravityText(paint, canvas, orderTimesLabel+" "+orderCount+"/"+orderLimit,getX()+470, getY() + 55, Typeface.DEFAULT, 20, -1, 20);
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Flings reach the scroller only in mode 1; every gesture handler returns false.
		switch (mode) {
		case 1:
			scroller.onFling(e1, e2, distanceX, distanceY);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		switch(mode)
		{
		default:
			super.onPress(event);
			break;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		switch(mode)
		{
		case 1:
			scroller.onScroll(e1, e2, velocityX, velocityY);	
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		switch(mode)
		{
		default:
			// The buy button is checked on release in every mode.
			boolean isdown = buyButton.onTap(event.getX(), event.getY());
			if (isdown) {
				if(orderCount < orderLimit){
					GameView.getInstance().addPage(new MenuAuction());
				}else{
					MenuRechargeDialog dialog = new MenuRechargeDialog();
					// The message is formatted with orderLimit; returning here skips onRelease for
					// this release.
					dialog.wrapText(String.format(getContext2().getString(R.string.xxtx_commerce_ordertimes), orderLimit));
					GameView.getInstance().addPage(dialog);
					return false;
				}
			}
			super.onRelease(event, this);
			break;
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Both tabs are tested before the switch, so the same tap also reaches the items of the
		// mode just chosen.
		if(tabCards.onTap(event.getX(), event.getY()))
		{
			refreshTabImages();
			tabCards.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonLulang2,
					"SUBPAGE_IMG", true,getContext2()));
			mode = 0;
		}
		if(tabInfo.onTap(event.getX(), event.getY()))
		{
			refreshTabImages();
			tabInfo.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonJilu2,
					"SUBPAGE_IMG", true,getContext2()));
			mode = 1;
			// The record request with the player id is sent on every tap of this tab, even when
			// mode 1 is already active.
			GameView.getInstance().sendRequest(new LongIdRequest((short) 898, GameData.getInstance().getPlayer().playerId));
		}
		switch(mode)
		{
		case 0:
			
			// Only a request for the adjacent page is sent, kept within 1..totalPages: on page 1
			// of 3, previous does nothing and next asks for page 2.
			if (prevPageButton.onTap(event.getX(), event.getY()) && currentPage > 1) {
				GameView.getInstance().sendRequest(new IntLongRequest((short) 882, currentPage-1, GameData.getInstance().getPlayer().playerId));
			} else if (nextPageButton.onTap(event.getX(), event.getY()) && currentPage < totalPages) {
				GameView.getInstance().sendRequest(new IntLongRequest((short) 882, currentPage+1, GameData.getInstance().getPlayer().playerId));	
			}

			for(int i=0; i<cards.size(); i++){
				CardCommerce card = (CardCommerce)cards.get(i);
				card.handleTouch(event);
			}
			break;
		case 1:
			
			for(int i=0; i<infos.size(); i++){
				CardCommerceInfo cInfo = (CardCommerceInfo)infos.get(i);
				cInfo.onTouch(event);
			}

			break;
		case 3:
			// selectedCard is always non-null here because onShow creates it.
			selectedCard.handleTouch(event);
			break;
		default:
			break;
		}
		
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		switch(mode)
		{
		
		default:
			break;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		switch(mode)
		{
		
		default:
			break;
		}
	}

	@Override
	public void onShow() {
		goods = new Vector();
		goodsInfos = new Vector();
		// The page 1 request goes out before the layout below is built.
		GameView.getInstance().sendRequest(new IntLongRequest((short) 882,1,GameData.getInstance().getPlayer().playerId));
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBackground2,
				"SUBPAGE_IMG", true,getContext2());
		goldBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27+UiResourceNames.menushopFontTiao,
				"SUBPAGE_IMG", true,getContext2());
		
		setInitialized(true);
		// Centres the panel on an 800x480 screen: a 760-pixel-wide background gives x = 20.
		setX((800 - backgroundBitmap.getWidth())>>1);
		setY((480 - backgroundBitmap.getHeight())>>1);
		
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceFontSh,
				"SUBPAGE_IMG", true,getContext2());
		
		coinBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconYz,
				"SUBPAGE_IMG", true,getContext2());

		cards = new Vector();
		infos = new Vector();
		selectedCard = new CardCommerce();
		
		tabCards = new SpriteItem();
		tabCards.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonLulang2,
				"SUBPAGE_IMG", true,getContext2()));
		tabs[0] = tabCards;
		
		tabInfo = new SpriteItem();
		tabInfo.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonJilu1,
				"SUBPAGE_IMG", true,getContext2()));
		tabs[1] = tabInfo;
		
		for (int i = 0; i < tabs.length; i++) {
			// Tab i is shifted by its own bitmap width times i, so the second tab starts one
			// tabInfo width to the right.
			tabs[i].setBaseX(getX() + 26 + tabs[i].getBitmap().getWidth() * i);
			tabs[i].setBaseY(getY() + 85);
			tabs[i].setAlign(32);
		}
		
		prevPageButton = new SpriteItem();
		prevPageButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonLeft,
				"SUBPAGE_IMG", true,getContext2()));
		
		nextPageButton = new SpriteItem();
		nextPageButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRight,
				"SUBPAGE_IMG", true,getContext2()));
		
		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10+UiResourceNames.menucommerceButtonCjdd,
				"SUBPAGE_IMG", true,getContext2()));
		buyButton.setBaseX(getX() + 650);
		buyButton.setBaseY(getY() + 426);
		
		orderTimesLabel = getContext2().getResources().getString(R.string.xxtx_commerce_order_time);
		pageStartLabel = getContext2().getResources().getString(R.string.xxtx_commerce_page_start);
		pageEndLabel = getContext2().getResources().getString(R.string.xxtx_commerce_page_end);
		produceLabel = getContext2().getResources().getString(R.string.xxtx_produce5);
		
		// Built after setX and setY because it uses the final panel position; the buttons and tabs
		// above depend on it the same way.
		clipArea = new SyRectF(getX() + 32, getY() + 95,
				getX() + 769, getY() + 406);
		
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);
		scroller.setContentArea(clipArea);
			
		super.init(true,false,UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1,UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,746,7);
	}

	/**
	 * Per-mode updates run before the flags are handled, so lists rebuilt here are first updated
	 * on the next call.
	 */
	@Override
	public void onUpdate() {
		switch(mode)
		{
		case 0:
			for(int i=0;i<cards.size();i++)
			{
				CardCommerce card = (CardCommerce)cards.get(i);
				card.updateState();
			}
			break;
		case 1:
			scroller.updateOffset();
			break;
		case 3:
			selectedCard.updateState();
			// Called on every update while in mode 3, so both tabs keep their first images there.
			refreshTabImages();
			break;
		default:
			break;
		}
		
		if(needRefreshCards)
		{
			needRefreshCards = false;
			rebuildCards();
		}
		if(needRefreshInfos)
		{
			needRefreshInfos = false;
			rebuildInfos();
		}
		if(needBuy)
		{
			needBuy = false;
			// Copies the public selectedItem into the reused card and reloads its resources before
			// switching to mode 3.
			selectedCard.item = selectedItem;
			selectedCard.setContext(getContext2());
			selectedCard.loadResources();
			mode = 3;
		}
	}

	@Override
	public void onDestroy() {

	}

}
