/*
 * Shows a scrollable list of drop cards for the item in use on the treasure page and forwards
 * gestures to a ScrollController. onShow reads the item id from an open MenuTreasure page and
 * sends a request with it. It also creates the empty card list, the scroller and the clip
 * rectangle. Cards appear only later: setDrops must supply the drop groups and needsRebuild must
 * be raised, after which the next onUpdate turns each group into one CardTreasureDrop. onDraw
 * stacks the cards by their own heights below the scroll offset inside the clipped list area, then
 * draws the bouncing arrows above and below it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.FlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuTreasureCheckDrop extends SubViewInterface{

	private  Bitmap bg;
	private  Bitmap top;
	/**
	 * Starts at 0 for a fresh page until onShow finds a MenuTreasure page; when none is open, it
	 * keeps its last value.
	 */
	private int itemId;
	/**
	 * Each element is itself a Vector of items that fills one card.
	 */
	private Vector drops;

	private Bitmap arrow;
	/**
	 * Raised from outside once drops are ready; onUpdate clears it and rebuilds the cards on its
	 * next call.
	 */
	public boolean needsRebuild;

	private Vector cards;
	private ScrollController scroller;
	private SyRectF clipRect;
	/**
	 * Handed to the scroller as its fling speed in onShow.
	 */
	private int scrollStep = 30;
	
	/**
	 * Needs cards and scroller from onShow. drops must come from setDrops.
	 */
	private void rebuildCards()
	{
		if (cards != null)  cards.clear();

		int dropSize = drops.size();


		for (int i = 0; i < dropSize; i++)
		{   
			CardTreasureDrop treasureDropCard = new CardTreasureDrop();
			treasureDropCard.setContext(this.getContext2());

			Vector items = (Vector)drops.get(i);

			treasureDropCard.setItems(items);
			// rewardCount is one-based, so the first group is numbered 1.
			treasureDropCard.rewardCount = i+1;
			treasureDropCard.init();

			cards.add(treasureDropCard);
		}


		// The range is the stacked height of all cards minus the visible list height (y+85 to y+415).
		int contentHeight = 0;
		for (int i = 0; i < cards.size(); i++)
		{
			contentHeight += ((CardTreasureDrop) cards.get(i)).getOffsetY();
		}
		// For example, three cards of 150 pixels give 450 - 330 = 120 pixels of scroll. Two such
		// cards give 300 - 330, which is clamped to 0, so the list cannot move.
		scroller.setMoveRange(Math.max(0, contentHeight - (415 - 85)));
	}

	@Override
	public void onDraw(Canvas canvas) {

		BitmapDrawer.drawAligned(canvas, paint, bg, this.getX(), this.getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, top, this.getX()+(bg.getWidth()>>1), this.getY()+7, 17);

		// clipRect is the object given to the scroller in onShow, and it is reset here each frame
		// to follow the page's x offset. The same 190-pixel left shift is applied to each card's x
		// below.
		clipRect.set(getX()  + getOffsetX() + 20-190, this.getY()+80, this.getX()+getOffsetX()+342-190, this.getY()+415);

		// 绘制掉落预览		
		int cardsHeight = 0;		
		canvas.save();
		canvas.clipRect(clipRect.getRect());

		for (int i = 0; i < cards.size(); i++) {
			CardTreasureDrop card = (CardTreasureDrop) cards.get(i);
			card.setX(this.getX() + 22 + this.getOffsetX()-190);
			// Each card starts where the previous one's height ends, the same sum rebuildCards
			// uses for the scroll range.
			card.setY(this.getY() + scroller.getOffsetY() + 85 + cardsHeight);
			cardsHeight = cardsHeight + card.getOffsetY();
			card.draw(canvas, paint);
		}
		canvas.restore();

		// 上下箭头每 4 帧跳动一次
		int arrowOffset = GameView.getInstance().getFrameCount() % 4 == 0 ? 2:0;
		// The arrow bitmap holds both arrows stacked; its top half is drawn above the list and its
		// bottom half below it.
		BitmapDrawer.drawClipped(canvas, paint, arrow, this.getX() + (bg.getWidth()>>1), this.getY()+74-arrowOffset, 
				0, 0, arrow.getWidth(), arrow.getHeight()>>1, 
				17);
		BitmapDrawer.drawClipped(canvas, paint, arrow, this.getX() + (bg.getWidth()>>1), this.getY()+416+arrowOffset, 
				0, arrow.getHeight()>>1, arrow.getWidth(), arrow.getHeight()>>1, 
				17);
		super.draw(canvas, paint);
	}

	public void setDrops(Vector drops) {
		this.drops = drops;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		scroller.onScroll(e1, e2, distanceX, distanceY);

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);

		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Only taps inside the list area reach the cards, and the loop stops at the first card
		// that reports a press.
		if(clipRect.contains(e.getX(), e.getY())) {
			if (cards == null){
				return false;
			}

			final int cardDropSize = this.cards.size();
			for (int i = 0; i < cardDropSize; i++) {
				boolean pressed = ((CardTreasureDrop) cards.get(i)).onTouchDown(e);
				if (pressed) {
					break;
				}
			}
		}


		// Runs for every tap, whether it landed inside the list or not.
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public void onShow() {

		MiscUtil.logInfo(getClass(), ">>>>>>>itemId "+itemId);
		//获取当前铲子类型
		if(GameData.getInstance().findPage("MenuTreasure") != null) {
			itemId =  ((MenuTreasure) GameData.getInstance().findPage("MenuTreasure")).treasureInfo.id;
		}
		MiscUtil.logInfo(getClass(), ">>>>>>>itemId "+itemId);
		GameView.getInstance( ).sendRequest(new FlagRequest((short) 1910, itemId));
		this.setTouchBlocked(false);

		bg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45+ UiResourceNames.otherBackground, "SUBPAGE_IMG", true,this.getContext2());
		top = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 +UiResourceNames.menutreasureFontTudiao, "SUBPAGE_IMG", true,this.getContext2());
		this.setX(800 - bg.getWidth() >> 1);
		this.setY(480 - bg.getHeight() >> 1);
		this.setWidth(bg.getWidth());
		this.setHeight(bg.getHeight());

		// Created here and used by rebuildCards, onDraw and onUpdate, so none of them may run
		// before onShow.
		cards = new Vector();
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollStep);
		clipRect = new SyRectF();
		scroller.setContentArea(clipRect);
		arrow =BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder+UiResourceNames.scrollArrow, "SUBPAGE_IMG", true, this.getContext2());

		this.init(true,false, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,319,7);

	}

	@Override
	public void onUpdate() {
		if(this.needsRebuild)
		{
			// The flag is cleared before rebuilding, so one raise causes exactly one rebuild.
			needsRebuild = false;
			this.rebuildCards();
		}
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
		
	}

}
