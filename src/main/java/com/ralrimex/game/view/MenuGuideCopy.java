/*
 * Shows a centred one-image guide page with a single close sprite. Tapping that sprite closes the
 * page. When the shared tutorial index is 110, the tap first moves the tutorial on to step 112.
 * onShow builds the image and sprite, so it must run before onDraw or onTap.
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
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuGuideCopy extends SubViewInterface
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
			// Logs the tutorial index on every close tap, before any change to it.
			MiscUtil.logInfo(getClass(), ">>>>> " + GameData.getInstance().guideIndex);
			// advance the tutorial past this page
			if (GameData.getInstance().guideIndex == 110)
			{
				// Only index 110 is rewritten; any other value just closes the page and leaves the
				// tutorial where it was. The new step is shown before this page is closed.
				GameData.getInstance().guideIndex = 112;
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);				
			}
			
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
		image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideCopy, "SUBPAGE_IMG", true, getContext2());
		
		setInitialized(true);
		// Centres the page in the 800 by 480 layout before the close sprite is placed, because the
		// sprite's base is taken from getX and getY.
		setX((800 - image.getWidth())>>1);
		setY((480 - image.getHeight())>>1);
		setWidth(image.getWidth());
		setHeight(image.getHeight());
		
		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.menuguideButtonQuit, "SUBPAGE_IMG", true, getContext2()));
		button.setBaseX(getX() + 470);
		button.setBaseY(getY() + 26);
		
		// Records the tutorial index each time the page is shown, for comparison with the value
		// logged on close.
		MiscUtil.logInfo(getClass(), ">>>>>>>guideIndex " + GameData.getInstance().guideIndex);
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
