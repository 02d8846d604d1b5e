/*
 * Shows a gang donation panel where the player picks a silver or gold amount on a separate numeric
 * input page and sends it to the server. onShow loads the bitmaps and labels, centers the panel,
 * and places the input boxes and buttons relative to it. onDraw paints the balances, rates and
 * counts, and shows each entered amount or a blinking cursor. onTap opens a MenuInputNum page and
 * records in goldInputMode which box asked for it. onUpdate then takes GameData's pendingCount,
 * clamps it to the player's balance, and stores it for that box, while a donate tap sends the
 * amount as a RangeRequest.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.RangeRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮派捐献
 * 
 *
 */
public class MenuGangDonate extends SubViewInterface {
	
	//输入框精灵
	private SpriteItem goldInputBox;
	private SpriteItem silverInputBox;
	//按键精灵
	private SpriteItem silverDonateButton, goldDonateButton;
	//背景图
	private Bitmap pageBackground;
	//标题图
	private Bitmap headerBitmap;
	//文字
	private String gong5Label, gong6Label, gong4Label, gong3Label, gong1Label, gong2Label, gongFormat,
		silverCursor = "|", goldCursor = "|";
	//光标是否闪烁
	private boolean silverCursorBlink, goldCursorBlink;
	//银两捐献量
	private int silverDonateAmount;
	//黄金捐献量
	private int goldDonateAmount;
	//是否输入黄金
	private boolean goldInputMode;
	
