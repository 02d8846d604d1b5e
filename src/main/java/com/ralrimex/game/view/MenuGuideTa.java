/*
 * Shows a centred one-image guide page with a single close sprite, and tapping that sprite removes
 * the page through GameView. onShow loads the image and creates the sprite, so it has to run
 * before onDraw or onTap.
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

public class MenuGuideTa extends SubViewInterface
{
	private Bitmap image;
	private SpriteItem button;
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// The image is drawn before the sprite so the close sprite stays visible on top.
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
		// Taps that miss the close sprite leave the page open.
		if (button.onHover(e.getX(), e.getY()))
		{
			GameView.getInstance().closePage(this);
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
		image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideTa, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// Centres the page in the 800 by 480 layout first, because the close sprite's base is
		// offset from getX and getY. For example, a 500 pixel wide image puts the sprite's base x
		// at 150 + 470 = 620.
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
