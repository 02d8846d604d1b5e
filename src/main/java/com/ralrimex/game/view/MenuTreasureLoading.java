/*
 * Shows a centred loading panel whose bar fills a little on each frame, then closes itself and, if
 * items are waiting, sends an ItemTransferRequest. onShow loads the two bitmaps and sets
 * progressMax to the bar's width. On each frame, onUpdate adds progressStep to progress until it
 * reaches progressMax; then it closes the page, sends the request when dropCount is positive and
 * sets canDig on dropList. dropList must be set before the bar fills. Every input callback ignores
 * its event.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.ItemTransferRequest;
import com.ralrimex.tools.BitmapDrawer;

public class MenuTreasureLoading extends SubViewInterface
{

	private Bitmap background;
	private Bitmap progressBar;
	private int progress;
	/**
	 * Pixels added per frame; a 300 px bar fills in 100 frames.
	 */
	private int progressStep = 3;
	private int progressMax;
	public MenuTreasureDrop dropList;
    public int dropCount;

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onTap(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onTouchDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public void onDraw(Canvas arg0)
	{
        BitmapDrawer.drawAligned(arg0, paint, background, getPosX(), getPosY(), 20);
        arg0.save();
        // The clip shows only the first progress pixels of the bar, starting at posX + 60.
        arg0.clipRect(getPosX() + 60, getPosY() + 118, getPosX() + 60 + progress, getPosY() + 118 + progressBar.getHeight());
        BitmapDrawer.drawAligned(arg0, paint, progressBar, getPosX() + 162, getPosY() + 118, 17);
        arg0.restore();
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onUpdate()
	{
        // Advance the bar each frame; once full, close and send the request
        if(progress < progressMax){
        	progress += progressStep;
        }
        
        if(progress >= progressMax)
        {
            // The reset lets the page fill again from empty if it is shown once more.
            progress = 0;
            GameView.getInstance().closePage(this);
            // Nothing is sent when no items are waiting.
            if(dropCount > 0)
                GameView.getInstance().sendRequest(new ItemTransferRequest((short)1060, GameData.getInstance().getPlayer().playerId, dropCount, GameData.getInstance().getPlayer().serverId));
            // canDig is set whether or not a request was sent.
            dropList.canDig = true;
        }
	}

	@Override
	public void onShow()
	{
		background = BitmapDrawer.getCachedBitmap((new StringBuilder(String.valueOf(UiResourceNames.treasurePath))).append(UiResourceNames.treasureLoadingBackground).toString(), "SUBPAGE_IMG", true, getContext2());
		progressBar = BitmapDrawer.getCachedBitmap((new StringBuilder(String.valueOf(UiResourceNames.treasurePath))).append(UiResourceNames.treasureLoadingBar).toString(), "SUBPAGE_IMG", true, getContext2());
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);
		// The fill target is taken from the bitmap, so the bar is full exactly when the clip
		// covers its width.
		progressMax = progressBar.getWidth();
	}

}
