/*
 * Shows a centred one-image guide page with a single close sprite. Tapping the sprite closes the
 * page. If the equipment page is open, it also gets a fresh tutorial popup on page 0 and keeps its
 * current tab. onShow creates the image and sprite and must run before onDraw or onTap.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuGuideProduce extends SubViewInterface
{
	private Bitmap image;
	private SpriteItem button;
	
	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, image, getX(),getY(), 20);
		button.draw(canvas, paint);
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onTap(MotionEvent e)
	{
		if (button.onHover(e.getX(), e.getY()))
		{
			// Closing happens before the equipment page lookup, so the popup is attached after
			// this page has gone.
			GameView.getInstance().closePage(this);
			
			if (GameData.getInstance().findPage("MenuEquipOperation") != null)
			{
				MenuEquipOperation menu = (MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation");
				// A new popup replaces any existing one. Its context is set before loadResources,
				// and step restarts at 0. Unlike the other guide pages, no tab change is made
				// here.
				menu.popupMenu = new NewbieGuide();
				menu.popupMenu.page = 0;
				menu.popupMenu.setContext(getContext2());
				menu.popupMenu.loadResources();
				menu.popupMenu.step = 0;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}


	@Override
	public void onShow()
	{
		image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideProduce, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// Centres the page in the 800 by 480 layout before the close sprite is placed relative to
		// getX and getY. For example, a 400 pixel tall image gives y = 40 and the sprite's base y
		// = 66.
		setX((800 - image.getWidth())>>1);
		setY((480 - image.getHeight())>>1);
		setWidth(image.getWidth());
		setHeight(image.getHeight());
		
		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideButtonQuit, "SUBPAGE_IMG", true, getContext2()));
		button.setBaseX(getX() + 470);
		button.setBaseY(getY() + 26);
	}


	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onDestroy()
	{
	}

}
