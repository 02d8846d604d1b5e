/*
 * Shows one reward entry as a button holding the item icon, its name and a count when above one,
 * and opens a detail page when the button is pressed. init copies the icon, name and count out of
 * item, so item and the context must be assigned before init. draw uses those copies, while
 * onTouchDown re-reads item on each press.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardTreasure extends ViewState
{	
	/**
	 * Read once by init for display, and again on each press to pick the detail page.
	 */
	public com.ralrimex.game.model.GameData item;	
	
	private Bitmap frameBitmap;
	
	private Bitmap typeIcon;
	
	private SpriteItem button;
	
	private String itemName; 
	
	private int itemCount;
	
	private Context context;
	
	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint)
	{	
		button.setBaseX(getX() + 25);
		button.setBaseY(getY() + 7);
		button.draw(canvas, paint);
		
		BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX() + 15, getY() + 66, 20);
		BitmapDrawer.drawAligned(canvas, paint, typeIcon, getX() + 28, getY() + 10, 20);
		
		TextRenderer.drawGravityText(paint, canvas, itemName, getX() + 85, getY() + 15, Typeface.DEFAULT, 16, 0, 20);
		
		// The name is measured at the size it was drawn with so the count can follow it: a name 48
		// pixels wide puts " x 3" at x+138.
		int nameWidth = TextRenderer.measureTextWidth(paint,itemName, 16);
				
		// A count of 0 or 1 shows only the name.
		if (itemCount > 1)
		{
			TextRenderer.drawGravityText(paint, canvas, " x " + itemCount, getX() + 90 + nameWidth, getY() + 17, Typeface.DEFAULT,  20, 0, 20);
		}
	}

	public boolean onTouchDown(MotionEvent event)
	{
		//查看道具信息
		if(button.onPress(event.getX(), event.getY()))
		{
			// An item of any other type, or null, opens nothing.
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
		}
		
		return false;
	}

	public void init()
	{
		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));
	
		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherLine, "SUBPAGE_IMG", true, context);
		// With a null item or one of another type, the icon and name stay null and the count stays
		// 0.
		if(item != null)
		{
			if(item instanceof RoleTemplate)
			{
				typeIcon = ((RoleTemplate)item).icon;
				itemName = ((RoleTemplate)item).name;
				itemCount = ((RoleTemplate)item).count;
			}
			else if(item instanceof GameItem)
			{
				typeIcon = ((GameItem)item).icon;
				itemName = ((GameItem)item).name;
				itemCount = ((GameItem)item).count;
			}	
		}	
	}
}
