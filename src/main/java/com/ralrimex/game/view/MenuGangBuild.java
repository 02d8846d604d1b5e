/*
 * Shows a centred popup panel with a title and eight cards in two rows of four. onShow loads the
 * bitmaps, centres the panel on an 800x480 area, sends request 1624 and builds the cards. Later,
 * once dirty is set, onUpdate copies the three public values into the first two cards. A tap is
 * offered to each card in turn and then to the base outside-touch handling; onDraw paints the
 * panel, the title, the cards and finally the base layer.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.net.RetryRequest;
import com.ralrimex.tools.BitmapDrawer;

public class MenuGangBuild extends SubViewInterface {


	public int firstCardValue;
	public int secondCardValue;
	public int cardMode;
	/**
	 * onUpdate clears this after one refresh, so each time it is set the cards are updated once.
	 */
	public boolean dirty; //是否脏数据
	private Bitmap panelBitmap;
	private Bitmap titleBitmap;
	private CardGangBuild[] cards;
	
	@Override
	public void onShow() {
		
		// onUpdate, the touch handlers and onDraw all index cards without a null check, so onShow
		// must run first.
		cards = new CardGangBuild[8];
		
		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +  UiResourceNames.otherBackground3,
				"SUBPAGE_IMG", true, getContext2());
		
		// Centres the panel on an 800-wide area, e.g. a 600-wide bitmap gives x = (800 - 600) >> 1
		// = 100.
		setX((800 - panelBitmap.getWidth())>>1);
		
		setY((480 - panelBitmap.getHeight())>>1);
		
		setWidth(panelBitmap.getWidth());
		
		setHeight(panelBitmap.getHeight());

		setTouchBlocked(true);
		
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 +  UiResourceNames.menugangbuildFont,
				"SUBPAGE_IMG", true, getContext2());

		
		// The request goes out before the cards are built, and the cards only get values once
		// onUpdate sees dirty set.
		GameView.getInstance().sendRequest(new RetryRequest((short) 1624));
		
		// 初始化卡牌
		for (int i = 0; i < cards.length; i++) {
			
			cards[i] = new CardGangBuild();
			cards[i].index = i;
			
			// Cards 0 to 4 and card 7 are marked active; cards 5 and 6 are left as constructed.
			switch (i) {
			case 0:
				cards[i].active = true;
				break;

			case 1:
				cards[i].active = true;
				break;
				

			case 2:
				cards[i].active = true;
				break;
				

			case 3:
				cards[i].active = true;
				break;
				

			case 4:
				cards[i].active = true;
				break;
				

			case 7:
				cards[i].active = true;
				break;

			default:
				break;
			}
			cards[i].setContext(getContext2());
			cards[i].loadResources();
			
			// Columns start 25 in from the panel and step 190 apart, e.g. card 5 is in column 1,
			// so x = panel x + 215, on the second row at panel y + 235.
			cards[i].setX(getX() + 25 + 190 * (i % 4));
			if(i<4) {
				cards[i].setY(getY()+90);
			}else {
				cards[i].setY(getY()+235);
			}

			
		}

		super.init(true,false,UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() {
		if(dirty){

			dirty = false;

			// 刷新前两张卡牌的数据
			for (int i = 0; i < cards.length; i++) {
				// Card 0 gets secondCardValue as count and card 1 gets cardMode; both take
				// firstCardValue as maxCount, and the other cards are left unchanged.
				switch (i) {
				case 0:
					cards[i].count = secondCardValue;
					cards[i].maxCount = firstCardValue;
					break;

				case 1:
					cards[i].count = cardMode;
					cards[i].maxCount = firstCardValue;
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		
	}
	
	@Override
	public boolean onTap(MotionEvent me) {
		
		for (int i = 0; i < cards.length; i++) {
			// Stops at the first card whose onTouch returns true, so at most one card handles a
			// tap; the outside-touch check still runs and false is returned either way.
			if (cards[i].onTouch(me)) {
				break;
			}
		}
		super.onOutsideTouch(me, this);
		return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent me) {
		super.onRelease(me,this);
		return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent me) {
		super.onPress(me);
		return false;
	}
	
	
	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		return false;
	}

	
	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent me) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent me) {
		
	}

	@Override
	public void onShowPress(MotionEvent me) {
		
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 背景图片
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getX(), getY(), 20);
        // 标题
        BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX()+ (panelBitmap.getWidth() >> 1), getY() + 4, 17);
        
        
		for (int i = 0; i < cards.length; i++) {
			// The card size is reset from the panel offsets on every frame before drawing.
			cards[i].setWidth(getOffsetX());
			cards[i].setHeight(getOffsetY());
			cards[i].draw(canvas, paint);
		}
		
		// Drawn last, so the button images set up by init at 746,7 paint over the cards.
		super.draw(canvas, paint);
	}
}
