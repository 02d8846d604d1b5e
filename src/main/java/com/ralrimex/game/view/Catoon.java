/*
 * Plays a scripted intro scene. onShow loads a wide background, an overlay, five fire frames for a
 * FloatingSprites animation, a text strip and a skip button. In status 0, each onUpdate tick pans
 * the background one pixel, pulses the overlay alpha between 5 and 255 and reveals two more pixels
 * of the strip. When the pan ends it fades out and closes the page. onTap lets the first button
 * press reveal the whole strip and the second close the page, and onDestroy sets GameData's stage
 * to 1 however the page was closed.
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
import com.ralrimex.tools.FloatingSprites;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class Catoon extends SubViewInterface
{
    private Bitmap background;
    private Bitmap overlay;
    private Bitmap frame1;
    private Bitmap frame2;
    private Bitmap frame3;
    private Bitmap frame4;
    private Bitmap frame5;
    private Bitmap strip;
    private Bitmap buttonImage;
    private Bitmap[] frames;

    /**
     * Overlay alpha, starting at 15 and pulsing in steps of 5.
     */
    private int alpha2=15;
    private int globalAlpha=255;
    private SpriteItem tapButton;
    /**
     * scrollX is how many pixels the background is shifted left.
     */
    private int scrollX, duration=360;
    private FloatingSprites animation;
    /**
     * tapCount counts button presses; clipX is how many pixels of the strip are revealed.
     */
    private int tapCount,clipX;
    public int counter;
    /**
     * True while alpha2 is counting down.
     */
    boolean fadeReverse;

    /**
     * Only status 0 has update and draw logic, so any other value leaves the scene frozen apart
     * from the button.
     */
    private int status;

    @Override
    public void onShow()
    {
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonBack11, "SUBPAGE_IMG", true, getContext2());
        overlay = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonBack12, "SUBPAGE_IMG", true, getContext2());
        frame1 = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonFire2, "SUBPAGE_IMG", true, getContext2());
        frame2 = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonFire3, "SUBPAGE_IMG", true, getContext2());
        frame3 = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonFire4, "SUBPAGE_IMG", true, getContext2());
        frame4 = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonFire5, "SUBPAGE_IMG", true, getContext2());
        frame5 = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonFire6, "SUBPAGE_IMG", true, getContext2());
        strip = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonFont1, "SUBPAGE_IMG", true, getContext2());
        buttonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.catoonFolder + UiResourceNames.catoonButtonPass, "SUBPAGE_IMG", true, getContext2());
        tapButton=new SpriteItem();
        tapButton.setBitmap(buttonImage);
        tapButton.setBaseX(780);
        tapButton.setBaseY(460);
        tapButton.setAlign(40);

        frames = new Bitmap[5];
        frames[0] = frame1;
        frames[1] = frame2;
        frames[2] = frame3;
        frames[3] = frame4;
        frames[4] = frame5;
        animation = new FloatingSprites(30, frames,800,480);

    }

    @Override
    public void onUpdate()
    {
        switch(status)
        {
            case 0:
            {
                // The pan stops once the right edge is 60 pixels short of filling an 800-wide
                // screen; a 1660-pixel background pans for 800 ticks.
                if(scrollX < this.background.getWidth() - 800-60)
                {
                    scrollX++;
                }
                else
                {
                    // Fading from 255 in steps of 5 takes 51 ticks before the page closes.
                    if(globalAlpha > 0)
                    {
                        globalAlpha -= 5;
                    }
                    else
                    {
                        // Alpha and clip are restored before the close request.
                        globalAlpha = 255;
                        clipX = 0;
                        GameView.getInstance().closePage(this);
                    }
                }
                if(!fadeReverse)
                {
                    if(alpha2 < 255)
                    {
                        alpha2 += 5;
                    }
                    else
                    {
                        fadeReverse = true;
                    }
                }
                // Both ifs can run in the same tick: when alpha2 reaches 255 the flag flips and it
                // drops straight to 250.
                if(fadeReverse)
                {

                    if(alpha2 > 5)
                    {
                        alpha2 -= 5;
                    }
                    else
                    {
                        fadeReverse = false;
                    }
                }
                // Grows by 2, so an odd strip width is overshot by one pixel; a width of 301 ends
                // at 302.
                if(clipX < strip.getWidth())
                {
                    clipX += 2;
                }
            }break;
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // setColor below overwrites the alpha, which is why globalAlpha is applied again right
        // after it.
        paint.setAlpha(globalAlpha);
        switch(status)
        {
            case 0:
            {
                paint.setColor(0xff000000);
                paint.setAlpha(globalAlpha);
                BitmapDrawer.drawAligned(canvas, paint, background, -scrollX, 0, 0);

                animation.drawSprites(canvas, paint, 0, 0);
                canvas.save();
                // The clip window is one strip width wide and slides left as clipX grows. At 0 it
                // lies right of the strip and hides it; at the full width it covers the strip
                // exactly, so the strip is revealed from its right edge.
                canvas.clipRect(75+strip.getWidth()-clipX, 80, 75+strip.getWidth()*2-clipX, strip.getHeight()+80);
                BitmapDrawer.drawAligned(canvas, paint, strip, 75, 80, 0);
                canvas.restore();
                paint.setAlpha(this.alpha2);
                paint.setAntiAlias(true);
                BitmapDrawer.drawAligned(canvas, paint, overlay, 0, 480, 36);
                // The reset makes the button below draw with a default paint, so the button does
                // not fade with globalAlpha.
                paint.reset();
            }break;

        }
        MiscUtil.logInfo(getClass(),"status "+status);
        tapButton.draw(canvas, paint);
    }

    @Override
    public boolean onTap(MotionEvent e)
    {
        if(tapButton.onPress(e.getX(), e.getY()))
        {
            tapCount++;
            // The first press skips the strip reveal to the end, and the second press closes the
            // page.
            if(tapCount == 1)
            {
                clipX = strip.getWidth();
            }
            else if(tapCount == 2)
            {
                GameView.getInstance().closePage(this);
            }
        }
        return false;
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
    public void onDestroy()
    {
        // Runs on every close, whether after the fade-out or after the second button press.
        GameData.getInstance().stage=1;
    }

}
