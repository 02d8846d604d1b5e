package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

/**
 * Guide page toggling between two pictures with an arrow, plus a close button. Images and buttons
 * are null until onShow assigns them, so onShow must precede drawing or tapping.
 */
public class MenuGuideFight extends SubViewInterface
{
	private Bitmap idleImage;
	private Bitmap activeImage;
	private SpriteItem closeButton;
	private SpriteItem activeButton;
	private SpriteItem idleButton;
	private boolean toggled = false;
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// nudge the arrow button every third frame
		int delta = 0;
		if (GameView.getInstance().getFrameCount() % 3 == 0)
		{
			delta = 5;
		}	
		
		if (toggled)
		{
			BitmapDrawer.drawAligned(canvas, paint, activeImage, getX(),getY(), 20);
			// Set anew each frame: base offset plus 5 on one frame in three, plain base offset
			// otherwise.
			activeButton.setOffsetX(getOffsetX() + delta);
			activeButton.draw(canvas, paint);
		}
		else
		{
			BitmapDrawer.drawAligned(canvas, paint, idleImage, getX(),getY(), 20);
			idleButton.setOffsetX(getOffsetX() + delta);
			idleButton.draw(canvas, paint);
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


		// Close is checked before the arrows, so it wins an overlap; an arrow counts only while it
		// is the one drawn.
		if (closeButton.onHover(e.getX(), e.getY()))
		{
			GameView.getInstance().closePage(this);
		}
		else if (activeButton.onHover(e.getX(), e.getY()) && toggled)
		{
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
		idleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideFight1, "SUBPAGE_IMG", true, getContext2());
		activeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideFight2, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// Centred in 800 by 480; e.g. 600 by 300 gives x 100, y 90. Width and height come from
		// idleImage only.
		setX((800 - idleImage.getWidth())>>1);
		setY((480 - idleImage.getHeight())>>1);
		setWidth(idleImage.getWidth());
		setHeight(idleImage.getHeight());
		
		// Offsets are added to getX() and getY(), which are set just above.
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideButtonQuit, "SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(getX() + 470);
		closeButton.setBaseY(getY() + 26);
				
		activeButton = new SpriteItem();
		activeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10 + UiResourceNames.menucommerceButtonLeft, "SUBPAGE_IMG", true, getContext2()));
		activeButton.setBaseX(getX() + 30);
		activeButton.setBaseY(getY() + 152);
		
		idleButton = new SpriteItem();
		idleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRight, "SUBPAGE_IMG", true, getContext2()));
		idleButton.setBaseX(getX() + 453);
		idleButton.setBaseY(getY() + 152);
		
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
