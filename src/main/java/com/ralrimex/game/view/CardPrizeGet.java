/*
 * Draws one prize row with a name, content and a state sprite, and sends a claim request when the
 * sprite is tapped in state 1. prize must be set before loadResources, which picks the sprite's
 * bitmap from prize.state. loadResources must also come before drawCard and handleTouch, because
 * both use the sprite it creates.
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
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemRecord;
import com.ralrimex.net.BuyRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardPrizeGet extends ViewState {
	public ItemRecord prize;
	private SpriteItem button;
	private Bitmap background;
	
	private Context context;
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void drawCard(Canvas canvas, Paint paint) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		
		TextRenderer.drawGravityText(paint, canvas, prize.name, getX()+30, getY()+14, Typeface.DEFAULT, 18, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, prize.content, getX()+145, getY()+14, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		
		// States 1 and 2 share one position and differ only in the bitmap chosen at load time.
		// Other states draw no sprite.
		switch(prize.state){
		case 1:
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
		// Only state 1 sends the request, carrying the player's id and prize.id. A tap in state 2
		// does nothing.
		if(prize.state == 1 && button.onTap(e.getX(), e.getY())){
			GameView.getInstance().sendRequest(
					new BuyRequest((short) 1362, GameData.getInstance().getPlayer().playerId, prize.id)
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
		
		button = new SpriteItem();
		// The bitmap is fixed here, so a later change to prize.state shows no new image until
		// loadResources runs again. Any other state leaves the sprite without a bitmap.
		switch(prize.state){
		case 1:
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
