/*
 * Draws one row of the challenge ranking list: a 1-based position, the player's name, score,
 * menpaiName and reputation, plus a view button at the row's right end. Only handleClick acts; a
 * tap on that button requests the listed player's details with message 648, while handleTouch and
 * onTouchMove consume nothing. loadResources must run before drawing, and drawView re-anchors the
 * button each frame 12 pixels lower than where loadResources first puts it.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 排行
 */
public class CardChallengeRanking extends ViewState {
	public Player challenge;
	/**
	 * Zero-based position in the list; drawView shows rank+1, so 0 appears as 1.
	 */
	public int rank;
	private SpriteItem panel;
	private Context context;
	public void setContext(Context context)
	{
		this.context = context;
	}
	public void drawView(Canvas canvas, Paint paint)
	{
		panel.setBaseX(getX()+280);
		panel.setBaseY(getY()+12);
		panel.draw(canvas, paint);
		TextRenderer.drawOutlinedText(paint, canvas, ""+(rank+1), getX()+13, getY()+30,  
		        null, 0, Color.RED, Color.WHITE, 33);
	    TextRenderer.drawGravityText(paint, canvas, challenge.playerName, getX()+70, getY()+30,  
	        null, 0, 0, 33);
	    TextRenderer.drawGravityText(paint, canvas, challenge.score+"", getX()+138, getY()+30,  
		        null, 0, 0, 33);
	    TextRenderer.drawGravityText(paint, canvas, challenge.menpaiName, getX()+190, getY()+30,  
		        null, 0, 0, 33);
	    TextRenderer.drawGravityText(paint, canvas, challenge.reputation+"", getX()+245, getY()+30,  
		        null, 0, 0, 33);
	}
	public boolean handleTouch(MotionEvent event)
	{
		
		return false;
		
	}
	public boolean onTouchMove(MotionEvent event)
	{
		
		return false;
		
	}
	public boolean handleClick(MotionEvent event)
	{
		// The hit test uses the button position set by the last drawView.
		if(panel.onTap(event.getX(), event.getY()))
		{
			GameView.getInstance().sendRequest(new CheckPlayerInfoRequest(
					(short)648, challenge.playerId));
		}
		return false;
	}
	public void loadResources()
	{
		setOffsetX(340);
		setOffsetY(25);
		panel = new SpriteItem();
		panel.setBitmap(BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.rankViewButtonImage,
	    	    "SUBPAGE_IMG", true, context));
		panel.setBaseX(getX()+280);
		panel.setBaseY(getY());	
	}
}
