/*
 * Runs the mystery shop panel: two price tabs along the top, a two-column card list on the left
 * and a drag-scrolled single-column list on the right. It also shows a countdown shared through
 * GameData's timer map under the key "mysteryShop". Tab taps and the countdown's finish both send
 * request 1592 with the current tab index, and the sign button sends 1602 after a balance check.
 * Card lists are rebuilt from the public mysteryItems1 and mysteryItems2 vectors in onUpdate, only
 * when needsRebuild is set. onUpdate also attaches this view as listener to the shared timer, so
 * onCountdownFinished can reset it.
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
import com.ralrimex.game.model.ListEntry;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EmptyBodyRequest;
import com.ralrimex.net.SingleIntFlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * ----------------------------------------|</br>
 * 描述：神秘商店</br>
 * ----------------------------------------|</br>
 */
public class MenuShopMystery extends SubViewInterface implements CountdownListener{
	
	/**神秘卡列表数组*/
	private Vector mysteryCards1;
	/**
	 * Cards built from mysteryItems2 for the right-hand list. Both card vectors are created in
	 * onShow and must exist before rebuildCards adds to them.
	 */
	private Vector mysteryCards2;
	
	/**滚动速度*/
	private int scrollSpeed = 30;
	
	/**视图背景*/
	private Bitmap background;
	/**神秘商店的图片*/
	private Bitmap titleImage;
	/**元宝和绑元的图*/
	private Bitmap tabSprite;
	/**绑元或者非绑元的状态图*/
	private Bitmap stateIconOn, stateIconOff;
	/**横的线条*/
	private Bitmap rowBackground;
	
	/**元宝和绑元按钮图*/
	private SpriteItem[] tabButtons = new SpriteItem[2];
	/**元宝列表*/
	public Vector mysteryItems1;
	/**绑元列表*/
	public Vector mysteryItems2;
	/**图片大小*/
	private int itemWidth, itemHeight;
	/**状态元宝/绑元*/
	public byte tabIndex;
	
	/**元宝card*/
	private SpriteItem tabPrimary;
	/**绑定card*/
	private SpriteItem tabSecondary;
	/**刷新card*/
	private SpriteItem signButton;
	
	/**倒计时文字*/
	public String statusText;
	/**左边区域*/
	private SyRectF listArea1;
	/**滚动区域*/
	private SyRectF listArea2;
	/**底部区域*/
	private SyRectF footerArea;
	/**对应标题*/
	private String titleLabel;
	/**元宝或绑元*/
	private String priceLabel;
	/**拥有个数*/
	private String ownedLabel;
	
	/**
	 * Local reference to the shared "mysteryShop" timer. It is set in onUpdate when that timer is
	 * in the map and reports isFinished(), and it is dropped on rebuild, sign, countdown finish
	 * and destroy.
	 */
	private CountdownTimer mysteryTask;
	
	/**需要读取*/
	public boolean needsRebuild;
	/**区域滚动*/
	private ScrollController dragScroller;
	
