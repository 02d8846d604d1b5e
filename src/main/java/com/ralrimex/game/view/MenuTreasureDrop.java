/*
 * Shows the running state of a dig: a stage counter, a list of reward cards built from drops in
 * fixed 75-pixel rows, and continue and end buttons. Callers set stage, treasureIndex, canDig and
 * drops before onShow. With stage 1, onShow first opens a MenuTreasureLoading page linked back to
 * this one. onShow loads the bitmaps, centres the page, places the buttons and builds the cards; a
 * later needsRebuild makes the next onUpdate rebuild them with a fresh ScrollController. Continue
 * opens another loading page, and end sends a request with treasureIndex and closes the page; both
 * act only while canDig is true.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemCountRequestB;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuTreasureDrop extends SubViewInterface {

	private  Bitmap bg;
	/**
	 * A two-row strip; onShow stores its width and half its height so onDraw can draw either row
	 * on its own.
	 */
	private  Bitmap tiao;
	private  Bitmap popo;
	
	private int tiaoWidth;
	private int tiaoHeight;

	private SpriteItem tan_button;
	private SpriteItem back_button;

	/**
	 * Filled into countFormat for display; at 6 the continue button is greyed and ignored.
	 */
	public int stage;
	public int treasureIndex;
	/**
	 * Each element is cast to com.ralrimex.game.model.GameData and becomes one card.
	 */
	public Vector drops;
	
	/**
	 * While this is false, onTap ignores both buttons.
	 */
	public boolean canDig;
	
	public boolean needsRebuild;

	private Vector cards;
	private SyRectF clipRect;
	private ScrollController scroller;
	private int scrollStep = 30;
	
	public Boolean dirty = false;


	private void rebuildCards()
	{

		if (cards != null)  cards.clear();

		int cardCount = drops.size() > 0 ? drops.size() : 0;


		for (int i = 0; i < cardCount; i++)
		{
			CardTreasure card = new CardTreasure();
			card.item = (com.ralrimex.game.model.GameData)drops.get(i);
			this.cards.add(card);
			card.setContext(this.getContext2());
			card.init();
		}

		// A new scroller is made on every rebuild, so any earlier scroll position is dropped along
		// with the old scroller.
		scroller = new ScrollController();
		scroller.setContentArea(this.clipRect);
		this.scroller.setFlingSpeed(this.scrollStep); 	
		// Three rows fit before scrolling is needed. Five cards give (5 - 3) * 75 = 150 pixels of
		// range, and three or fewer give 0.
		if (this.cards.size() < 3) {
			scroller.setMoveRange(0);
		} else {
			scroller.setMoveRange((this.cards.size() - 3) * 75);
		}
 
	}

	private Bitmap xiao;
	@Override
	public void onDraw(Canvas canvas) {

		BitmapDrawer.drawAligned(canvas, paint, bg, this.getX(), this.getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, popo, this.getX()+(bg.getWidth() >> 1), this.getY()+16, 17);

		// Keeps the current alpha and only swaps the colour used for the two bands below.
		paint.setARGB(paint.getAlpha(), 229, 192, 117);
		canvas.drawRect(this.getX()+28, this.getY()+90, this.getX()+335, this.getY()+120, paint);
		canvas.drawRect(this.getX()+28, this.getY()+150, this.getX()+335, this.getY()+180, paint);

		// The strip's top row is drawn on the first band, and its bottom row on the second band
		// further down.
		BitmapDrawer.drawClipped(canvas, paint, tiao, this.getX()+147, this.getY()+93, 0,0, tiaoWidth,tiaoHeight, 20);
		TextRenderer.drawGravityText(paint, canvas,  this.titleText,this.getX()+110, this.getY()+125, Typeface.DEFAULT, 16, 0, 17);

		BitmapDrawer.drawAligned(canvas, paint, xiao, this.getX()+190, this.getY()+123, 17);
		// The format string from resources is filled with the stage number.
		TextRenderer.drawGravityText(paint, canvas, String.format(countFormat, stage), this.getX()+183, this.getY()+128, Typeface.DEFAULT, 16, 0, 17);

		BitmapDrawer.drawClipped(canvas, paint, tiao, this.getX()+110, this.getY()+155, 0,tiaoHeight, tiaoWidth,tiaoHeight, 20);

		//绘制掉落预览
		int cardHeight = 0;
		canvas.save();

		canvas.clipRect(clipRect.getRect());

		for (int i = 0; i < cards.size(); i++) {
			CardTreasure card = (CardTreasure) cards.get(i);
			card.setX(this.getX() + 30);
			card.setY(this.getY() + scroller.getOffsetY() + 185 + cardHeight);
			// Fixed row height, matching the 75 used for the scroll range in rebuildCards.
			cardHeight += 75;
			card.draw(canvas, paint);
		}

		canvas.restore();

		// 按钮
		// 挖宝按钮灰化
		Paint buttonPaint = paint;
		// Stage 6 greys the continue button to match onTap, which ignores that button at stage 6
		// or above.
		if (this.stage == 6) {
			buttonPaint = BitmapDrawer.getGrayPaint();
		}
		this.tan_button.setOffsetX(this.getOffsetX());
		this.tan_button.setOffsetY(this.getOffsetY());
		this.tan_button.draw(canvas, buttonPaint);
		// Clears the colour set for the bands before the back button is drawn with the shared
		// paint.
		paint.reset();
		
		this.back_button.setOffsetX(this.getOffsetX());
		this.back_button.setOffsetY(this.getOffsetY());
		this.back_button.draw(canvas, paint);
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(scroller != null)
			scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {

		return false;
	}

	private String titleText;
	private String countFormat;
	
	@Override
	public boolean onTap(MotionEvent e) {

		// Conditions are checked left to right. If the continue button is hit but stage or canDig
		// rules it out, the end button is still tested.
		if (this.tan_button.onPress(e.getX(), e.getY()) && this.stage < 6 && this.canDig) {   

			MiscUtil.logInfo(getClass(), "继续挖宝");
			MenuTreasureLoading page = new MenuTreasureLoading();
			page.dropList = this;
			// The loading page gets a reference back to this page and the current treasureIndex as
			// its count.
			page.dropCount = treasureIndex;
			GameView.getInstance().addPage(page);
		} else if (this.back_button.onPress(e.getX(), e.getY()) && this.canDig) {
			MiscUtil.logInfo(getClass(), "结束挖宝");
			// The request goes out before the page closes.
			GameView.getInstance( ).sendRequest(new ItemCountRequestB((short) 1062, GameData.getInstance().getPlayer().playerId,this.treasureIndex));
			GameView.getInstance().closePage(this);

		}

		if(clipRect.contains(e.getX(), e.getY())) {
			// Every card receives the tap here, not just the first one that reacts.
			for (int i = 0; i < cards.size(); i++) {
				((CardTreasure) cards.get(i)).onTouchDown(e);
			}
			return false;
		}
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

		// Stage 1 adds the loading page before this page's bitmaps and buttons are set up.
		if(this.stage == 1)
		{
			MenuTreasureLoading page = new MenuTreasureLoading();
			page.dropList = this;
			GameView.getInstance().addPage(page);
		}


		bg = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder +UiResourceNames.otherBackground, "SUBPAGE_IMG", true,this.getContext2());
	
		popo = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 +UiResourceNames.menutreasureFontXb, "SUBPAGE_IMG", true,this.getContext2());
		tiao = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 +UiResourceNames.menutreasureFontCs, "SUBPAGE_IMG", true,this.getContext2());
		tiaoWidth = tiao.getWidth();
		tiaoHeight = tiao.getHeight() / 2;
		xiao = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45+ UiResourceNames.menutreasureOtherA, "SUBPAGE_IMG", true,this.getContext2());
		// (800 - width) >> 1 centres the page, as on the other treasure pages.
		this.setX(800 - bg.getWidth() >> 1);
		this.setY(480 - bg.getHeight() >> 1);
		this.setWidth(bg.getWidth());
		this.setHeight(bg.getHeight());

		this.tan_button = new SpriteItem();
		this.tan_button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureButtonContinueA, "SUBPAGE_IMG", true,this.getContext2()));
		this.tan_button.setBaseX(this.getX()+30);
		this.tan_button.setBaseY(this.getY()+425);

		this.back_button = new SpriteItem();
		this.back_button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureButtonJiesuA, "SUBPAGE_IMG", true,this.getContext2()));
		this.back_button.setBaseX(this.getX()+230);
		this.back_button.setBaseY(this.getY()+425);

		this.titleText = this.getContext2().getResources().getString(R.string.xxtx_treasures3);
		this.countFormat = this.getContext2().getResources().getString(R.string.xxtx_treasures4);
		
		cards = new Vector();
		
		// The list area is 220 pixels high (185 to 405), close to three 75-pixel rows, matching
		// the three-row threshold in rebuildCards.
		clipRect = new SyRectF(this.getX()+31, this.getY()+185, this.getX()+335, this.getY()+405);
		
		// Must follow the clipRect line, since the new scroller is given clipRect as its content
		// area.
		rebuildCards();
	}

	@Override
	public void onUpdate() {
		// scroller stays null until rebuildCards first runs, hence this check and the one in
		// onScroll.
		if(scroller != null)
			scroller.updateOffset();
		if(this.needsRebuild)
		{
			needsRebuild = false;
			this.rebuildCards();
		}

	}

	@Override
	public void onDestroy() {

	}


}
