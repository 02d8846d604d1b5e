/*
 * Lays out a list of reward items as a grid of buttons, five per row, under a tinted title bar
 * that shows rewardCount. Pressing a button opens a detail page for its item. setItems,
 * rewardCount and setContext must be in place before init, which sizes the button and icon arrays
 * from the list, formats the title and sets the card height from the row count. draw and
 * onTouchDown index the list and arrays by the same position, so the list must keep at least as
 * many entries as it had at init.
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
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class CardTreasureDrop extends ViewState
{	
	/**
	 * Raw list whose entries are cast to the model GameData type wherever they are read.
	 */
	private Vector items;
	
	private SpriteItem[] buttons;
	
	private Bitmap[] itemIcons;
	
	private String title; 
	
	private SyRectF titleRect;
	
	private Context context;
	
	private int itemTotal;
	
	public int rewardCount;
	
	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint)
	{	
		titleRect.set(getX(), getY(), getX() + 304, getY() + 25);
		// The tint is drawn at alpha 100 and the paint is then reset, so the title text and the
		// buttons are drawn with a default paint, not the tint.
		paint.setColor(0xffDFB068);
		paint.setAlpha(100);
		canvas.drawRect(titleRect.getRect(), paint);
		paint.reset();
		TextRenderer.drawGravityText(paint, canvas, title, getX() + 65, getY() + 4, Typeface.DEFAULT, 16, Color.BLACK, 20);
		
		for (int i = 0; i < buttons.length; i++)
		{
			// Index i goes to column i % 5 and row i / 5, so i = 7 lands at column 2, row 1, which
			// is x+124 and y+85.
			buttons[i].setBaseX(getX() + i % 5 * 60 + 4);
			buttons[i].setBaseY(getY() + 26 + i / 5 * 59);
			buttons[i].draw(canvas, paint);
			
			// Each icon sits 3 pixels inside its button.
			BitmapDrawer.drawAligned(canvas, paint, itemIcons[i], getX()  + i % 5 * 60 + 7, getY() + 29 + i / 5 * 59, 20);			
		}		
	}

	
	public void setItems(Vector items)
	{
		this.items = items;
	}
	
	public boolean onTouchDown(MotionEvent event)
	{
		//查看道具信息
		for (int i = 0; i < buttons.length; i++)
		{
			// The item is fetched before the press check, for every button up to the first one
			// pressed.
			com.ralrimex.game.model.GameData item = (com.ralrimex.game.model.GameData) items.get(i);
			
			if(buttons[i].onPress(event.getX(), event.getY()))
			{
				
				if(item instanceof RoleTemplate)
				{
					MiscUtil.logInfo(getClass(), "----------2");
					MenuPropExplain pe = new MenuPropExplain();
					pe.setItem((RoleTemplate)item);			
					GameView.getInstance().addPage(pe);						
				}
				else if(item instanceof GameItem)
				{
					MiscUtil.logInfo(getClass(), "----------3");
					MenuStuffExplain se = new MenuStuffExplain();
					se.setItem((GameItem)item);									
					GameView.getInstance().addPage(se);									
				}
				
				// Stops at the first pressed button, so overlapping buttons resolve to the lower
				// index.
				break;
			}
		}
		
		return false;
	}
	
	public void init()
	{
		// The arrays are sized from the list at this moment; entries added later get no button.
		itemTotal = items.size();
		
		buttons = new SpriteItem[itemTotal];
		itemIcons = new Bitmap[itemTotal];
		
		for(int i = 0; i < itemTotal; i++)
		{
			buttons[i] = new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));	
			
			com.ralrimex.game.model.GameData item = (com.ralrimex.game.model.GameData) items.get(i);
			
			// A null entry, or one of another type, keeps a null icon but still gets a button.
			if(item != null)
			{
				if(item instanceof RoleTemplate)
				{
					itemIcons[i] = ((RoleTemplate)item).icon;
				}
				else if(item instanceof GameItem)
				{
					itemIcons[i] = ((GameItem)item).icon;
				}	
			}
		}
		
		int lineTotal;
		
		// Rounds the row count up, so 11 items give 3 rows.
		if(itemTotal % 5 == 0)
		{
			lineTotal = itemTotal / 5;
		}
		else
		{
			lineTotal = itemTotal / 5 + 1;
		}
		
		setOffsetX(320);
		// For example, 7 items give 2 rows, so the height is 2 × 59 + 25 = 143; 10 items give 2
		// rows, so 143.
		setOffsetY(lineTotal * 59 + 25);
		
		// The count is formatted into the localized title once here, not on each draw, so
		// rewardCount must already be set.
		title = String.format(context.getResources().getString(R.string.xxtx_treasures_drop), rewardCount);
		
		titleRect = new SyRectF();		
	}
}