	/**
	 * Resets both tab buttons to their Mi2 and Juan2 bitmaps. Callers then give the active tab its
	 * Mi1 or Juan1 bitmap, so only the active tab differs.
	 */
	private void loadTabImages() {
		tabPrimary.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryButtonMi2,
				"SUBPAGE_IMG", true, getContext2()));
		tabSecondary.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryButtonJuan2,
				"SUBPAGE_IMG", true, getContext2()));
		
	}
	
	/**
	 * Discards the old cards and creates one card per entry of each item vector; every card gets
	 * the current tabIndex as its mode and loads its images. It then sets the right list's scroll
	 * range. Both item vectors must be non-null, and an empty vector gives an empty list.
	 */
	private void rebuildCards()
	{
		
		if(mysteryCards1 != null){
			mysteryCards1.clear();
		}
		if(mysteryCards2 != null){
			mysteryCards2.clear();
		}
			
		int size1 = mysteryItems1.size();
		MiscUtil.logInfo(getClass(), ">>>>> size1"+size1);
		for (int i = 0; i < size1; i++)
		{
			CardShopMystery1 card = new CardShopMystery1();
			
			card.item = (ListEntry)mysteryItems1.elementAt(i);
			card.setContext(getContext2());
			card.mode = tabIndex;
			card.loadImages();
			
			mysteryCards1.addElement(card);
		}

		int size2 = mysteryItems2.size();
		MiscUtil.logInfo(getClass(), ">>>>> size2"+size2);
		for (int i = 0; i < size2; i++)
		{
			CardShopMystery2 card = new CardShopMystery2();
			
			card.item =  (ListEntry)mysteryItems2.elementAt(i);
			card.setContext(getContext2());
			card.mode = tabIndex;
			card.loadImages();
			mysteryCards2.addElement(card);
		}
		
		// Eight rows fit without scrolling, and each extra row adds 45 px of range. For example,
		// 10 items give (10 - 8) * 45 = 90.
		if (size2 > 8)
		{

			dragScroller.setMoveRange((size2 - 8)*45);
		}
		else
		{
			dragScroller.setMoveRange(0);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		//背景画图
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		//标题画图
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX()+ (background.getWidth() >>1), getY() + 7, 17);
		//画按钮状态图
		for (int i = 0; i < tabButtons.length; i++)
		{
			tabButtons[i].draw(canvas, paint);
		}
		//画矩形
		paint.setColor(0xFFFFCC66);
		//设置透明度
		paint.setAlpha(100);
		canvas.drawRect(footerArea.getRect(), paint);
		canvas.drawRect(listArea2.getRect(), paint);
		paint.reset();
		
		// tabSprite holds four stacked strips, each itemHeight tall. Tab 0 shows strips 0 and 1,
		// and tab 1 shows strips 2 and 3; the price, balance and sign button are drawn only on tab
		// 0.
		switch (tabIndex)
		{
			case 0:
			{				
				//画元宝的背景图
				BitmapDrawer.drawClipped(canvas, paint, tabSprite,getX()+175,getY() + 90, 0, 0, itemWidth, itemHeight, 20);
				//画绑元的背景图
				BitmapDrawer.drawClipped(canvas, paint, tabSprite,getX()+585,getY() + 90, 0, itemHeight, itemWidth, itemHeight, 20);

				TextRenderer.drawGravityText(paint, canvas, priceLabel + "50", getX() + 35, getY() + 365, Typeface.DEFAULT, 16, 0, 20);
				// The balance shown is gold plus bindGold, the same sum onTap checks against the
				// price of 50.
				TextRenderer.drawGravityText(paint, canvas, ownedLabel + (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold), getX() + 35, getY() + 390, Typeface.DEFAULT, 16, 0, 20);
				
				signButton.draw(canvas, paint);
				break;
			}
			case 1:
			{
				//画元宝的背景图
				BitmapDrawer.drawClipped(canvas, paint, tabSprite,getX()+175,getY() + 90, 0, itemHeight*2, itemWidth, itemHeight, 20);
				//画绑元的背景图
				BitmapDrawer.drawClipped(canvas, paint, tabSprite,getX()+585,getY() + 90, 0, itemHeight*3, itemWidth, itemHeight, 20);			
				break;
			}
		}
		//画标题文字
		TextRenderer.drawGravityText(paint, canvas, titleLabel, getX() +520, getY() +60, Typeface.DEFAULT, 16,  0xffffffff, 20);
		//画时间
		if (statusText != null && !statusText.trim().equals("")){
			TextRenderer.drawGravityText(paint, canvas, statusText, getX() +705, getY() + 65, Typeface.DEFAULT, 16,  0xffffffff, 20);
		}
		//裁剪
		canvas.save();
		canvas.clipRect(listArea1.getRect());
		//画元宝列表
		for (int i = 0; i < mysteryCards1.size(); i++)
		{
			CardShopMystery1 card = (CardShopMystery1)mysteryCards1.elementAt(i);
			// Even indexes go to the left column and odd indexes to the right, two cards per row.
			// For example, i = 3 lands at x + 248 on row 1.
			if (i%2 == 0)
			{
				card.setX(getX()+30);
			}
			else
			{
				card.setX(getX()+248);
			}
			card.setY(getY() + 113+(i/2*(card.getOffsetY()+3)));
			card.draw(canvas, paint);
		}
		canvas.restore();
		//画7条背景线
		for (int i = 0; i < 7; i++)
		{
			BitmapDrawer.drawAligned(canvas, paint, rowBackground,getX()+465, getY()+155 + 42*i, 20);
		}
		//获取已经拖动的 y轴的偏量
		int dragOffset = (dragScroller.getOffsetY()/42);
		//裁剪右侧列表区域
		canvas.save();
		canvas.clipRect(listArea2.getRect());
		//画右侧列表
		for (int i = 0; i < mysteryCards2.size(); i++)
		{
			CardShopMystery2 card = (CardShopMystery2)mysteryCards2.elementAt(i);
			card.setX(getX()+455);
			card.setY(getY()+122+dragOffset*42+ (card.getOffsetY()+2)*i);
			card.draw(canvas, paint);
		}
		canvas.restore();
		//画时间
		if(null != mysteryTask && mysteryTask.isFinished()){						
			if (mysteryTask.getHours() > 0){					
				statusText = mysteryTask.formatFullSpaced();
			}
			if (mysteryTask.getHours() == 0 && mysteryTask.getMinutes() > 0){					
				statusText = mysteryTask.formatZeroHours();
			}
			if (mysteryTask.getHours() == 0 && mysteryTask.getMinutes() == 0 && mysteryTask.getSeconds() > 0){					
				statusText =  mysteryTask.formatZeroHoursMinutes();
			}
			
		}
		
		super.draw(canvas,paint);
	}

	@Override
	public void onCountdownFinished(String id) {
		// Only the "mysteryShop" timer is handled. It re-requests 1592 for the current tab, clears
		// the time text, and stops and removes the shared timer, which must still be in the map at
		// this point.
		if(id.equals("mysteryShop")){
			if(this.tabIndex == 0){
				SingleIntFlagRequest req = new SingleIntFlagRequest((short)1592,0);
				GameView.getInstance().sendRequest(req);
			}else{
				SingleIntFlagRequest req = new SingleIntFlagRequest((short)1592,1);
				GameView.getInstance().sendRequest(req);
			}
			
			statusText = "";
			if(mysteryTask != null){
				mysteryTask = null;
			}
			
			CountdownTimer mTimer = (CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop");
			mTimer.stopTimer();
			GameData.getInstance().getTimerMap().remove("mysteryShop");
		}
	}

	@Override
	public void onTimeUpdate(String arg0, int arg1, int arg2, int arg3, int arg4) {
		
	}

	@Override
	public void onHoursText(String arg0, String arg1) {
		
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		dragScroller.onFling(arg0, arg1, arg2, arg3);
		return false;
	}

	@Override
	public void onHoursMinutesText(String arg0, String arg1) {
	
		
	}

	@Override
	public boolean onTouchDown(MotionEvent arg0) {
		super.onPress(arg0);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX, float distanceY) {	
		dragScroller.onScroll(arg0, arg1, distanceX, distanceY);
		return false;
	}

	@Override
	public void onHmsText(String arg0, String arg1) {
	}

	@Override
	public boolean onTouchUp(MotionEvent arg0) {
		super.onRelease(arg0, this);
		return false;
	}

	@Override
	public void onTotalSecondsText(String arg0, String arg1) {
	}

	@Override
	public boolean onTap(MotionEvent arg0) {
		
		// The two tab checks form an if/else pair. The sign button and both list hit tests below
		// still run on every tap that does not return early.
		if (tabPrimary.onTap(arg0.getX(), arg0.getY()))
		{
			// Tapping the tab that is already active does nothing and returns before the remaining
			// hit tests.
			if (tabIndex == 0)
			{
				return false;
			}		
			loadTabImages();
			tabPrimary.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryButtonMi1,
					"SUBPAGE_IMG", true,
					getContext2()));
			
			tabIndex = 0;
			
			// Request 1592 carries the tab index; card lists are rebuilt only in onUpdate when
			// needsRebuild is set.
			SingleIntFlagRequest req = new SingleIntFlagRequest((short)1592,0);
			GameView.getInstance().sendRequest(req);

		}
		else if (tabSecondary.onTap(arg0.getX(), arg0.getY()))
		{
			if (tabIndex == 1)
			{
				return false;
			}
				loadTabImages();
			tabSecondary.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryButtonJuan1,
					"SUBPAGE_IMG", true, getContext2()));
			
			tabIndex = 1;
			
			SingleIntFlagRequest req = new SingleIntFlagRequest((short)1592,1);
			GameView.getInstance().sendRequest(req);
		}
		if (signButton.onTap(arg0.getX(), arg0.getY()))
		{
			// Signing works only on tab 0; on tab 1 the tap is ignored.
			if (tabIndex == 1)
			{
				return false;
			}
			
			//数据元宝和绑元来判断是否元宝数量够了
			if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < 50)
			{
				MenuRechargeDialog dialog = new MenuRechargeDialog();
				String msg = "";
				msg = String.format(getContext2().getResources().getString(R.string.xxtx_menu_prize_sign14), GameData.getInstance().getPlayer().gold+GameData.getInstance().getPlayer().bindGold);
				dialog.wrapText(msg);
				GameView.getInstance().addPage(dialog);
				return false;
			}
			
			if(mysteryTask != null){
				mysteryTask = null;
			}
			
			//获取元宝的倒数事件来判断是否需要修改时间
			if(GameData.getInstance().getTimerMap().containsKey("mysteryShop")){
				if(((CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop")).isFinished()){
					((CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop")).stopTimer();
					GameData.getInstance().getTimerMap().remove("mysteryShop");
				}
			}
			EmptyBodyRequest req = new EmptyBodyRequest((short)1602);
			GameView.getInstance().sendRequest(req);
			
		}
		

		//元宝列表检测是否点击
		if (listArea1.contains(arg0.getX(), arg0.getY()))
		{
			// The first card whose onTouch returns true ends the loop, so one tap acts on at most
			// one card per list.
			for (int i = 0; i < mysteryCards1.size(); i++)
			{
				CardShopMystery1 card = (CardShopMystery1)mysteryCards1.elementAt(i);
				if (card.onTouch(arg0))
				{
					break;
				}
			}
		}
		//绑元列表检测是否点击
		if (listArea2.contains(arg0.getX(), arg0.getY()))
		{
			for (int i = 0; i < mysteryCards2.size(); i++)
			{
				CardShopMystery2 card = (CardShopMystery2)mysteryCards2.elementAt(i);
				if (card.onTouch(arg0))
				{
					break;
				}
			}
		}
		
		super.onOutsideTouch(arg0, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public void onMinutesSecondsText(String arg0, String arg1) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public void onShow() {
		setInitialized(true);
		// Starts on tab 0 (tabIndex defaults to 0) and requests that tab's data before any bitmap
		// is loaded.
		SingleIntFlagRequest req = new SingleIntFlagRequest((short)1592,0);
		GameView.getInstance().sendRequest(req);
		
		//获取背景图片
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBackground2, 
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Shift binds looser than minus, so this is (800 - width) / 2. A 760 px wide background
		// gives x = 20.
		setX(800  - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		//标题文字
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryFontTitle, 
				"SUBPAGE_IMG", true, getContext2());
		//元宝绑元图片
		tabSprite =  BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryFont1, 
				"SUBPAGE_IMG", true, getContext2());
		//元宝绑元图片宽
		itemWidth = tabSprite.getWidth();
		// The tab sprite is split into four equal strips stacked vertically, which the switch in
		// onDraw selects by tab.
		itemHeight = tabSprite.getHeight() / 4;
		//前面的元宝小图标
		stateIconOn = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconYuanbao, 
				"STATE_IMG", false, getContext2());
		//前面的绑元小图标
		stateIconOff = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconYz, 
				"STATE_IMG", false, getContext2());
		//画小线图标
		rowBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherLine,
				"STATE_IMG", false, getContext2());
		//刷新按钮
		signButton = new SpriteItem();
		signButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryButtonShua, 
				"SUBPAGE_IMG", true, getContext2()));
		signButton.setBaseX(getX()+340);
		signButton.setBaseY(getY()+370);
		tabPrimary = new SpriteItem();
		tabSecondary = new SpriteItem();
		
		loadTabImages();

		tabPrimary.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+UiResourceNames.menushopmysteryButtonMi1,
				"SUBPAGE_IMG", true,
				getContext2()));
		tabButtons[0] = tabPrimary;
		tabButtons[1] = tabSecondary;
		
		//元宝   绑元  按钮
		for (int i = 0; i < tabButtons.length; i++)
		{
			// Each button is offset by its own bitmap width times its index. Tab 1 therefore sits
			// one width to the right of tab 0 when both bitmaps are the same width.
			tabButtons[i].setBaseX(getX()+23+tabButtons[i].getBitmap().getWidth()*i);
			tabButtons[i].setBaseY(getY()+85);;
			tabButtons[i].setAlign(32);
		}
		
		mysteryCards1 = new Vector();
		mysteryCards2 = new Vector();
		titleLabel = getContext2().getResources().getString(R.string.xxtx_menushop_mystery1);
		priceLabel = getContext2().getResources().getString(R.string.xxtx_menushop_mystery2);
		ownedLabel = getContext2().getResources().getString(R.string.xxtx_menushop_mystery3);
		
		// The left list spans x+30..460 and y+80..360, with the footer directly below it down to
		// y+411. The right list spans x+465..770 and y+113..411, and it is also the scroller's
		// content area.
		listArea1 = new SyRectF(getX()+30, getY()+80, getX()+460, getY()+360);
		footerArea = new SyRectF(getX()+30, getY()+360, getX()+460, getY()+411);
		listArea2 = new SyRectF(getX()+465, getY()+113, getX()+770, getY()+411);

		dragScroller = new ScrollController();
		dragScroller.setFlingSpeed(scrollSpeed);
		dragScroller.setContentArea(listArea2);
		
		

		super.init(true, false,UiResourceNames.otherFolder25+UiResourceNames.loginIconSound2,UiResourceNames.otherFolder25+UiResourceNames.loginLoading , 746, 7);	
	
	}

	@Override
	public void onUpdate() {
		// The scroll offset advances on every frame, but a rebuild happens only once per
		// needsRebuild. A dropped mysteryTask is picked up again from the map further down.
		dragScroller.updateOffset();
		if (needsRebuild)
		{
			needsRebuild = false;
			
			
			rebuildCards();
			if(mysteryTask != null){
				mysteryTask = null;
			}
			
		}
		
		// Attaches the shared timer only when none is held and it reports isFinished(). This view
		// is registered as its listener, so onCountdownFinished is called on it.
		if((mysteryTask == null)&&(GameData.getInstance().getTimerMap().containsKey("mysteryShop"))) {
			if(((CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop")).isFinished()){
				statusText = "";
				mysteryTask = (CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop");
				mysteryTask.setListener(this);
			}
		}
		
		
	}

	@Override
	public void onDestroy() {
		// Drops the local reference and removes the shared timer when it reports isFinished();
		// otherwise the timer stays in the map.
		if(mysteryTask != null){
			mysteryTask = null;
		}
		
		if(GameData.getInstance().getTimerMap().containsKey("mysteryShop")){
			if(((CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop")).isFinished()){
				((CountdownTimer)GameData.getInstance().getTimerMap().get("mysteryShop")).stopTimer();
				GameData.getInstance().getTimerMap().remove("mysteryShop");
			}
		}
	}

}
