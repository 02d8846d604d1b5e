/*
 * Shows a scrolling ranking panel. onShow loads the bitmaps, centres the panel and builds the
 * scroller and list area, so it must run before onUpdate or onDraw. The caller stores the rank
 * list with setRankData and then sets needRefresh. The next onUpdate builds one CardExamRanking
 * entry per Player and sets the scroll range. onDraw places entries by scroll offset inside the
 * clipped list area and draws seven column header icons, plus the player's own row when myRank is
 * positive; touches that land in the list area are passed to every entry.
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

/**
 * 科举排行榜
 */
public class MenuKejuRanking extends SubViewInterface{
	/**资料*/
	public Vector rankData;
	/**自己的名次*/
	public int myRank;
	/**滚动控制器*/
	private ScrollController scroller;
	/**图片*/
	private Bitmap panelBitmap;
	private Bitmap titleBitmap;
	/**
	 * Holds 14 icons of equal height stacked in one column; onDraw picks an icon by row index
	 * times spriteHeight.
	 */
	private Bitmap spriteSheet;
	private Bitmap scoreBitmap;
	private Bitmap subtitleBitmap;
	/**每个精灵的宽和高*/
	private int spriteWidth;
	/**
	 * Set in onShow as the sheet height divided by 14 with integer division, so a 700 px sheet
	 * gives 50 px rows.
	 */
	private int spriteHeight;
	/**列表区域坐标*/
	private int listX;
	private int listY;
	/**是否要刷新*/
	public Boolean needRefresh = false;
	/**滚动速度*/
	private int scrollStep = 30;
	/**列表的裁剪区域*/
	private SyRectF clipRect;
	/**实体列表*/
	private Vector entries;
	
	
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getX(), getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX()+(panelBitmap.getWidth()>>1), getY()+7, 17);
		BitmapDrawer.drawAligned(canvas, paint, subtitleBitmap, getX()+(panelBitmap.getWidth()>>1), getY()+92, 17);
		// Clipping to the list area hides rows scrolled above or below it; the restore comes
		// before the header icons so they are not clipped.
		canvas.save();
		canvas.clipRect(clipRect.getRect());
		for(int i = 0;i < entries.size();i++){
			CardExamRanking temp = (CardExamRanking)entries.get(i);
			temp.setX(listX);
			// Each row sits one pitch below the last, the pitch being the entry's getOffsetY()
			// plus a 5 px gap; with a pitch of 55 and a scroll offset of -30, entry 2 lands at
			// listY + 80.
			temp.setY(scroller.getOffsetY()+listY+(temp.getOffsetY()+5)*i);

			temp.draw(canvas, paint);
		}
		canvas.restore();
		// Seven column header icons are cut from sheet rows 6, 0, 2, 4, 5, 12 and 13, spaced 100
		// px apart from x + 60, with the last pulled 5 px left.
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+60, getY()+105, 0, spriteHeight*6, spriteWidth, spriteHeight , 20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+60+100, getY()+105, 0, 0, spriteWidth, spriteHeight , 20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+60+200, getY()+105, 0, spriteHeight*2, spriteWidth, spriteHeight , 20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+60+300, getY()+105, 0, spriteHeight*4, spriteWidth, spriteHeight , 20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+60+400, getY()+105, 0, spriteHeight*5, spriteWidth, spriteHeight , 20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+60+500, getY()+105, 0, spriteHeight*12, spriteWidth, spriteHeight , 20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet,getX()+55+600, getY()+105, 0, spriteHeight*13, spriteWidth, spriteHeight , 20);
		
		// The player's own row is shown only for a positive rank, and its values come from the
		// player in GameData, not from rankData.
		if(myRank>0){
			BitmapDrawer.drawAligned(canvas,paint,scoreBitmap, getX()+26, getY()+420,20);
			TextRenderer.drawGravityText(paint, canvas, myRank+"", getX()+70, getY()+450, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName, getX()+175, getY()+450, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().level+"", getX()+270, getY()+450, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().emptyTextA, getX()+375, getY()+450, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().menpaiName, getX()+485, getY()+450, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().pairCount+"", getX()+575, getY()+450, null, 20, 0, 33);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().answerTime+"", getX()+675, getY()+450, null, 20, 0, 33);
		}
		
		
		
		// Called last, so whatever the base class draws sits over the list and headers.
		super.draw(canvas, paint);
	}
	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,float f, float f1) {
		// Only the scroller reacts to drags; onUpdate applies its offset and onDraw reads it.
		scroller.onScroll(motionevent, motionevent1, f, f1);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent motionevent) {
		// Entries get the press only when it falls in the list area, but the base class is told of
		// every press.
		if(clipRect.contains(motionevent.getX(), motionevent.getY())){
			for (int i = 0; i < entries.size(); i++) {
				((CardExamRanking) entries.get(i)).onTouchDown(motionevent);
			}
		}
		super.onPress(motionevent);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,float f, float f1) {
		scroller.onFling(motionevent, motionevent1, f, f1);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent motionevent) {
		if(clipRect.contains(motionevent.getX(), motionevent.getY())){
			for (int i = 0; i < entries.size(); i++) {
				((CardExamRanking) entries.get(i)).onTouchUp(motionevent);
			}
		}
		super.onRelease(motionevent, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent motionevent) {
		// As with press and release, only taps inside the list reach the entries, while every tap
		// also goes to the base outside-touch handler.
		if(clipRect.contains(motionevent.getX(), motionevent.getY())){
			for (int i = 0; i < entries.size(); i++) {
				((CardExamRanking) entries.get(i)).onTap(motionevent);
			}
		}
		super.onOutsideTouch(motionevent, this);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent motionevent) {
		// A long press inside the list is sent to entries as a touch-up, and the base class is not
		// told.
		if(clipRect.contains(motionevent.getX(), motionevent.getY())){
			for (int i = 0; i < entries.size(); i++) {
				((CardExamRanking) entries.get(i)).onTouchUp(motionevent);
			}
			return;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionevent) {
		if(clipRect.contains(motionevent.getX(), motionevent.getY())){
			for (int i = 0; i < entries.size(); i++) {
				((CardExamRanking) entries.get(i)).onTouchCancel(motionevent);
			}
			return;
		}
	}

	@Override
	public void onShow() {
		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground2, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Centres the panel on an 800x480 screen: a 760 px wide panel gets x = 20.
		setX((800-panelBitmap.getWidth())>>1);
		setY((480-panelBitmap.getHeight())>>1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder40
				+ UiResourceNames.menukejuFontRank, "SUBPAGE_IMG", true, getContext2());
		spriteSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18
				+ UiResourceNames.menugangbuildFightFont, "SUBPAGE_IMG", true, getContext2());
		spriteWidth = spriteSheet.getWidth();
		spriteHeight = spriteSheet.getHeight()/14;
		scoreBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder35
				+ UiResourceNames.menurankingGradelisB, "SUBPAGE_IMG", true, getContext2());
		subtitleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBottomTitle, "SUBPAGE_IMG", true, getContext2());
		listX = getX()+28;
		listY = getY()+132;
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollStep);
		// The 748 by 275 px list area clips drawing, filters touches and bounds the scroller.
		clipRect = new SyRectF(listX, listY, listX+748, listY+275);
		scroller.setContentArea(clipRect);
		entries = new Vector();
		
		//关闭按钮
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, 746, 07);
	}

	@Override
	public void onUpdate() {
		// Every entry is recycled on each onUpdate call, before any rebuild.
		for(int i=0;i<entries.size();i++){
			CardExamRanking temp = (CardExamRanking)entries.get(i);
			temp.recycle();
		}
		// The flag is cleared before the rebuild, so one request gives exactly one rebuild on the
		// next update.
		if(needRefresh){
			needRefresh = false;
			rebuildRanking();
		}
		scroller.updateOffset();
	}

	@Override
	public void onDestroy() {
	}
	
	private void rebuildRanking(){
		if(entries!=null){
			entries.clear();
		}
		scroller.resetScroll();
		// Needs setRankData to have been called first; each Player becomes one entry that keeps
		// its list index.
		int count = rankData.size();
		for(int i=0;i<count;i++){
			Player temp = (Player)rankData.get(i);
			CardExamRanking one = new CardExamRanking();
			one.setContext(getContext2());
			one.rank = temp;
			one.index = i;
			one.init();
			entries.add(one);
		}
		// Five rows fit without scrolling; beyond that the range grows by one pitch per extra row,
		// so 8 entries with a 55 px pitch give 3 × 55 = 165 px.
		if(entries.size()<5){
			scroller.setMoveRange(0);
		}else{
			scroller.setMoveRange((((CardExamRanking)entries.get(0)).getOffsetY()+5)*(count-5));
		}
	}
	/**
	 * 设置科举排行榜资料
	 * @param v
	 */
	public void setRankData(Vector v){
		// Only stores the reference; set needRefresh afterwards to get the list rebuilt.
		rankData = v;
	}
}
