/*
 * Shows a scrollable ranking list with one CardRankingTa per Player given to setRankList. onShow
 * must run first, because it creates the scroller, the card Vector and the clip area that the
 * other methods use. Setting needsRefresh to true makes the next onUpdate rebuild the cards from
 * the stored list and scroll back to the top. onDraw clips the cards to the list area, offset by
 * the scroller, then draws header labels cut from a strip image and, when myRank > 0, the local
 * player's own row. Fling and scroll go to the ScrollController, and other gestures inside the
 * clip area go to every card.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuRankingTa extends SubViewInterface
{
	private ScrollController scroller;
	
	/** 需要刷新内容 */
	public Boolean needsRefresh;
	
	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	private Bitmap headerCellBitmap;
	private Bitmap extraBitmap;
	private Bitmap footerBitmap;
	
	/**
	 * headerCellBitmap is treated as 14 equal rows, so each cell is the full width and one
	 * fourteenth of the height.
	 */
	private int cellWidth;//每格图片宽度
	private int cellHeight;//每格图片高度
	private SyRectF clipArea;
	
	/**
	 * Fixed in onShow from the page position and used as the origin for every card.
	 */
	private int clipLeft;//卡片区左边界
	private int clipTop;//卡片区上边界
	
	/** 排行卡片显示数据 */
	private Vector rankingItems;
	/** 卡片数组 */
	private Vector cards;
	
	private int scrollSpeed=30;
	/** 我的排名 */
	public int myRank;
	
	/**
	 * 刷新卡片数组
	 */
	private void refreshCards()
	{
		if(cards!=null)
		{
			cards.clear();
		}
		// Scroll returns to the top on every rebuild, so an old offset cannot leave the new list
		// scrolled past its end.
		scroller.resetScroll();
		int size=rankingItems.size();
		for(int i=0; i<size; i++)
		{
			Player player=(Player) rankingItems.get(i);
			
			CardRankingTa card=new CardRankingTa();
			card.setContext(getContext2());
			card.rankData=player;
			card.position=i;
			card.loadResources();
			
			cards.add(card);
		}
		
		// Five or fewer cards show no scrolling. Otherwise the range is one card pitch (offsetY +
		// 5) for each card beyond five, so offsetY 50 with 12 cards gives 55 × 7 = 385.
		if(cards.size()<5)
		{
			scroller.setMoveRange(0);
		}
		else
		{
			scroller.setMoveRange((((CardRankingTa) cards.get(0)).getOffsetY()+5)*(size-5));
		}
	}

	@Override
	public void onDraw(Canvas gc) 
	{
		//背景图
		BitmapDrawer.drawAligned(gc, paint, backgroundBitmap, getX(), getY(), 20);
		//底部背景
		BitmapDrawer.drawAligned(gc, paint, footerBitmap, getX()+26,getY()+420, 20);
		//标题
		BitmapDrawer.drawAligned(gc, paint, titleBitmap, getX()+(backgroundBitmap.getWidth()>>1),getY()+7, 
				17);
		
		// save/clipRect/restore hides cards scrolled outside the list area, and lets the header
		// and own row draw unclipped.
		gc.save();
		gc.clipRect(clipArea.getRect());
		//卡片内容
		for(int i=0; i<cards.size(); i++)
		{
			CardRankingTa card=(CardRankingTa) cards.get(i);
			card.setX(clipLeft);
			// Uses the same pitch as the move range, offsetY + 5 per index, shifted by the
			// scroller offset.
			card.setY(scroller.getOffsetY()+clipTop+(card.getOffsetY()+5)*i);
			
			card.draw(gc,paint);
		}
		gc.restore();
		
		//标题内容--------
		for(int i=0; i<5;i++){
			// Header i uses row i of the strip, 100 pixels apart starting at x + 60. The extra
			// label follows at x + 560, and row 10 of the strip at x + 655.
			BitmapDrawer.drawClipped(gc,paint,headerCellBitmap, getX()+60+i*100, getY()+105,0, i*cellHeight, cellWidth, cellHeight, 20);
		}
		BitmapDrawer.drawAligned(gc,paint,extraBitmap,getX()+60+500, getY()+105,20);
		//标题内容
		BitmapDrawer.drawClipped(gc,paint,headerCellBitmap,getX()+55+600, getY()+105,0, cellHeight*(10), cellWidth, cellHeight, 20);
		
		//自己的数据
		if(myRank > 0){
			TextRenderer.drawGravityText(paint, gc, myRank+"", getX()+70,getY()+450,null,20,0,33);
			TextRenderer.drawGravityText(paint, gc, GameData.getInstance().getPlayer().playerName, getX()+175,getY()+450,null,20,0,33);
			TextRenderer.drawGravityText(paint, gc, GameData.getInstance().getPlayer().level+"", getX()+270,getY()+450,null,20,0,33);
			TextRenderer.drawGravityText(paint, gc, GameData.getInstance().getPlayer().emptyTextA, getX()+375,getY()+450,null,20,0,33);
			TextRenderer.drawGravityText(paint, gc, GameData.getInstance().getPlayer().menpaiName, getX()+485,getY()+450,null,20,0,33);
			TextRenderer.drawGravityText(paint, gc, GameData.getInstance().getPlayer().towerCount+"", getX()+575,getY()+450,null,20,0,33);
			TextRenderer.drawGravityText(paint, gc, GameData.getInstance().getPlayer().points+"", getX()+675,getY()+450,null,20,0,33);
		}
		
		
		
		super.draw(gc, paint);
	}

	public void setRankList(Vector players)
	{
		this.rankingItems=players;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY)
	{
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		// Only touches inside the list area reach the cards. The base press handling runs either
		// way.
		if(clipArea.contains(event.getX(), event.getY()))
		{
			for(int i=0; i<cards.size(); i++)
			{
				((CardRankingTa)cards.get(i)).onTouchDown(event);
			}
		}
		super.onPress(event);
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY)
	{
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		// Each gesture goes to a card handler with a different name: touch-up to onTouchMove, tap
		// to onTouchUp, long press to onTouchCancel, and show-press to onTouchRelease.
		if(clipArea.contains(event.getX(), event.getY()))
		{
			for(int i=0; i<cards.size(); i++)
			{
				((CardRankingTa)cards.get(i)).onTouchMove(event);
			}
		}
		
		super.onRelease(event, this);
		return false;
	}
	@Override
	public boolean onTap(MotionEvent event) 
	{
		if(clipArea.contains(event.getX(), event.getY()))
		{
			for(int i=0; i<cards.size(); i++)
			{
				((CardRankingTa)cards.get(i)).onTouchUp(event);
			}
		}
		super.onOutsideTouch(event, this);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent event)
	{
		if(clipArea.contains(event.getX(), event.getY()))
		{
			for(int i=0; i<cards.size(); i++)
			{
				((CardRankingTa)cards.get(i)).onTouchCancel(event);
			}
		}
	}
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}
	@Override
	public void onShowPress(MotionEvent event)
	{
		if(clipArea.contains(event.getX(), event.getY()))
		{
			for(int i=0; i<cards.size(); i++)
			{
				((CardRankingTa)cards.get(i)).onTouchRelease(event);
			}
		}
	}

	@Override
	public void onShow()
	{
		backgroundBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackground2, "SUBPAGE_IMG",true,getContext2());
		//设置页面默认范围
		setInitialized(true);
		// Subtraction binds tighter than >>, so this centres the page: a 760-wide background gives
		// (800 − 760) >> 1 = 20.
		setX(800-backgroundBitmap.getWidth()>>1);
		setY(480-backgroundBitmap.getHeight()>>1);
		setWidth(backgroundBitmap.getWidth()); 
		setHeight(backgroundBitmap.getHeight());
		
		titleBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder35+UiResourceNames.menuqiyuTaTitle2, "SUBPAGE_IMG",true,getContext2());
		headerCellBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder35+UiResourceNames.menurankingFontT, "SUBPAGE_IMG",true,getContext2());
		extraBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder35+UiResourceNames.menuqiyuTaFont3, "SUBPAGE_IMG",true,getContext2());
		cellWidth=headerCellBitmap.getWidth();
		cellHeight=headerCellBitmap.getHeight()/14;
		
		footerBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder35+UiResourceNames.menurankingGradelisB, "SUBPAGE_IMG",true,getContext2());
		
		clipLeft=getX()+28;
		clipTop=getY()+132;
		
		scroller=new ScrollController();
		scroller.setFlingSpeed((float) scrollSpeed);
		//设置可滚动区域
		clipArea=new SyRectF(clipLeft, clipTop, clipLeft+748, clipTop+275);
		scroller.setContentArea(clipArea);
		
		cards=new Vector();
		init(true, false, 
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() 
	{
		// needsRefresh is cleared before the rebuild, so one set causes one rebuild.
		if(needsRefresh)
		{
			needsRefresh=false;
			refreshCards();
		}
		
		// Called on every update, so a fling keeps moving the list after the gesture ends.
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() 
	{
	}
}
