/*
 * Draws a button bitmap with the prop's icon placed 3 px inside its offset, and opens a
 * MenuPropExplainBuy page for that prop when onBuyClick sees a tap on the button. onTouch and
 * onTouchUp return false without acting, so the buy page is reached only through onBuyClick.
 * setContext must precede loadImages, which creates the button and the icon bitmap that draw and
 * onBuyClick use.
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
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

/**
 * 点击后打开道具购买说明的卡片
 */
public class CardShopBuy extends ViewState
{
	SpriteItem button;

	/** 按钮图片 */
	public Bitmap icon;

	public boolean clickable;

	public int totalWidth;

	public RoleTemplate prop;

	public int width2;

	private Context context;

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas g, Paint paint)
	{
		button.setBaseX(getX());
		button.setBaseY(getY());
		// Offsets come from getWidth2 and getHeight2 on every draw, and the prop icon reuses them
		// plus 3.
		button.setOffsetX(getWidth2());
		button.setOffsetY(getHeight2());
		button.draw(g, paint);

		if (prop != null)
		{
			BitmapDrawer.drawAligned(g, paint, prop.icon, getX() + getWidth2() + 3, getY() + getHeight2() + 3, 20);
		}
	}

	public boolean onTouch(MotionEvent motionEvent)
	{
		if (clickable)
		{
		}
		return false;
	}

	public boolean onTouchUp(MotionEvent motionEvent)
	{
		return false;
	}

	public boolean onBuyClick(MotionEvent motionEvent)
	{
		if (button.onTap(motionEvent.getX(), motionEvent.getY()))
		{
			// With no prop a tap on the button opens nothing.
			if (prop != null)
			{
				MenuPropExplainBuy menu = new MenuPropExplainBuy();
				menu.item = this.prop;
				GameView.getInstance().addPage(menu);
			}
		}
		return false;
	}

	public void release()
	{
	}

	public void loadImages()
	{
		icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context);
		button = new SpriteItem();
		button.setBitmap(icon);
		// The card's offsets take the button bitmap's width and height.
		setOffsetX(icon.getWidth());
		setOffsetY(icon.getHeight());
		totalWidth += width2;
	}
}
