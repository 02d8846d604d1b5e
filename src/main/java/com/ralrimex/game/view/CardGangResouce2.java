/*
 * Shows one RoleInfo entry as a card: load picks a background from role.type and seeds a
 * Calendar-based timer from role.seconds, and draw paints the name, amount, running time and an
 * optional flag. The timer state (clock, startMillis, lastSecond, timeText) is shared between load
 * and draw. draw advances it one second whenever the wall-clock second differs from the last one
 * it saw, so the displayed time only moves while draw is being called. Tapping sends a
 * RangeRequest carrying index and role.id. Call setContext and setRole before load, and load
 * before draw or onTouch.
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
import com.ralrimex.game.model.RoleInfo;
import com.ralrimex.net.RangeRequest;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Calendar;

public class CardGangResouce2 extends ViewState{

	public int index;
	
	private Bitmap icon1;
	private Bitmap icon2;
	private Bitmap flag;
	
	private String label1;
	private String label2;
	
	private RoleInfo role;
	private SpriteItem sprite;
	private Context context;
	private Calendar clock;
	private long startMillis;
	
	/**
	 * Starts at -1, which no real second equals, so the first draw always ticks and builds
	 * timeText.
	 */
	int lastSecond = -1;
	/**
	 * Holds the last formatted time between ticks, so frames in the same second reuse it.
	 */
	String timeText ="";
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		
		sprite.setBaseX(this.getX());
		sprite.setBaseY(this.getY());
		sprite.draw(canvas, paint);
		
		// With role.type 0 only the background is drawn; no text, icons or timer.
		if(role != null && role.type != 0){
			
			int second = Calendar.getInstance().get(Calendar.SECOND);
			
			// advance the displayed clock by one second whenever the wall-clock second changes
			if(second != lastSecond){
				lastSecond = second;
				
				clock.add(Calendar.SECOND, 1);
				
				// Hours, minutes and seconds are padded with a leading "0" only below 10. For
				// example, 0 h 5 min 42 s gives "00:05:42".
				long hours = (clock.getTimeInMillis() - startMillis) / 3600000L;
				timeText = (hours<10 ? "0" : "")+hours+":";
				
				if(clock.get(Calendar.MINUTE)<10){
					timeText += "0"+clock.get(Calendar.MINUTE)+":";
				}
				else{
					timeText += clock.get(Calendar.MINUTE)+":";
				}
				
				if(clock.get(Calendar.SECOND)<10){
					timeText += "0"+clock.get(Calendar.SECOND);
				}
				else{
					timeText += clock.get(Calendar.SECOND); 
				}
			}
			
			TextRenderer.drawGravityText(paint, canvas, role.name+"帮", 
					this.getX()+50, this.getY()+10,
					Typeface.DEFAULT, 16, Color.WHITE, 0x11);
			
			BitmapDrawer.drawAligned(canvas, paint, icon1, this.getX()+4, this.getY()+35, 0x14);
			
			TextRenderer.drawGravityText(paint, canvas, role.amount+"", 
					this.getX()+35, this.getY()+42,
					Typeface.DEFAULT, 14, Color.BLACK, 0x14);
			
			BitmapDrawer.drawAligned(canvas, paint, icon2, this.getX()+8, this.getY()+63, 0x14);
			
			TextRenderer.drawGravityText(paint, canvas, timeText, 
					this.getX()+35, this.getY()+70,
					Typeface.DEFAULT, 14, Color.BLACK, 0x14);
			
			// The flag is drawn 12 px above the card's top edge, and only when role.flag is
			// exactly 1.
			if(role.flag == 1){
				BitmapDrawer.drawAligned(canvas, paint, flag, this.getX()+85, this.getY()-12, 0x14);
			}
		}
	}

	public void setRole(RoleInfo roleInfo){
		this.role = roleInfo;
	}
	
	public boolean onTouch(MotionEvent e) {
		
		if(sprite.onTap(e.getX(), e.getY())){
			
			// Roles of type 1 ignore taps; every other type sends the request with this card's
			// index and the role id.
			if(role != null && role.type != 1){
				
				GameView.getInstance().sendRequest(new RangeRequest((short) 1924, this.index, role.id));
			}
		}
			
		return false;
	}
	
	public void load() {
		
		sprite = new SpriteItem();
		
		// The background depends on role.type: 0 uses Judian3, 1 uses Judian1, and any other value
		// uses Judian2.
		if(this.role.type == 0){
			sprite.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceJudian3, 
					"SUBPAGE_IMG", true, this.context));
		}
		else if(this.role.type == 1){
			sprite.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceJudian1, 
					"SUBPAGE_IMG", true, this.context));
		}
		else{
			sprite.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceJudian2, 
					"SUBPAGE_IMG", true, this.context));
		}
		
		// The card size is fixed at 103 by 145 rather than taken from the bitmap.
		this.setOffsetX(103);
		this.setOffsetY(145);
		
		this.label1 = this.context.getResources().getString(R.string.xxtx_gang_resouce1);
		this.label2 = this.context.getResources().getString(R.string.xxtx_gang_resouce2);
		
		icon1 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceJudian4, 
				"SUBPAGE_IMG", true, this.context);
		
		icon2 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceJudian5, 
				"SUBPAGE_IMG", true, this.context);
		
		flag = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceMyflag, 
				"SUBPAGE_IMG", true, this.context);
		
		// clock is created only when a role exists, and draw guards on role the same way before
		// touching it.
		if(this.role != null){
			
			clock = Calendar.getInstance();
			clock.set(Calendar.HOUR, 0);
			clock.set(Calendar.MINUTE, 0);
			// Calendar is lenient, so seconds above 59 roll into minutes and hours. startMillis
			// then subtracts them back out, giving a start point with zero elapsed time.
			clock.set(Calendar.SECOND, role.seconds);
			startMillis = clock.getTimeInMillis() - role.seconds * 1000L;
		}
	}

}
