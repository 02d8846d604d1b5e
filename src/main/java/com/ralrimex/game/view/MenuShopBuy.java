/*
 * Shows a centered purchase panel with a vertically scrolling grid of 100 shop cards laid out five
 * to a row. onShow sends request 854 and loads the bitmaps. It then centers the panel on an
 * 800×480 screen, places every card and sets up a PagedScroller over the clip area. Whenever
 * needsRefresh is set, the next onUpdate copies each entry of the public shopItems vector into the
 * card at the same index. Touch events go to the scroller and to every card, and onDraw paints the
 * cards clipped to the list area before the base view draws.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.EmptyRequest3;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

/**
 * ----------------------------------------|</br>
 * 描述：购买商店页面</br>
 * ----------------------------------------|</br>
 */
public class MenuShopBuy extends SubViewInterface{
	
	/**背景*/
	private Bitmap frameBitmap;
	/**标题*/
	private Bitmap headerBitmap;
	
	/**物品框背景*/
	private Bitmap cardBitmap;
	
	/**购买物品数据*/
	public Vector shopItems;
	/**需要刷新*/
	public boolean needsRefresh = false;
	
	
	/**购买物品列表*/
	private CardShopBuy[] shopCards;
	
	/**移动列表可视区域*/
	private SyRectF clipArea = new SyRectF();
	
	/**可视区域left*/
	private float clipLeft = 35;
	/**可视区域top*/
	private float clipTop = 89;
	/**可视区域right和bottom*/
	private float clipRight = 645 - 314, clipBottom = 461 - 69;
	
	/**移动速度*/
	private int scrollStep = 80;

	/**
	 * Created at the end of onShow and null until then, which is why the touch and update handlers
	 * test it before use.
	 */
	private PagedScroller scrollBar;
	
	@Override
	public void onDestroy() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画背景
		BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX(), getY(), 20);
		
		//画标题
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getX() + 60, getY() + 7, 20);
		
		//设置显示区域
		clipArea.set(getX() + clipLeft,
				getY() + clipTop,
				getX() + clipRight,
				getY() + clipBottom);
		// The canvas state is saved before clipping and restored after the loop. Without this, the
		// base view's drawing that follows would also be cut to the list area.
		canvas.save();
		canvas.clipRect(clipArea.getRect());
		//画购买的物品
		for (int i = 0; i < shopCards.length; i++) {
			shopCards[i].setWidth(getOffsetX());
			shopCards[i].setHeight(scrollBar.getScrollY());
			shopCards[i].draw(canvas, paint);
		}
		
		canvas.restore();
		
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		if(scrollBar!=null){
			scrollBar.hitTest(event);
		}
		for (int i = 0; i < shopCards.length; i++) {
			shopCards[i].onTouch(event);
		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		if (scrollBar != null) {
			scrollBar.onScroll(arg0, arg1, arg2, arg3);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		boolean flag = false;
		for (int i = 0; i < shopCards.length; i++) {
			shopCards[i].onTouchUp(event);
		}
		// Returns true only when the scroller consumed the release; otherwise the release goes to
		// the base view's onRelease handling.
		if (scrollBar != null && scrollBar.onTouchUp(event)) {
			flag = true;
		} else {
			super.onRelease(event, this);
		}
		return flag;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		for (int i = 0; i < shopCards.length; i++) {
			shopCards[i].onBuyClick(event);
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		boolean flag = false;
			flag = super.onTouchMove(event);
		return flag;
	}

	@Override
	public void onShow() {
		shopItems = new Vector();
		
		EmptyRequest3 req = new EmptyRequest3((short)854);
		GameView.getInstance().sendRequest(req);
		// A fixed 100 cards are built whatever the item count; only the first shopItems.size() of
		// them get a prop in onUpdate, the rest stay empty.
		shopCards = new CardShopBuy[100];
		
		//背景
		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBackground,
				"SUBPAGE_IMG",true,getContext2());
		
		//装备图片
		cardBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonEquip,
				"SUBPAGE_IMG",true,getContext2());
		
		//背景中心赋值
		setX(800 - frameBitmap.getWidth() >> 1);
		// Shift binds looser than minus, so this is (480 - height) / 2. A 400 px high frame gives
		// a top of 40.
		setY(480 - frameBitmap.getHeight() >> 1);
		//赋值高和宽
		setWidth(frameBitmap.getWidth());
		setHeight(frameBitmap.getHeight());
		
		//标题赋值
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27+UiResourceNames.menushopFontName1,
				"SUBPAGE_IMG",true,getContext2());

		//便利区域赋值
		clipArea.set(getX() + clipLeft,
					getY() + clipTop,
					getX() + clipRight,
					getY() + clipBottom);
		
		setSubViewKeys(new String[]{"MenuEquipUpdate"});
		
		
		int row = 0;
		int col = 0;
		for (int i = 0; i < shopCards.length; i++) {
			
			shopCards[i] = new CardShopBuy();
			shopCards[i].setContext(this.getContext2());
			shopCards[i].icon = cardBitmap;
			shopCards[i].loadImages();
			// 每行5个
			if(i > 4 && i%5 == 0){
				row++;
				col = 0;
			}
			
			// Cards are spaced by their own offset plus a 5 px gap, measured from the clip area's
			// top-left. With an offset of 60, column 2 sits (5 + 60) * 2 = 130 px right of the
			// clip's left edge.
			int x = getX()  +(int)clipLeft+ (5+shopCards[i].getOffsetX()) * col;
			int y = getY()  +(int)clipTop+  (5+shopCards[i].getOffsetY()) * row;
			
			shopCards[i].setX(x);
			shopCards[i].setY(y);
			
			col++;
			
		}
		
		scrollBar = new PagedScroller(false, true);
		scrollBar.setBounds(clipArea);
		// 100 cards at 25 per page give 4 pages. Each page is five rows high, where a row is the
		// card offset plus the 5 px gap.
		scrollBar.setPageCount(shopCards.length / 25);

		scrollBar.setPageHeight((5+shopCards[0].getOffsetY()) * 5);
		scrollBar.setVelocity(scrollStep);
		
		super.init(true, false, UiResourceNames.otherFolder25+UiResourceNames.loginIconSound2,
				UiResourceNames.otherFolder25+UiResourceNames.loginLoading ,319, 7);
	}

	@Override
	public void onUpdate() {
		// Items are copied into cards once per needsRefresh; the scroller update and the release
		// call on every card run on each onUpdate call.
		if(needsRefresh){
			needsRefresh = false;
			for (int i = 0; i < shopCards.length; i++) {
				if(i < shopItems.size()){
					RoleTemplate bs = (RoleTemplate)shopItems.elementAt(i);
					shopCards[i].prop = bs;
				}
			}
		}
		
		if (scrollBar != null) {
			scrollBar.computeScroll();
		}
		for (int i = 0; i < shopCards.length; i++) {
			shopCards[i].release();
		}
	}

}
