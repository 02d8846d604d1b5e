/*
 * Draws a reward card with a title, subtitle and hint, either a claim sprite or a received mark,
 * and two reward slots, and turns taps into a claim request or a detail page. Callers set the
 * context, item, kind, variant and amount, then call loadResources, which caches the bitmaps,
 * builds the three sprites and resolves the texts. drawCard and handleTouch both use those
 * sprites, so loadResources must run first. item.state decides whether the claim sprite or the
 * received overlay shows, and item's two rewards fill the slots.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.TaskRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PairIntFlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 带两个奖励格的领奖卡片
 * */
public class CardNewHuo extends ViewState {
	// 决定标题与副标题文字
	public int kind;
	// 决定提示文字
	public int variant;
	// 标题中显示的数值
	public int amount;
	
	/**
	 * Task whose state and two rewards drive drawing and taps. When it is null, drawCard shows
	 * only the background and texts, and a tap on the claim sprite still sends the request.
	 */
	public TaskRecord item;
	/**
	 * These texts start empty. Title and subtitle stay empty when item is null at load time or
	 * kind is outside 0 to 2, and the hint stays empty when variant is outside 0 to 2.
	 */
	private String titleText = "";
	private String subtitleText = "";
	private String hintText = "";
	
	private Bitmap overlayBitmap;
	private Bitmap backgroundBitmap;
	private SpriteItem firstButton;
	private SpriteItem secondButton;
	private SpriteItem thirdButton;
	
	private Context context;
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void drawCard(Canvas canvas, Paint paint) {
		
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(), 20);
		TextRenderer.drawGravityText(paint, canvas, titleText, getX()+35, getY()+10, Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, subtitleText, getX()+45, getY()+30, Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, hintText, getX()+75, getY()+30, Typeface.DEFAULT, 16, Color.RED, 20);
		
		// Without a task there is no state or reward to show, so the sprites and slots are
		// skipped.
		if(item == null) return;
		
		// State 2 shows the received overlay and state 0 shows the claim sprite. Any other state
		// shows neither, though the two slots below are still drawn.
		switch(item.state){
		case 2:
			BitmapDrawer.drawAligned(canvas, paint, overlayBitmap, getX()+40, getY()+85, 20);
			break;
		case 0:
			firstButton.setBaseX(getX()+30);
			firstButton.setBaseY(getY()+85);
			firstButton.draw(canvas, paint);
		}
		
		secondButton.setBaseX(getX()+15);
		secondButton.setBaseY(getY()+175);
		secondButton.draw(canvas, paint);
		
		thirdButton.setBaseX(getX()+85);
		thirdButton.setBaseY(getY()+175);
		thirdButton.draw(canvas, paint);
		
		// Each slot reads its icon and count from whichever of RoleTemplate or GameItem the reward
		// is. Any other type leaves the bitmap null and the count 0, so no number is drawn.
		Bitmap bitmap = null;
		int count = 0;
		if(item.firstReward instanceof RoleTemplate){
			bitmap = ((RoleTemplate)item.firstReward).icon;
			count = ((RoleTemplate)item.firstReward).count;
		}else if(item.firstReward instanceof GameItem){
			bitmap = ((GameItem)item.firstReward).icon;
			count = ((GameItem)item.firstReward).count;
		}
		
		BitmapDrawer.drawAligned(canvas, paint, bitmap, getX()+18, getY()+178, 20);
		// The count sits 48 right of and 50 below the slot icon; for example, a GameItem with
		// count 3 draws 3 at x+66, y+228.
		if(count > 0) TextRenderer.drawOutlinedText(paint, canvas, count + "", getX()+66, getY()+228, Typeface.DEFAULT, 0, Color.RED, Color.WHITE, 40);
		
		bitmap = null;
		count = 0;
		if(item.secondReward instanceof RoleTemplate){
			bitmap = ((RoleTemplate)item.secondReward).icon;
			count = ((RoleTemplate)item.secondReward).count;
		}else if(item.secondReward instanceof GameItem){
			bitmap = ((GameItem)item.secondReward).icon;
			count = ((GameItem)item.secondReward).count;
		}
		
