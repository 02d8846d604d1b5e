/*
 * Modal dialog page with a horizontal reveal animation. onShow loads the panel art, centres it on
 * an 800x480 screen, creates up to two buttons chosen from buttonNames by index, and starts the
 * countdown if one was set with setDuration. onUpdate widens a clip rectangle around x 400 by
 * animSpeed pixels per tick until it spans the panel. onDraw paints the panel, subtitle, wrapped
 * message, countdown and buttons inside that clip. onTap reports 0 for the left button and 1 for
 * the right one to the ResultListener and closes the page. setDuration must precede onShow, and
 * the ResultListener must be set before any button is tapped.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class GameDialog extends SubViewInterface
{
    private Bitmap dialogBg;
    private Bitmap sideImage;
    private Bitmap cornerImage;
    private Bitmap footer;
    private int halfWidth;
    private int currentWidth = 0;
    /**
     * Pixels added to or removed from the clip's half-width on each tick.
     */
    private int animSpeed = 107;
    private int centerX;
    private int centerY;
    private SyRectF clipRect;
    /**
     * expanded marks the end of the opening reveal; animating gates all clip changes in onUpdate.
     */
    private boolean expanded;
    private boolean animating;
    /**
     * Index 0 is null and means "no button"; the constructor's left and right indices pick entries
     * 1 to 9 from this array.
     */
    private String[] buttonNames =
            {null, UiResourceNames.otherButtonQueding, UiResourceNames.otherButtonQuxiao,UiResourceNames.otherButtonTongyi,UiResourceNames.otherButtonJujue,
                    UiResourceNames.otherButtonZhidao,UiResourceNames.otherButtonUpdate,UiResourceNames.otherButtonGoon,UiResourceNames.otherButtonGoumai2,UiResourceNames.otherButtonQianwang};
    private SpriteItem okButton;
    private SpriteItem cancelButton;
    private int leftButtonIndex;
    private int rightButtonIndex;
    public String title;
    private String subtitle;
    private String message;
    private String[] messageLines;
    /**
     * 0 (the default) means no countdown is created.
     */
    private int durationMs=0;
    CountdownTimer timer;

    protected Callback dismissListener;
    protected ResultListener resultListener;

    public GameDialog(String subtitle, int leftButtonIndex, int rightButtonIndex)
    {
        this.leftButtonIndex = leftButtonIndex;
        this.rightButtonIndex = rightButtonIndex;
        this.subtitle = subtitle;
    }

    public GameDialog(int leftButtonIndex, int rightButtonIndex)
    {
        this.leftButtonIndex = leftButtonIndex;
        this.rightButtonIndex = rightButtonIndex;
    }

    @Override
    public void onShow()
    {
        if(GameView.getInstance().getMenuPage()!=null&&GameView.getInstance().getMenuPage() instanceof GameMenu)
        {
        }
        if(this.durationMs>0)
        {
            // Counts down durationMs with a 1000 ms tick.
            timer=new CountdownTimer(this.durationMs, 1000L);
            timer.startTimer();
        }
        dialogBg = BitmapDrawer.getCachedBitmap(UiResourceNames.dialogFolder + UiResourceNames.dialogBackground, "SUBPAGE_IMG", true, getContext2());
        sideImage = BitmapDrawer.getCachedBitmap(UiResourceNames.dialogFolder + UiResourceNames.dialogSide, "SUBPAGE_IMG", true, getContext2());
        cornerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.dialogFolder + UiResourceNames.dialogCorner, "SUBPAGE_IMG", true, getContext2());
        footer=BitmapDrawer.getCachedBitmap(UiResourceNames.npcFolder+"NPC-44", "SUBPAGE_IMG", true, getContext2());
        setTouchBlocked(true);
        // Shift binds weaker than minus, so this is (800 - width) >> 1, the same form as the next
        // line; a 600-wide panel gets x = 100.
        setX(800 - dialogBg.getWidth() >> 1);
        setY((480 - dialogBg.getHeight()) >> 1);
        // The reveal is centred on the screen centre, not on the panel's own position.
        centerX = 400;
        centerY = 240;

        if(leftButtonIndex != 0)
        {
            okButton = new SpriteItem();
            okButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder+buttonNames[leftButtonIndex], "SUBPAGE_IMG", true, getContext2()));
            okButton.setBaseX(getX() + 270 + 10);
            okButton.setBaseY(getY() + 150);
        }

        if(rightButtonIndex != 0)
        {
            cancelButton  = new SpriteItem();
            cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder+buttonNames[rightButtonIndex], "SUBPAGE_IMG", true, getContext2()));
            cancelButton.setBaseX(getX() + 420);
            cancelButton.setBaseY(getY() + 150);
        }

        // A single button moves to x+350, between the two-button slots at x+280 and x+420.
        if(cancelButton == null && okButton != null)
        {
            okButton.setBaseX(getX() + 350);
            okButton.setBaseY(getY() + 150);
        }

        if(okButton == null && cancelButton != null)
        {
            cancelButton.setBaseX(getX() + 350);
            cancelButton.setBaseY(getY() + 150);
        }

        // Parsed as (bg width + side width) >> 1; a 600-wide panel with 40-wide sides gives 320.
        halfWidth = dialogBg.getWidth()+ sideImage.getWidth() >> 1;
        setWidth(dialogBg.getWidth());
        setHeight(dialogBg.getHeight());
        clipRect = new SyRectF();

        animating = true;
    }

    @Override
    public void onUpdate()
    {
        if(timer!=null&&timer.isStarted()&&!timer.isFinished())
        {
            if (dismissListener != null)
            {
                dismissListener.invoke();
                dismissListener = null;
            }
            GameView.getInstance().closePage(this);
        }
        if(!animating)
        {
            return;
        }
        if(!expanded)
        {
            // With halfWidth 320 and speed 107 the widths run 107, 214, then 321, which is clamped
            // to 320 on the third tick.
            currentWidth += animSpeed;
            if(currentWidth < halfWidth)
            {
                // While opening, the clip reaches 50 pixels above the panel top; the closing
                // branch clips exactly at the panel top.
                clipRect.set(centerX - currentWidth, getY()-50, centerX + currentWidth, getY() + getHeight());
            }
            else
            {
                expanded = true;
                currentWidth = halfWidth;
                clipRect.set(centerX - currentWidth, getY()-50, centerX + currentWidth, getY() + getHeight());
                animating = false;
            }
        }
        else
        {
            // Reached only after a button tap sets animating again. Once the width falls to 0, the
            // clip is zero wide and hides all content.
            currentWidth -= animSpeed;
            if(currentWidth > 0)
            {
                clipRect.set(centerX - currentWidth, getY(), centerX + currentWidth, getY() + getHeight());
            }
            else
            {
                clipRect.set(centerX, getY(), centerX, getY() + getHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        canvas.save();
        // Everything up to restore is clipped, so the panel appears to grow outward from the
        // centre.
        canvas.clipRect(clipRect.getRect());
        BitmapDrawer.drawAligned(canvas, paint, dialogBg, getX(), getY(), 20);
        if(footer != null)
        {
            BitmapDrawer.drawAligned(canvas, paint, footer, getX(), getY()+dialogBg.getHeight()-15, 36);
        }
        int textOffset = 30;
        if(subtitle != null)
        {
            TextRenderer.drawGravityText(paint, canvas, subtitle, getX() + 290 + 104, getY() + textOffset, Typeface.DEFAULT, 0, 0, 17);
            textOffset += 30;
        }

        if(messageLines != null)
        {
            int len = messageLines.length;
            for (int i = 0; i < len; i++)
            {
                TextRenderer.drawGravityText(paint, canvas, messageLines[i], getX() + 27 + 198, getY() + textOffset + (i * 20), Typeface.DEFAULT, 0, 0, 20);
            }
        }

        if(timer!=null)
        {
            TextRenderer.drawOutlinedText(paint, canvas, timer.getSeconds()+"", getX() + 400, getY() + 90, Typeface.DEFAULT, 28, Color.RED, Color.WHITE, 17);
        }
        if(okButton != null)
        {
            okButton.draw(canvas, paint);
        }
        if(cancelButton != null)
        {
            cancelButton.draw(canvas, paint);
        }
        canvas.restore();
        // Drawn after restore so they stay unclipped and follow the clip edges as currentWidth
        // changes.
        BitmapDrawer.drawAligned(canvas, paint, sideImage, centerX - currentWidth, centerY, 6);
        BitmapDrawer.drawAligned(canvas, paint, sideImage, centerX + currentWidth, centerY, 10);
    }

    @Override
    public void onDestroy()
    {
        timer=null;

    }

    public void setMessage(String message)
    {
       this.message = message;
       // Wrapping is done once here and reused by every onDraw, so paint must already exist when
       // this is called. The lines are drawn 20 pixels apart.
       messageLines = TextRenderer.wrapText(paint, this.message, 394, 18);
    }

    public void setDuration(int ms)
    {
    	this.durationMs=ms;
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
        // Taps outside the revealed area are ignored, including those during the opening
        // animation.
        if(clipRect.contains(e.getX(), e.getY()))
        {
            if(okButton != null && okButton.onPress(e.getX(), e.getY()))
            {
                animating = true;
                GameView.getInstance().closePage(this);
                // The left button closes the page before notifying; the right button notifies
                // first, then closes.
                resultListener.onResult(0);
            }

            if(cancelButton != null && cancelButton.onPress(e.getX(), e.getY()))
            {
                animating = true;
                resultListener.onResult(1);
                GameView.getInstance().closePage(this);
            }
        }
        return false;
    }

    public void setDismissListener(Callback dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public void setResultListener(ResultListener resultListener)
    {
        this.resultListener = resultListener;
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
}