	/**
	 * This class only reads these public counts, in onDraw, so they show as 0 until something
	 * outside assigns them.
	 */
	public int gong5Count;
	public int gong6Count;
	public int silverGongCount;
	public int goldGongCount;
	public int silverGangFunds;
	public int goldGangFunds;
	public int gongCount;
	@Override
	public void onDestroy() {
		

	}
	@Override
	public void onShow() {
		// Marks the page initialized, which is what lets GameView slide it.
		setInitialized(true);
		// Both bitmaps must load before the size and position calls below, because the panel's
		// width and height come from the background image.
		pageBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.PAGE_BG_DIR+UiResourceNames.PAGE_BG_DONATE, "SUBPAGE_IMG", true, getContext2());
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR+UiResourceNames.TITLE_DONATE,"SUBPAGE_IMG",true, getContext2());
		//显示在屏幕中央
		setX((800-pageBackground.getWidth())>>1);
		setY((480-pageBackground.getHeight())>>1);
		setWidth(pageBackground.getWidth());
		setHeight(pageBackground.getHeight());
		gong5Label = getContext2().getString(R.string.xxtx_gangbuild_gong5);
		gong6Label = getContext2().getString(R.string.xxtx_gangbuild_gong6);
		gong4Label = getContext2().getString(R.string.xxtx_gangbuild_gong4);
		gong3Label = getContext2().getString(R.string.xxtx_gangbuild_gong3);
		gong1Label = getContext2().getString(R.string.xxtx_gangbuild_gong1);
		gong2Label = getContext2().getString(R.string.xxtx_gangbuild_gong2);
		gongFormat = getContext2().getString(R.string.xxtx_gangbuild_gong);
		//输入框
		silverInputBox = new SpriteItem();
		silverInputBox.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.INPUT_DIR+UiResourceNames.INPUT_BOX, "SUBPAGE_IMG", true,getContext2()));
		// Sprite positions are offsets from getPosX/getPosY, so they rely on setX/setY having run
		// above. The silver row sits 50 pixels above the gold row (boxes at 115 and 165, buttons
		// at 100 and 150).
		silverInputBox.setBaseX(getPosX()+105);
		silverInputBox.setBaseY(getPosY()+115);
		goldInputBox = new SpriteItem();
		goldInputBox.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.INPUT_DIR+UiResourceNames.INPUT_BOX, "SUBPAGE_IMG", true,getContext2()));
		goldInputBox.setBaseX(getPosX()+105);
		goldInputBox.setBaseY(getPosY()+165);
		//捐赠按钮
		silverDonateButton=new SpriteItem();
		silverDonateButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR+UiResourceNames.BTN_DONATE,"SUBPAGE_IMG",true, getContext2()));
		silverDonateButton.setBaseX(getPosX()+225);
		silverDonateButton.setBaseY(getPosY()+100);
		goldDonateButton=new SpriteItem();
		goldDonateButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.COMMON_DIR+UiResourceNames.BTN_DONATE,"SUBPAGE_IMG",true, getContext2()));
		goldDonateButton.setBaseX(getPosX()+225);
		goldDonateButton.setBaseY(getPosY()+150);
		super.init(true, false, UiResourceNames.CLOSE_DIR+UiResourceNames.CLOSE_NORMAL, UiResourceNames.CLOSE_DIR+UiResourceNames.CLOSE_PRESSED, 283, 10);
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas,paint, pageBackground, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX()+(pageBackground.getWidth()>>1), getPosY()+4, 17);
		silverDonateButton.draw(canvas, paint);
		goldDonateButton.draw(canvas, paint);
		// Resets the shared paint after the buttons are drawn, so the input boxes and text do not
		// inherit state left by those draws.
		paint.reset();
		silverInputBox.draw(canvas, paint);
		goldInputBox.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, gong5Label + gong5Count, getPosX()+30, getPosY()+48, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, gong6Label + gong6Count, getPosX()+30, getPosY()+68, Typeface.DEFAULT, 16, 0, 20);
		// Balances are normal plus bound currency, the same totals onUpdate clamps entered amounts
		// to.
		TextRenderer.drawGravityText(paint, canvas, gong4Label + (GameData.getInstance().getPlayer().silver + GameData.getInstance().getPlayer().bindSilver), getPosX()+30, getPosY()+98, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, gong3Label , getPosX()+30, getPosY()+118, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, gong1Label + (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold), getPosX()+30, getPosY()+148, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, gong2Label , getPosX()+30, getPosY()+168, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, "1000银两=" + silverGongCount + "帮贡+" + silverGangFunds + "帮会资金" , getPosX()+30, getPosY()+198, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, "1黄金=" + goldGongCount + "帮贡+" + goldGangFunds + "帮会资金" , getPosX()+30, getPosY()+218, Typeface.DEFAULT, 16, 0, 20);
		// gongFormat is a resource format string that takes gongCount as its argument.
		TextRenderer.drawGravityText(paint, canvas, String.format(gongFormat, gongCount), getPosX()+30, getPosY()+238, Typeface.DEFAULT, 16, 0, 20);
		// Visibility flips on each frame count divisible by 10, so the cursor is shown for ten
		// frames and hidden for the next ten.
		if(GameView.getInstance().getFrameCount()%10==0){
			silverCursorBlink = !silverCursorBlink;
			if(silverCursorBlink){
				silverCursor = "|";
			}else{
				silverCursor = "";
			}
		}
		// A positive amount replaces the cursor. The number is drawn 7 pixels lower than the
		// cursor (122 against 115).
		if(silverDonateAmount > 0){
			TextRenderer.drawGravityText(paint, canvas, "" + silverDonateAmount, getPosX()+113, getPosY()+122, Typeface.DEFAULT, 18, 0, 20);
		}else{
			TextRenderer.drawGravityText(paint, canvas, silverCursor, getPosX()+113, getPosY()+115, Typeface.DEFAULT, 18, 0, 20);
		}
		// The gold cursor keeps its own flag but uses the same frame test, so both cursors blink
		// in step.
		if(GameView.getInstance().getFrameCount()%10==0){
			goldCursorBlink = !goldCursorBlink;
			if(goldCursorBlink){
				goldCursor = "|";
			}else{
				goldCursor = "";
			}
		}
		if(goldDonateAmount > 0){
			TextRenderer.drawGravityText(paint, canvas, "" + goldDonateAmount, getPosX()+113, getPosY()+172, Typeface.DEFAULT, 18, 0, 20);
		}else{
			TextRenderer.drawGravityText(paint, canvas, goldCursor, getPosX()+113, getPosY()+165, Typeface.DEFAULT, 18, 0, 20);
		}
		super.draw(canvas, paint);
		
	}

	//读取数字输入页面输入的数量
	@Override
	public void onUpdate() {
		
		// Any positive pendingCount is used once and then reset to 0 below, and goldInputMode
		// decides which amount receives it. Zero or negative values are ignored.
		if(GameData.getInstance().pendingCount > 0){
			if(!this.goldInputMode){
				if(GameData.getInstance().pendingCount > (GameData.getInstance().getPlayer().bindSilver + GameData.getInstance().getPlayer().silver)){
					// Silver is capped at the combined balance and rounded down to whole
					// thousands, matching the per-1000 rate. A balance of 2750 with a request of
					// 5000 gives 2750 / 1000L * 1000L = 2000.
					silverDonateAmount = (int) (((GameData.getInstance().getPlayer().bindSilver + GameData.getInstance().getPlayer().silver)/1000L) * 1000L);
				}else{
					// The int cast applies to pendingCount before the division. The same rounding
					// turns 1999 into 1000, and any request under 1000 into 0, which brings the
					// cursor back.
					silverDonateAmount = (int) GameData.getInstance().pendingCount / 1000 * 1000;
				}
			}else{
				if(GameData.getInstance().pendingCount > (GameData.getInstance().getPlayer().bindGold + GameData.getInstance().getPlayer().gold)){
					// Gold is only capped, not rounded, because the displayed rate is per single
					// gold.
					goldDonateAmount = GameData.getInstance().getPlayer().bindGold + GameData.getInstance().getPlayer().gold;
				}else{
					goldDonateAmount = (int) GameData.getInstance().pendingCount;
				}
			}
			// Clearing the count stops the same input from being applied again on later updates.
			GameData.getInstance().pendingCount = 0;
		}
	}

	@Override
	public boolean onTouchUp(MotionEvent evt) {
		super.onRelease(evt, this);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent evt) {
		
	
	}
	@Override
	public boolean onTouchDown(MotionEvent evt) {
		super.onPress(evt);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent evt) {
		
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent evt) {
		
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		return false;
	}
	@Override
	public boolean onTap(MotionEvent evt) {
		// Hits are tested in order: gold box, silver box, silver button, gold button. Only the
		// first hit acts.
		if(goldInputBox.onTap(evt.getX(), evt.getY())){
			// Setting gold mode sends the next pendingCount to the gold amount. Clearing the old
			// amount shows the cursor while the player enters a new one.
			if(!this.goldInputMode){
				this.goldInputMode = !this.goldInputMode;
			}
			goldDonateAmount = 0;
			MenuInputNum menu = new MenuInputNum();
			// Eight digits (at most 99999999) keeps the value within int range for the casts in
			// onUpdate.
			menu.setMaxDigits(8);
			GameView.getInstance().addPage(menu);
		}else if(silverInputBox.onTap(evt.getX(), evt.getY())){
			// Leaving gold mode sends the next pendingCount to the silver amount.
			if(this.goldInputMode){
				this.goldInputMode = !this.goldInputMode;
			}
			silverDonateAmount = 0;
			MenuInputNum menu = new MenuInputNum();
			menu.setMaxDigits(8);
			GameView.getInstance().addPage(menu);
		}else if(silverDonateButton.onTap(evt.getX(), evt.getY()) && silverDonateAmount > 0){
			MiscUtil.logInfo(getClass(), ">>>>>>>> 捐献1");
			if(silverDonateAmount <= 0){
				Toast.makeText(getContext2(), "请先输入要捐献的数量", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Sends code 1622 with the amount and a final argument of 1; the gold branch sends 0
			// there. Zeroing the amount afterwards returns the box to the blinking cursor.
			RangeRequest rr = new RangeRequest((short)1622, silverDonateAmount, 1);
			GameView.getInstance().sendRequest(rr);
			silverDonateAmount = 0;
		}else if(goldDonateButton.onTap(evt.getX(), evt.getY()) && goldDonateAmount > 0){
			MiscUtil.logInfo(getClass(), ">>>>>>>> 捐献2");
			if(goldDonateAmount <= 0){
				Toast.makeText(getContext2(), "请先输入要捐献的数量", Toast.LENGTH_SHORT).show();
				return false;
			}
			RangeRequest rr = new RangeRequest((short)1622, goldDonateAmount, 0);
			GameView.getInstance().sendRequest(rr);
			goldDonateAmount = 0;
		}
		// The outside-touch handling runs after every branch that does not return early.
		super.onOutsideTouch(evt, this);
		return false;
	}
	
}