		BitmapDrawer.drawAligned(canvas, paint, bitmap, getX()+88, getY()+178, 20);
		if(count > 0) TextRenderer.drawOutlinedText(paint, canvas, count + "", getX()+136, getY()+228, Typeface.DEFAULT, 0, Color.RED, Color.WHITE, 40);
	}
	
	/**
	 * Checks the three sprites in order and acts only on the first hit. The claim sprite sends a
	 * PairIntFlagRequest with code 1824 and kind and variant each raised by one, so kind 0 and
	 * variant 2 send 1 and 3. Each slot sprite opens a prop page for a RoleTemplate reward or a
	 * stuff page for a GameItem reward. Always returns false.
	 */
	public boolean handleTouch(MotionEvent e) {
		if(firstButton.onTap(e.getX(), e.getY())){
			// The claim goes out only for state 0 or when no task is loaded.
			if(item == null || item.state == 0){
				GameView.getInstance().sendRequest(new PairIntFlagRequest((short) 1824, kind+1, variant+1));
			}
		}else if(secondButton.onTap(e.getX(), e.getY())){
			if(item != null){
				if(item.firstReward instanceof RoleTemplate){
					MenuPropExplain itemInfo = new MenuPropExplain();
					itemInfo.setItem((RoleTemplate) item.firstReward);
					GameView.getInstance().addPage(itemInfo);
				}else if(item.firstReward instanceof GameItem){
					MenuStuffExplain itemInfo = new MenuStuffExplain();
					itemInfo.setItem((GameItem) item.firstReward);
					GameView.getInstance().addPage(itemInfo);
				}
			}
		}else if(thirdButton.onTap(e.getX(), e.getY())){
			if(item != null){
				if(item.secondReward instanceof RoleTemplate){
					MenuPropExplain itemInfo = new MenuPropExplain();
					itemInfo.setItem((RoleTemplate) item.secondReward);
					GameView.getInstance().addPage(itemInfo);
				}else if(item.secondReward instanceof GameItem){
					MenuStuffExplain itemInfo = new MenuStuffExplain();
					itemInfo.setItem((GameItem) item.secondReward);
					GameView.getInstance().addPage(itemInfo);
				}
			}
		}
		return false;
	}
	
	/**
	 * Needs setContext beforehand and reads item, kind, variant and amount, so those must be
	 * assigned first. The card's offsets are fixed at 163 by 247 instead of coming from the
	 * background bitmap.
	 */
	public void loadResources() {
		setOffsetX(163);
		setOffsetY(247);
		
		overlayBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.cardDir + UiResourceNames.receivedImg,
				"SUBPAGE_IMG", true, this.context);
		
		backgroundBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.cardDir + UiResourceNames.newHuoBgImg,
				"SUBPAGE_IMG", true, this.context);
		
		firstButton = new SpriteItem();
		firstButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.cardDir + UiResourceNames.claimButtonImg,
				"SUBPAGE_IMG", true, this.context));
		
		secondButton = new SpriteItem();
		secondButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.cardDir + UiResourceNames.itemSlotImg,
				"SUBPAGE_IMG", true, this.context));
		
		thirdButton = new SpriteItem();
		thirdButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.cardDir + UiResourceNames.itemSlotImg,
				"SUBPAGE_IMG", true, this.context));
		
		// amount is formatted into the chosen title resource; for example, kind 1 with amount 5
		// fills the second title string with 5.
		if(item != null){
			switch(kind){
			case 0:
				titleText = String.format(context.getResources().getString(R.string.xxtx_new_huo1), amount);
				subtitleText = context.getResources().getString(R.string.xxtx_new_huo5);
				break;
			case 1:
				titleText = String.format(context.getResources().getString(R.string.xxtx_new_huo2), amount);
				subtitleText = context.getResources().getString(R.string.xxtx_new_huo6);
				break;
			case 2:
				titleText = String.format(context.getResources().getString(R.string.xxtx_new_huo3), amount);
				subtitleText = context.getResources().getString(R.string.xxtx_new_huo7);
				break;
			}
			
		}
		
		switch(variant){
		case 0:
			hintText = context.getResources().getString(R.string.xxtx_new_huo9);
			break;
		case 1:
			hintText = context.getResources().getString(R.string.xxtx_new_huo10);
			break;
		case 2:
			hintText = context.getResources().getString(R.string.xxtx_new_huo11);
			break;
		}
	}
}
