/*
 * Shows one row of player figures in fixed columns across a 750 by 37 area. init copies the
 * Player's name, level, power, totalDamage, damageOutput and money into strings, and drawCard
 * writes these with index.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.TextRenderer;

public class CardBoss extends ViewState {
	private Context context;
	private String name="";
	private String column2="";
	private String column3="";
	private String column4="";
	private String percentText = "";
	private String column6="";
	public int index;
	
	public Player data;
	
	public void setContext(Context context){
		this.context=context;
	}
	
	public void drawCard(Canvas canvas, Paint paint){
		TextRenderer.drawGravityText(paint, canvas, ""+index,getX()+32, getY()+30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, name,getX()+125,getY()+30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, column2,getX()+213, getY()+30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, column3, getX()+298,getY()+30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, column4,getX()+408, getY()+30, null, 20, 0, 33);
		// "%" is always appended, so a null damageOutput shows a bare "%".
		TextRenderer.drawGravityText(paint, canvas, percentText+"%", getX()+547,getY()+30, null, 20, 0, 33);
		TextRenderer.drawGravityText(paint, canvas, column6, getX()+677,getY()+30, null, 20, 0, 33);
	}
	
	/**
	 * Run after data is set; drawCard reads only the cached strings, so later changes to data need
	 * another init. With data null every text column stays empty.
	 */
	public void init(){
		setOffsetX(750);
		setOffsetY(37);
		if(data!=null){
			if(data.playerName!=null){
				name = data.playerName;
			}else{
				name="";
			}
			column2 = ""+data.level;
			column3 =""+data.power;
			column4 = ""+data.totalDamage;
			column6 = ""+data.money;
			if(data.damageOutput!=null){
				percentText=""+data.damageOutput;
			}
			else{
				percentText = "";
			}
		}
		
	}
}
