/*
 * Shows a centred guide page that switches between two images. onShow loads both images and builds
 * a close sprite and two arrow sprites, each placed relative to the page origin. onDraw paints the
 * image picked by the toggled flag, then its matching arrow, then the close sprite. onTap either
 * closes the page through GameView or flips the flag. onShow must run before onDraw or onTap,
 * because the images and sprites are only created there.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuGuideConvoy extends SubViewInterface
{
	/**
	 * Drawn while toggled is false; its width and height also set the page bounds in onShow.
	 */
	private Bitmap idleImage;
	/**
	 * Drawn while toggled is true, at the same position as idleImage.
	 */
	private Bitmap activeImage;
	private SpriteItem closeButton;
	/**
	 * Only drawn and tappable while toggled is true; tapping it switches back to idleImage.
	 */
	private SpriteItem activeButton;
	/**
	 * Only drawn and tappable while toggled is false; tapping it switches to activeImage.
	 */
	private SpriteItem idleButton;
	private boolean toggled = false;
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// nudge the arrow button every third frame
		int delta = 0;
		// Frames 0, 3, 6 and so on push the arrow 5 pixels right of the page offset, and all other
		// frames leave it at the offset, so the arrow jitters.
		if (GameView.getInstance().getFrameCount() % 3 == 0)
		{
			delta = 5;
		}	
		
		if (toggled)
		{
			BitmapDrawer.drawAligned(canvas, paint, activeImage, getX(),getY(), 20);
			activeButton.setOffsetX(getOffsetX() + delta);
			activeButton.draw(canvas, paint);
		}
		else
		{
			BitmapDrawer.drawAligned(canvas, paint, idleImage, getX(),getY(), 20);
			idleButton.setOffsetX(getOffsetX() + delta);
			idleButton.draw(canvas, paint);
		}
		// Drawn last so it sits on top of whichever image is showing.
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


		// The close sprite is tested first, so a tap over it closes the page even where it
		// overlaps an arrow.
		if (closeButton.onHover(e.getX(), e.getY()))
		{
			GameView.getInstance().closePage(this);
		}
		else if (activeButton.onHover(e.getX(), e.getY()) && toggled)
		{
			// Each arrow only reacts in its own state, so one tap flips the flag once and cannot
			// bounce straight back.
			toggled = !toggled;
		}
		else if (idleButton.onHover(e.getX(), e.getY()) && !toggled)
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
		idleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideConvoy1, "SUBPAGE_IMG", true, getContext2());
		activeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideConvoy2, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// The page position must be set before the sprites below, because their base positions are
		// read from getX and getY. For example, a 500 pixel wide image gives x = (800 - 500) >> 1
		// = 150 in the 800 by 480 layout.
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
		activeButton.setBaseX(getX() + 60);
		activeButton.setBaseY(getY() + 335);
		
		idleButton = new SpriteItem();
		idleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRight, "SUBPAGE_IMG", true, getContext2()));
		idleButton.setBaseX(getX() + 443);
		idleButton.setBaseY(getY() + 332);
		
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
