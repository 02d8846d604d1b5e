/*
 * Draws one reward row with an icon, a current/total count, one frame of a progress strip, two
 * reward amounts and a state sprite, and sends a claim request when the sprite is tapped in state
 * 0. data must be set before loadResources, which loads the bitmaps, works out the strip's frame
 * size and picks the sprite's bitmap from data.state. drawCard and handleTouch rely on what it
 * loads.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.LivenessData;
import com.ralrimex.net.RoleCodeRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 活跃度奖励卡片
 * */
public class CardPrizeLiveness extends ViewState {
	public LivenessData data;
	private SpriteItem button;
	private Bitmap background;
	private Bitmap icon;
	private Bitmap leftIcon;
	private Bitmap rewardIcon1;
	private Bitmap rewardIcon2;
	private Bitmap progressBar;
	private int progressWidth;
	private int progressFrameHeight;
	
	private Context context;
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void drawCard(Canvas canvas, Paint paint) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, icon, getX()+25, getY()+12, 20);
		// Progress shows as current/total, for example 3/10.
		String count = data.current + "/" + data.total;	
		TextRenderer.drawGravityText(paint, canvas, count, getX()+150, getY()+19, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		// The strip below starts leftIcon's width past x+175 and shows frame progress/5 minus 1,
		// using integer division. Progress 5 gives frame 0, progress 10 gives frame 1 at one frame
		// height down, and progress 15 gives frame 2.
		BitmapDrawer.drawAligned(canvas, paint, leftIcon, getX()+220, getY()+8, 20);
		
		// the progress strip holds three frames stacked vertically
		BitmapDrawer.drawClipped(canvas, paint, progressBar, getX()+175+leftIcon.getWidth(), getY()+17, 0,
				progressFrameHeight*( (data.progress/5-1) ) , progressWidth, progressFrameHeight, 20);
		
		BitmapDrawer.drawAligned(canvas, paint, rewardIcon1, getX()+370, getY()+16, 20);
		// Each amount is drawn 6 pixels right of its reward icon: 370+6=376 here and 488+6=494
		// below.
		TextRenderer.drawGravityText(paint, canvas, data.firstRewardCount+"", getX()+376+rewardIcon1.getWidth(), getY()+19, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		
		BitmapDrawer.drawAligned(canvas, paint, rewardIcon2, getX()+488, getY()+16, 20);
		TextRenderer.drawGravityText(paint, canvas, data.secondRewardCount+"", getX()+494+rewardIcon2.getWidth(), getY()+19, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		
		// State 0 shows the claim bitmap and state 2 the received one, both at x+625. Other states
		// draw no sprite.
		switch(data.state){
		case 0:
			button.setBaseX(getX()+625);
			button.setBaseY(getY()+8);
			button.draw(canvas, paint);
			break;
		case 2:
			button.setBaseX(getX()+625);
			button.setBaseY(getY()+8);
			button.draw(canvas, paint);
			break;
		}
	}
	
	public boolean handleTouch(MotionEvent e) {
		// Only state 0 sends the claim, carrying the player's id and data.id.
		if(data.state == 0 && button.onTap(e.getX(), e.getY())){
			GameView.getInstance().sendRequest(
					new RoleCodeRequest((short) 1280, GameData.getInstance().getPlayer().playerId, data.id)
					);
		}
		return false;
	}
	
	public void loadResources() {
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.prizeDir + UiResourceNames.prizeBgImg,
				"SUBPAGE_IMG", true, this.context);
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		
		icon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.prizeDir + data.iconName,
				"SUBPAGE_IMG", true, this.context);
		
		leftIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.prizeDir + UiResourceNames.progressLabelImg,
				"SUBPAGE_IMG", true, this.context);
		rewardIcon1 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.prizeDir + UiResourceNames.rewardIcon1Img,
				"SUBPAGE_IMG", true, this.context);
		rewardIcon2 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.prizeDir + UiResourceNames.rewardIcon2Img,
				"SUBPAGE_IMG", true, this.context);
		
		progressBar = BitmapDrawer.getCachedBitmap(
				UiResourceNames.prizeDir + UiResourceNames.progressBarImg,
				"SUBPAGE_IMG", true, this.context);
		progressWidth = progressBar.getWidth();
		// This is integer division: a strip 90 pixels high gives frames 30 high, and one 91 high
		// also gives 30.
		progressFrameHeight = progressBar.getHeight()/3;
		
		button = new SpriteItem();
		// The bitmap is chosen once from data.state, so a later state change needs another
		// loadResources call to change the image.
		switch(data.state){
		case 0:
			button.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.prizeDir + UiResourceNames.claimButtonImg,
					"SUBPAGE_IMG", true, this.context));
			break;
		case 2:
			button.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.prizeDir + UiResourceNames.receivedImg,
					"SUBPAGE_IMG", true, this.context));
			break;
		}
	}
}
