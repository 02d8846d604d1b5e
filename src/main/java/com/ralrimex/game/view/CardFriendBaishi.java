/*
 * Draws a row for a possible master or apprentice, with one action button that sends a single
 * request the first time it is tapped. variant picks the button image in loadResources and is
 * passed into the request. The sent flag links the two halves: handleClick sets it, and
 * drawContent then stops drawing the button. loadResources must run after setContext, because it
 * builds both sprites and sizes the card from the background.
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
import com.ralrimex.net.NameValueRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardFriendBaishi extends ViewState{
	public Player friend;
	/**
	 * Read in loadResources to pick the button bitmap (0 picks one image, any other value the
	 * second one), and passed as the last request argument.
	 */
	public int variant;
	private SpriteItem portraitButton,actionButton;
	private Context context;
	private Bitmap background;
	/**
	 * Set on the first accepted tap and never cleared here; from then on the button is neither
	 * drawn nor able to send again.
	 */
	private boolean sent;
	public void setContext(Context context) {
		this.context = context;
	}
	public void drawContent(Canvas canvas, Paint paint) {
		portraitButton.setBaseX(getX());
		portraitButton.setBaseY(getY());
		portraitButton.draw(canvas, paint);
		// A null friend still draws the row background, but no text and no button.
		if(friend!=null){
			TextRenderer.drawGravityText(paint, canvas, friend.playerName, getX()+78, getY()+30, null, 20, 0,33);
			TextRenderer.drawGravityText(paint, canvas, "" + friend.level, getX()+185, getY()+30, null, 20, 0,33);
			TextRenderer.drawGravityText(paint, canvas, friend.menpaiName, getX()+309, getY()+30, null, 20, 0,33);
			TextRenderer.drawGravityText(paint, canvas, "" + friend.friendSectName, getX()+423, getY()+30, null, 20, 0,33);
			TextRenderer.drawGravityText(paint, canvas, "" + friend.score, getX()+538, getY()+30, null, 20, 0,33);
			if (!sent){
				actionButton.setBaseX(getX()+641);
				// This is the only place the action button is positioned, so its hit area matches
				// what was last drawn.
				actionButton.setBaseY(getY()+6);
				actionButton.draw(canvas, paint);
			}
		}	
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	/**
	 * Always returns false, so taps are never consumed here. The action button is tested even when
	 * the tap falls inside the row's active bounds.
	 */
	public boolean handleClick(MotionEvent event) {
		if (portraitButton.onTap(event.getX(), event.getY()) && !actionButton.onTap(event.getX(), event.getY())){
			// taps on the row itself are ignored
		}else{
			// This branch runs when the tap is outside the row's active bounds, or when it is on
			// the action button inside them.
			if (actionButton.onTap(event.getX(), event.getY())){
				if (!sent){					
					sent = true;
					// Both branches send the same request, made of the viewer's id and name, the
					// friend's id and variant.
					if (variant==0)
						GameView.getInstance().sendRequest(new NameValueRequest((short)546, GameData.getInstance().getPlayer().playerId,GameData.getInstance().getPlayer().playerName,friend.playerId,variant));
					else
						GameView.getInstance().sendRequest(new NameValueRequest((short)546, GameData.getInstance().getPlayer().playerId,GameData.getInstance().getPlayer().playerName,friend.playerId,variant));
				}
			}
		}
		return false;
	}

	public void onTouchCancel(MotionEvent event) {

	}

	public void onTouchEnd(MotionEvent event) {

	}

	public void loadResources() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBottomDital, "SUBPAGE_IMG", true, context);		
		actionButton = new SpriteItem();
		if (variant==0)
			actionButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.menufriendButtonBaishi, "SUBPAGE_IMG", true, context));
		else
			actionButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.menufriendButtonShoutu, "SUBPAGE_IMG", true, context));
		
		portraitButton = new SpriteItem();
		portraitButton.setBitmap(background);
		// The row's hit area starts 190 px in from its left edge, as in CardFriend.
		portraitButton.getActiveBounds().left += 190;
		portraitButton.setBaseX(getX());
		portraitButton.setBaseY(getY());
		
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());	
	}

}
