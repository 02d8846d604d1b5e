/*
 * Shows a four-page acupoint menu that scrolls sideways one page at a time. onShow loads shared
 * bitmaps, creates the four page objects, starts a loader thread and sets up a PagedScroller with
 * four 800-pixel pages. Input events go to every non-null slot of subViews and then to the
 * scroller. onUpdate advances each page and the scroller, and onDraw shifts each page by the
 * scroll offset, clips them to the scroll area and adds a page indicator. The public helpers
 * drawProgressBars and refreshCards draw the player's experience and soul bars and recompute
 * acupoint node states.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuAcupoint extends SubViewInterface{

	MenuAcupoint1 pageOne;
	MenuAcupoint2 pageTwo;
	MenuAcupoint3 pageThree;
	MenuAcupoint4 pageFour;
	/**
	 * Four page slots; slots left null are skipped by every loop in this class.
	 */
	SubViewInterface subViews[] =new SubViewInterface[4];
	private Bitmap up,down,select;
	private Bitmap background;
	private int scrollSpacing = 100;
	public Bitmap bar0,bar1,bar2,bar3;
	public SyRectF bar1Rect,bar3Rect;
	/**
	 * The Thread object is created once with the instance, and a Java Thread can be started only
	 * once, so onShow can run at most once per instance.
	 */
	Thread loaderThread = new Thread(new MenuAcupointLoader(this));
	private PagedScroller scroller;
	private Bitmap coin,point;
	private SyRectF clipArea;
	@Override
	public void onDraw(Canvas g) {
		BitmapDrawer.drawAligned(g, paint, background, getX(), getY(), 20);

		g.save();
		g.clipRect(clipArea.getRect());
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;

			// Every page gets the same scroller offset. Each page's getPosX is then tested, so
			// only pages that start less than a screen width to the left or right of the origin
			// are drawn.
			subViews[i].setOffsetX(scroller.getScrollX());
			if(subViews[i].getPosX() > -GameView.getInstance().getScreenWidth() && subViews[i].getPosX() < GameView.getInstance().getScreenWidth())
				subViews[i].onDraw(g);

		}
		g.restore();
		
		// page indicator: one mark per page, the current page highlighted
		for (int i = 0; i < 4; i++) 
			BitmapDrawer.drawAligned(g, paint, coin, getX() + (background.getWidth() >> 1) - 48 + i*20, getY() + 460, 17);
		// The highlighted mark moves 20 px per full 800-px page. For example, scrollX -1600 gives
		// 1600/800*20 = 40, which is the third mark. Integer division keeps the mark on the
		// earlier page until a page boundary is fully crossed: -1200 still gives 20.
		BitmapDrawer.drawAligned(g, paint, point, getX() + (background.getWidth() >> 1) - 48 + -scroller.getScrollX()/800*20, getY() + 460, 17);
		
		draw(g, paint);
	}
	/**
	 * This needs onShow to have run first, because it uses bar0 to bar3 and bar1Rect/bar3Rect.
	 * Both rows use the same layout, 40 px apart, and each row takes a different 48x23 region of
	 * bar0 (source offsets 0 and 23).
	 */
	public void drawProgressBars(Canvas g, int x, int y) 
	{	
		int drawWidth;
		BitmapDrawer.drawClipped(g, paint, bar0, x, y, 0, 0, 48, 23, 20);
		BitmapDrawer.drawAligned(g, paint, bar2, x + bar0.getWidth() + 10, y + 5, 20);
		
		// 绘制经验
		drawWidth = GameData.getInstance().getPlayer().expMax > 0 ? GameData.getInstance().getPlayer().exp * bar1.getWidth() / GameData.getInstance().getPlayer().expMax : 0;
		g.save();
		bar1Rect.set(x + bar0.getWidth() + 15, y + 7, x + bar0.getWidth() + 15 + drawWidth, y + 7 + bar1.getHeight());
		// The whole bar bitmap is drawn, but clipping to bar1Rect shows only the filled width.
		// save/restore keep this clip from cutting off the text drawn after it.
		g.clipRect(bar1Rect.getRect());
		BitmapDrawer.drawAligned(g, paint, bar1, x + bar0.getWidth() + 15, y + 7, 20);
		g.restore();
		TextRenderer.drawGravityText(paint, g, GameData.getInstance().getPlayer().exp + "/" + GameData.getInstance().getPlayer().expMax, x + bar0.getWidth() + 80, y + 7, Typeface.DEFAULT, 0, Color.WHITE, 17);
		
		BitmapDrawer.drawClipped(g, paint, bar0, x, y + 40, 0, 23, 48, 23, 20);
		BitmapDrawer.drawAligned(g, paint, bar2, x + bar0.getWidth() + 10, y + 45, 20);
		
		// 绘制灵魂值
		drawWidth = GameData.getInstance().getPlayer().maxSoul > 0 ? GameData.getInstance().getPlayer().soul * bar3.getWidth() / GameData.getInstance().getPlayer().maxSoul : 0;
		
		g.save();
		bar3Rect.set(x + bar0.getWidth() + 15, y + 47, x + bar0.getWidth() + 15 + drawWidth, y + 47 + bar3.getHeight());
		g.clipRect(bar3Rect.getRect());
		BitmapDrawer.drawAligned(g, paint, bar3, x + bar0.getWidth() + 15, y + 47, 20);
		g.restore();
		TextRenderer.drawGravityText(paint, g, GameData.getInstance().getPlayer().soul + "/" + GameData.getInstance().getPlayer().maxSoul, x + bar0.getWidth() + 80, y + 47, Typeface.DEFAULT, 0, Color.WHITE, 17);
	}
	/**
	 * Every element of the acupoint list is cast to MapNode, so any other element type throws
	 * ClassCastException. All node states are recomputed before the card's items are rechecked.
	 */
	public void refreshCards(CardAcpoint pCard)
	{
		for (int i = 0; i < GameData.getInstance().getAcupointList().size(); i++) 
		{
			((MapNode) GameData.getInstance().getAcupointList().get(i)).computeState();
		}
		for (int i = 0; i < pCard.items.length; i++) 
		{
			pCard.items[i].checkMatch();
		}
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The pages' return values are ignored, and the fling is not passed to the scroller.
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;
			subViews[i].onFling(e1, e2, velocityX, velocityY);
		}
		return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent e) {
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;
			subViews[i].onTouchDown(e);
		}
		if(scroller!=null)
			scroller.hitTest(e);
		super.onPress(e);
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;
			subViews[i].onScroll(e1, e2, distanceX, distanceY);
		}
		if(scroller!=null)
				scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent e) {
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;
			subViews[i].onTouchUp(e);
		}
		// a finished page drag consumes the release
		if (scroller != null && scroller.onTouchUp(e)) 
			return true;
		
		super.onRelease(e, this);
		return false;
	}
	@Override
	public boolean onTap(MotionEvent e) {
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;
			subViews[i].onTap(e);
		}
		
		// super.onOutsideTouch runs after every page has received the tap.
		super.onOutsideTouch(e, this);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		for (int i = 0; i < subViews.length; i++) 
		{
			if(subViews[i]==null)
				continue;
			subViews[i].onLongPress(e);
		}
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public void onUpdate() {
		for (int i = 0; i < subViews.length; i++) 
		{
			if (subViews[i] != null) 
				subViews[i].onUpdate();
		}
		
		// The scroller is stepped after the pages, and its scrollX is what onDraw then reads.
		if (scroller != null) 
			scroller.computeScroll();
	}
	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground4, "SUBPAGE_IMG", true, getContext2());
		setTouchBlocked(true);
		// This centers the background on an 800x480 layout. For example, a 752-px-wide background
		// gives x = 48>>1 = 24.
		setX((800-background.getWidth())>>1);
		setY((480-background.getHeight())>>1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		bar2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoF, "SUBPAGE_IMG", true, getContext2());
		bar0 = BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder + UiResourceNames.menuacupointFontQihai, "SUBPAGE_IMG", true, getContext2());
		bar1 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoB, "SUBPAGE_IMG", true, getContext2());
		bar3 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoD, "SUBPAGE_IMG", true, getContext2());
		up = BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder + UiResourceNames.menuacupointIconHuise, "SUBPAGE_IMG", true, getContext2());
		down = BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder + UiResourceNames.menuacupointIconHuanse, "SUBPAGE_IMG", true, getContext2());
		select = BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder + UiResourceNames.menuacupointIconLangse, "SUBPAGE_IMG", true, getContext2());
		coin = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopPoint2, "SUBPAGE_IMG", true, getContext2());
		point = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopPoint1, "SUBPAGE_IMG", true, getContext2());
		
		pageOne = new MenuAcupoint1(this);
		pageOne.cardBgBitmap = up;
		pageOne.cardHoverBitmap = down;
		pageOne.cardSelectedBitmap = select;
		
		pageTwo = new MenuAcupoint2(this);
		// The same three bitmaps go to every page under that page's own field names. pageFour
		// assigns down and select to cardGlow and cardShadow in the opposite order from pageThree.
		pageTwo.normalImage = up;
		pageTwo.pressedImage = down;
		pageTwo.disabledImage = select;
		
		pageThree = new MenuAcupoint3(this);
		pageThree.cardFrame = up;
		pageThree.cardShadow = down;
		pageThree.cardGlow = select;
		
		pageFour = new MenuAcupoint4(this);
		pageFour.cardFrame = up;
		pageFour.cardGlow = down;
		pageFour.cardShadow = select;
		
		// The loader thread starts and the loading dialog appears before clipArea, the scroller
		// and the bar rectangles are created a few lines below.
		loaderThread.start();
		GameView.getInstance().getLoadingDialog().showLoading();

		// The clip area used for drawing is also the scroller's bounds. The scroller gets four
		// pages of 800 px, matching the divisor used by the page indicator in onDraw.
		clipArea = new SyRectF(24, 0, 781, 458);
		scroller = new PagedScroller();
		scroller.setBounds(clipArea);
		scroller.setPageCount(4);
		scroller.setPageWidth(800);
		scroller.setVelocity(scrollSpacing);
		
		bar1Rect = new SyRectF();
		bar3Rect = new SyRectF();
		
		MiscUtil.logError(getClass(), "guideIndex " + GameData.getInstance().guideIndex); 
		// The guide step is shown only when guideIndex equals this exact value.
		if(GameData.getInstance().guideIndex == 191)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// Two image paths and the position 746,7 go to the base class init.
		super.init(true, false,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, 
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,
				746, 7);
	}
	@Override
	public void onDestroy() {
		// Only the page slots are destroyed here, and each non-null slot gets its own onDestroy.
		for (int i = 0; i < subViews.length; i++) 
		{
			if (subViews[i] != null) 
				subViews[i].onDestroy();
		}
	}
}
