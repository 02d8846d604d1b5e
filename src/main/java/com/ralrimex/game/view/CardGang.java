/*
 * Draws one row of a gang screen in one of three layouts picked by mode, and handles taps for that
 * layout. Mode 0 is a member row whose tap opens an option page chosen by the viewer's gang role
 * and by whether the row is the viewer. Mode 1 shows a gang notice title followed by its
 * description. Mode 3 is a member row with two buttons, each of which sends a request.
 * loadResources must run after setContext and mode are set, since mode decides the background
 * bitmap and therefore the card size.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.QuestInfo;
import com.ralrimex.net.ProgressRequest;
import com.ralrimex.net.TradeRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardGang extends ViewState{
	private Context context;
	/**
	 * Read in modes 0 and 3; mode 1 reads only gangData, so the two fields need not both be set.
	 */
	public Player member;
	public QuestInfo gangData;
	public byte mode;	// row layout: 0, 1 or 3
	private SpriteItem portraitButton,rewardButton,actionButton,iconButton;
	
	private Bitmap background;
	
	public void setContext(Context context){
		this.context = context;
	}
	public void drawContent(Canvas canvas, Paint paint) {
		portraitButton.setBaseX(getX());
		portraitButton.setBaseY(getY());
		portraitButton.draw(canvas, paint);
		switch(mode){
			case 3:
				TextRenderer.drawGravityText(paint, canvas, member.playerName, getX() + 70, getY() + 30, null, 20, 0, 33);				
				TextRenderer.drawGravityText(paint, canvas, member.level + "", getX() + 170, getY() + 30, null, 20, 0, 33);				
				TextRenderer.drawGravityText(paint, canvas, member.menpaiName, getX() + 270, getY() + 30, null, 20, 0, 33);				
				TextRenderer.drawGravityText(paint, canvas, member.friendModeName + "", getX() + 360, getY()+30, null, 20, 0, 33);
				// emptyTextC is optional; the column is skipped when it is null.
				if (member.emptyTextC != null) {
					TextRenderer.drawGravityText(paint, canvas, member.emptyTextC, getX() + 475, getY() + 30, null, 20, 0, 33);
				}		
				rewardButton.setBaseX(getX()+550);
				rewardButton.setBaseY(getY()+7);
				rewardButton.draw(canvas, paint);
				actionButton.setBaseX(getX()+650);
				actionButton.setBaseY(getY()+7);
				actionButton.draw(canvas, paint);
				break;
			
			case 1:
				TextRenderer.drawGravityText(paint, canvas, gangData.title, getX()+30, getY()+30, null, 20, 0, 36);
				// The description starts 15 px after the title's measured width, plus the title's
				// own 30 px offset; for example, a title 80 px wide puts the description at getX()
				// + 125.
				int w = TextRenderer.measureTextWidth(paint, gangData.title, 20);
				TextRenderer.drawGravityText(paint, canvas, gangData.desc, getX()+45 + w, getY()+30, null, 20, 0, 36);
				break;
			case 0:
				// Mode 0 fits six columns into a narrower layout with tighter spacing than mode 3.
				TextRenderer.drawGravityText(paint, canvas, member.playerName, getX() + 40, getY() + 30, null, 16, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.emptyTextB, getX() + 110, getY() + 30, null, 16, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, "" + member.level, getX() + 170, getY() + 30, null, 16, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.menpaiName, getX() + 230, getY() + 30, null, 16, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, "" + member.value, getX() + 295, getY() + 30, null, 16, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.statue, getX() + 370, getY() + 30, null, 16, 0, 33);
			break;
		}
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	/**
	 * The method returns false for every mode, so taps are never consumed. Mode 1 does nothing on
	 * a tap.
	 */
	public boolean handleClick(MotionEvent event) {
		switch(mode){
		case 0:
			// This tests the active bounds directly, and those start 60 px in from the left edge.
			if (portraitButton.getActiveBounds().contains(event.getX(), event.getY()))
				if (GameData.getInstance().getPlayer().gangRole == 0){
					if (GameData.getInstance().getPlayer().playerId != member.playerId){			
						MenuGangOption3 menuGangOption0 = new MenuGangOption3();
						menuGangOption0.target=member;
						GameView.getInstance().addPage(menuGangOption0);
					}else{
						MenuGangOption menuGangOption = new MenuGangOption();
						GameView.getInstance().addPage(menuGangOption);
					}
				}else
					if (GameData.getInstance().getPlayer().gangRole == 1){
						if (GameData.getInstance().getPlayer().playerId != member.playerId){
							if (member.gangRole ==0){
								MenuGangOption2 menuGangOption2 = new MenuGangOption2();
								menuGangOption2.targetPlayer=member;
								GameView.getInstance().addPage(menuGangOption2);
							}else{
								MenuGangOption4 menuGangOptio4 = new MenuGangOption4();
								menuGangOptio4.target=member;
								GameView.getInstance().addPage(menuGangOptio4);
							}	
						}else{
							MenuGangOption1 menuGangOption1 = new MenuGangOption1();
							menuGangOption1.targetPlayer=member;
							GameView.getInstance().addPage(menuGangOption1);
						}
					}else
						if (GameData.getInstance().getPlayer().gangRole == 2){
							if (GameData.getInstance().getPlayer().playerId != member.playerId){
								MenuGangOption2 menuGangOption2 = new MenuGangOption2();
								menuGangOption2.targetPlayer=member;
								GameView.getInstance().addPage(menuGangOption2);
							}else{
								MenuGangOption1 menuGangOption1 = new MenuGangOption1();
								menuGangOption1.targetPlayer=member;
								GameView.getInstance().addPage(menuGangOption1);
							}	
						}else		
							if (GameData.getInstance().getPlayer().playerId != member.playerId){
								MenuGangOption2 menuGangOption2 = new MenuGangOption2();
								menuGangOption2.targetPlayer=member;
								GameView.getInstance().addPage(menuGangOption2);
							}else{
								MenuGangOption menuGangOption = new MenuGangOption();
								GameView.getInstance().addPage(menuGangOption);
							}	
		break;
		case 3:
			// The else-if chain means one tap sends at most one request. Button positions come
			// from the last drawContent call, at +550 and +650.
			if (rewardButton.onTap(event.getX(), event.getY())){
				GameView.getInstance().sendRequest(new TradeRequest((short)1092,GameData.getInstance().getPlayer().playerId,member.playerId));
			}else if (actionButton.onTap(event.getX(), event.getY())){
				// This request is built from the viewer's defaultIndexD rather than the viewer's
				// playerId, which the first button sends.
				GameView.getInstance().sendRequest(new ProgressRequest((short)1096,GameData.getInstance().getPlayer().defaultIndexD,member.playerId));
			}			
		break;
		}
		return false;
	}

	public void onTouchCancel(MotionEvent event) {
		
	}

	public void onTouchEnd(MotionEvent event) {
		
	}

	public void loadResources() {
		// Mode 0 uses its own background, so its card size differs from that of modes 1 and 3.
		if (mode==0){			
			background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.menugangBottomDital, "SUBPAGE_IMG", true, context);
		}else{
			background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBottomDital, "SUBPAGE_IMG", true, context);
		}
		
		portraitButton = new SpriteItem();
		portraitButton.setBitmap(background);
		portraitButton.getActiveBounds().left += 60;
		portraitButton.setBaseX(getX());
		portraitButton.setBaseY(getY());
		
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		
		// Both buttons are built in every mode, but only mode 3 draws them or tests them for taps.
		rewardButton = new SpriteItem();
		rewardButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonTongyi, "SUBPAGE_IMG", true, context));		
		actionButton = new SpriteItem();
		actionButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonJujue, "SUBPAGE_IMG", true, context));
		
		iconButton = new SpriteItem();
		iconButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder17+UiResourceNames.menugangButtonXiugai, "SUBPAGE_IMG", true, context));
	}

	public void onRelease() {
		switch(mode){
		case 0:
			break;
		case 1:
			break;
		case 3:
			break;
		}
	}

}
