/*
 * Draws a fixed-size notice card with a fixed heading, followed by the notice content wrapped into
 * lines beneath it. loadResources must run before drawing, because it sets the heading and splits
 * the content into lines.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.tools.TextRenderer;

public class CardGangBao extends ViewState{
	public NoticeInfo data;
	private Context context;
	String[] treasureLines;
	private String title;
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void drawContent(Canvas canvas, Paint paint) {
		TextRenderer.drawGravityText(paint, canvas, title, getX(), getY(), null, 16,0xffff0700,20);
		// treasureLines stays null when data was null at load time, and then only the heading is
		// drawn.
		if (treasureLines != null){
			for (int i=0;i<treasureLines.length;i++){
				// Line i is drawn at getY() + 20 + i * 18; for example, the third line (i = 2)
				// sits at getY() + 56.
				TextRenderer.drawGravityText(paint, canvas, treasureLines[i], getX(), getY() + 20 + i * 18, Typeface.DEFAULT, 16, 0xff000000, 20);
			}
		}
	}

	public void loadResources() {
		setOffsetX(280);
		setOffsetY(65);
		title = "夺宝记录:";
		if (data!=null){			
			// The text wraps at 280 px, the same as the card width, and a fresh Paint is used to
			// measure it.
			treasureLines = TextRenderer.wrapText(new Paint(), data.content, 280, 16);
		}
	}

}
