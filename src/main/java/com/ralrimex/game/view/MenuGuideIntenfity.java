/*
 * Shows a centred guide page that switches between two images, and can also hide its arrows.
 * onShow loads the images and builds the close and arrow sprites. onDraw paints the image chosen
 * by toggled, the matching arrow unless buttonsHidden is set, and the close sprite. On close,
 * onTap can also rebuild the equipment page's tutorial popup, depending on the range the shared
 * guide index falls in.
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

public class MenuGuideIntenfity extends SubViewInterface
{
	private Bitmap idleImage;
	private Bitmap activeImage;
	private SpriteItem activeButton;
	private SpriteItem idleButton;
	private SpriteItem closeButton;
	/**
	 * Public so other code can choose which image shows; false shows idleImage.
	 */
	public boolean toggled = false;
	/**
	 * While true, neither arrow is drawn or tappable, so the page stays on its current image; the
	 * close sprite is unaffected.
	 */
	public boolean buttonsHidden;
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// nudge the arrow button every third frame
		int delta = 0;
		// Frames 0, 3, 6 and so on shift the visible arrow 5 pixels right and the other frames do
		// not, so the arrow jitters.
		if (GameView.getInstance().getFrameCount() % 3 == 0)
		{
			delta = 5;
		}	
		
		if (toggled)
		{
			BitmapDrawer.drawAligned(canvas, paint, activeImage, getX(),getY(), 20);
			if (!buttonsHidden)
			{
				activeButton.setOffsetX(getOffsetX() + delta);
				activeButton.draw(canvas, paint);				
			}
		}
		else
		{
			
			BitmapDrawer.drawAligned(canvas, paint, idleImage, getX(),getY(), 20);
			if (!buttonsHidden)
			{
				idleButton.setOffsetX(getOffsetX() + delta);
				idleButton.draw(canvas, paint);				
			}
		}
		closeButton.draw(canvas, paint);
		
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


		// The close sprite is tested first, so it wins over an overlapping arrow.
		if (closeButton.onHover(e.getX(), e.getY()))
		{
			GameView.getInstance().closePage(this);
			
			// during the matching tutorial steps, switch the equipment page to the guided tab
			if (GameData.getInstance().guideIndex >= 120 && GameData.getInstance().guideIndex < 130 && GameData.getInstance().findPage("MenuEquipOperation") != null)
			{
				MenuEquipOperation menu = (MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation");
				menu.tabIndex = 1;
				menu.updateTabImages(menu.tabIndex);
				menu.refreshEquipSlots(menu.tabIndex);
				// A new popup replaces any existing one. Its context is set before loadResources,
				// which needs it, and step restarts at 0.
				menu.popupMenu = new NewbieGuide();
				menu.popupMenu.page = 1;							
				menu.popupMenu.setContext(getContext2());
				menu.popupMenu.loadResources();
				menu.popupMenu.step = 0;
			}
			
			// Indexes 150 to 159 do the same for tab 3 and popup page 3. The two ranges do not
			// overlap, so at most one block runs.
			if (GameData.getInstance().guideIndex >= 150 && GameData.getInstance().guideIndex < 160 && GameData.getInstance().findPage("MenuEquipOperation") != null)
			{
				MenuEquipOperation menu = (MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation");
				menu.tabIndex = 3;
				menu.updateTabImages(menu.tabIndex);
				menu.refreshEquipSlots(menu.tabIndex);
				menu.popupMenu = new NewbieGuide();
				menu.popupMenu.page = 3;							
				menu.popupMenu.setContext(getContext2());
				menu.popupMenu.loadResources();
				menu.popupMenu.step = 0;
			}
		}
		else if (!buttonsHidden && activeButton.onHover(e.getX(), e.getY()) && toggled)
		{
			toggled = !toggled;
		}
		else if (!buttonsHidden && idleButton.onHover(e.getX(), e.getY()) && !toggled)
		{
			toggled = !toggled;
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
		idleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideIntensify, "SUBPAGE_IMG", true, getContext2());
		activeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideMosaic, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// Centres the page in the 800 by 480 layout before the sprites are placed from getX and
		// getY. For example, a 300 pixel tall image gives y = (480 - 300) >> 1 = 90.
		setX((800 - idleImage.getWidth())>>1);
		setY((480 - idleImage.getHeight())>>1);
		setWidth(idleImage.getWidth());
		setHeight(idleImage.getHeight());
		
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideButtonQuit, "SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(getX() + 470);
		closeButton.setBaseY(getY() + 26);
				
		activeButton = new SpriteItem();
		activeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10 + UiResourceNames.menucommerceButtonLeft, "SUBPAGE_IMG", true, getContext2()));
		activeButton.setBaseX(getX() + 30);
		activeButton.setBaseY(getY() + 162);
		
		idleButton = new SpriteItem();
		idleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRight, "SUBPAGE_IMG", true, getContext2()));
		idleButton.setBaseX(getX() + 443);
		idleButton.setBaseY(getY() + 338);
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
