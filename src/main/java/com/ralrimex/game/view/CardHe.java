/*
 * Shows one Player as a 280 by 65 row: a translucent rectangle, a sect icon, a level label, the
 * name and a button sprite. Tapping the button sends an ExtendedLoginRequest built from the
 * player's id, image, name and level plus the device id, version code and client flag. Set player
 * and setContext before load, and run load before draw or onTouch.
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
import com.ralrimex.net.ExtendedLoginRequest;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class CardHe extends ViewState{
	
	private SyRectF rect;
	public Player player;
	private String levelText;
	private String nameText;
	
	private SpriteItem sprite;
	private Context context;
	private Bitmap sectIcon;
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		
		// The rectangle is rebuilt from the current position each frame, so it follows the card
		// when it moves.
		rect.set(this.getX(), this.getY(), this.getX()+280, this.getY()+65);
		paint.setColor(-2117528);
		// setAlpha must come after setColor, because setColor also replaces the alpha.
		paint.setAlpha(100);
		canvas.drawRect(rect.getRect(), paint);
		// Resetting clears the colour and alpha from the shared paint so the icon and text drawn
		// next are not tinted.
		paint.reset();
		
		BitmapDrawer.drawAligned(canvas, paint, sectIcon, this.getX()+45, this.getY()+10, 0x14);
		
		TextRenderer.drawGravityText(paint, canvas, levelText, 
				this.getX()+5, this.getY()+23,
				Typeface.DEFAULT, 16, 0, 0x14);
		
		TextRenderer.drawGravityText(paint, canvas, nameText, 
				this.getX()+98, this.getY()+21,
				Typeface.DEFAULT, 16, 0, 0x14);
		
		// The button sits at x+180, y+11, and draw sets its base each frame so onTap tests the
		// spot where it was last drawn.
		sprite.setBaseX(this.getX()+180);
		sprite.setBaseY(this.getY()+11);
		sprite.draw(canvas, paint);
	}

	public boolean onTouch(MotionEvent e) {
		
		if(sprite.onTap(e.getX(), e.getY())){
			
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>>>>>>>>>");
			
			// All request fields are read at tap time, so the request carries the player's current
			// values.
			GameView.getInstance().sendRequest(new ExtendedLoginRequest((short) 258,
					
					player.playerId,
					player.imageName,
					GameView.getInstance().deviceId,
					player.playerName,
					player.level,
					GameData.getInstance().versionCode,
					GameData.getInstance().clientFlag)
			);
		}
		
		return false;
	}

	public void load() {
		
		this.setOffsetX(280);
		this.setOffsetY(65);
		
		rect = new SyRectF();
		
		// With no player, sectIcon, levelText and nameText stay unset; the button is still created
		// below.
		if(player != null){
			sectIcon = BitmapDrawer.getCachedBitmap(
					UiResourceNames.headFolder+player.sectTitle, "SUBPAGE_IMG", true, this.context);
			// For example, level 12 gives "LV12".
			levelText = "LV"+player.level;
			nameText = player.playerName;
		}
		
		sprite = new SpriteItem();
		sprite.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherButtonChoice, 
				"SUBPAGE_IMG", true, this.context));
	}

}
