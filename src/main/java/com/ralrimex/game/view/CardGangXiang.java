/*
 * Shows one NoticeInfo as a bracketed tag from its date, a title from its player name, and body
 * text wrapped to the card width. load copies the notice fields with null turned into "", then
 * measures the tag and wraps the content once. draw only paints those cached values, so notice and
 * setContext must be set before load, and load must run before draw.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

public class CardGangXiang extends ViewState{
	
	public NoticeInfo notice;
	private Context context;
	
	
	private String tag;
	private String title;
	private String content;
	private int tagWidth;
	String[] lines;
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		
		TextRenderer.drawGravityText(paint, canvas, "["+this.tag+"]", 
				this.getX()+5, this.getY()+40,
				null, 16, Color.BLACK, 36);
		
		TextRenderer.drawGravityText(paint, canvas, title, 
				this.getX()+55, this.getY()+20,
				null, 16, -63744, 33);
		
		// Wrapped lines are stacked 20 px apart from y+20 and shifted right by tagWidth so the
		// body starts after the tag.
		for(int i=0; i<this.lines.length; i++){
			TextRenderer.drawGravityText(paint, canvas, lines[i], 
					this.getX()+15+tagWidth, this.getY()+20+i*20,
					Typeface.DEFAULT, 16, Color.BLACK, 36);
		}
		
		
	}

	public void load() {
		
		this.setOffsetX(455);
		this.setOffsetY(50);
		
		if(notice != null){
			
			if(notice.date != null){
				tag = notice.date;
			}
			else{
				tag = "";
			}
			
			if(notice.playerName != null){
				title = notice.playerName;	
			}
			else{
				title = "";
			}
			
			if(notice.content != null){
				content = notice.content;
			}
			else{
				content = "";
			}
			
			MiscUtil.logInfo(this.getClass(),">>>>>getStr " + content);
			
			Paint paint = new Paint();
			// The tag is measured at size 16, the same size draw uses, with a fresh Paint, so no
			// caller paint state affects it.
			tagWidth = TextRenderer.measureTextWidth(paint, "["+this.tag+"]", 16);
			// The wrap width 435 minus tagWidth, starting at x+15+tagWidth, puts every line's
			// right edge at x+450, inside the 455 offset.
			lines = TextRenderer.wrapText(paint, content, 435 - tagWidth, 16);
		}
	}

}
