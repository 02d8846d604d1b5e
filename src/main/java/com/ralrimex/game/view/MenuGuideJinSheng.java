/*
 * Shows a centred one-image guide page with a single close sprite. Tapping that sprite closes the
 * page. If the equipment page is open, the tap also moves it to tab 2 and gives it a fresh
 * tutorial popup on page 2. onShow builds the image and sprite, so it must run before onDraw or
 * onTap.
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

public class MenuGuideJinSheng extends SubViewInterface
{
	private Bitmap image;
	private SpriteItem button;
	
	@Override
	public void onDraw(Canvas canvas)
	{
		if (GameView.getInstance().getFrameCount() % 3 == 0)
		{
		}	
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
			// The page is closed before the equipment page is changed. No check on the tutorial
			// index is made here, so the switch happens on every close.
			GameView.getInstance().closePage(this);
			
			// switch the equipment page to the guided tab
			if (GameData.getInstance().findPage("MenuEquipOperation") != null)
			{
				MenuEquipOperation menu = (MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation");
				// The tab and the popup page are both 2. updateTabImages and refreshEquipSlots
				// both get the new tabIndex, so the tab graphics and slots agree.
				menu.tabIndex = 2;
				menu.updateTabImages(menu.tabIndex);
				menu.refreshEquipSlots(menu.tabIndex);
				// A new popup replaces any previous one. Its context is set before loadResources,
				// and step starts from 0.
				menu.popupMenu = new NewbieGuide();
				menu.popupMenu.page = 2;				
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
		image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideJinSheng, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// Centres the page in the 800 by 480 layout before the close sprite is placed, because the
		// sprite's base comes from getX and getY.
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
