/*
 * Shows a 200x60 translucent reward box at (300,210) with a title, a cached icon and the amount as
 * "x N". Callers set amount before it is drawn. onShow fixes the position and size, loads the icon
 * bitmap and replaces title with a string resource. onDraw lays out all three items from getX and
 * getY. A tap outside the box is passed to the base class's onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 奖励框
 */
public class MenuCopy2Reward extends SubViewInterface {
    
    /**
     * Same rectangle as the X, Y, width and height set in onShow; used both to draw the box and to
     * test taps.
     */
    private SyRectF bounds12;
    
    /**
     * Overwritten from a string resource in every onShow call, so any value set earlier is lost.
     */
    public String title;
    public int amount;
    private Bitmap icon;
    
    @Override
    public void onDraw(Canvas canvas) {
        paint.setAlpha(200);
        canvas.drawRoundRect(bounds12.getRect(), 10f, 10f, paint);
        if(isInitialized()) {
            // Clears the alpha 200 used for the box so the title, icon and amount are not drawn at
            // the same alpha.
            paint.reset();
        }
        // Centered on X + width/2, so the title sits at x=400, the middle of the box.
        TextRenderer.drawGravityText(paint, canvas, title, getX() + (getWidth() >> 1), getY() + 5,
                Typeface.DEFAULT_BOLD, 18, Color.CYAN, 17);
        BitmapDrawer.drawAligned(canvas, paint, icon, getX() + 40, getY() + 25, 
                20);
        TextRenderer.drawGravityText(paint, canvas, "  x  " + amount, getX() + 90, getY() + 33,
                Typeface.DEFAULT_BOLD, 18, Color.WHITE, 20);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Taps outside (300,210)-(500,270) go to onOutsideTouch; taps inside do nothing.
        if(!bounds12.contains(e.getX(), e.getY())) {
            super.onOutsideTouch(e, this);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }
    
    /**
     * 在打开页面之前准备初始化参数
     */
    @Override
    public void onShow() {
        bounds12 = new SyRectF(300f, 210f, 500f, 270f);
        setInitialized(true);
        setX(300);
        setY(210);
        setWidth(200);
        setHeight(60);
        icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 
                + UiResourceNames.otherIconDq, "SUBPAGE_IMG", true, getContext2());
        title = getContext2().getString(R.string.xxtx_menucopy2_info2);
        // Whole-screen bounds let the view receive taps outside the box.
        super.setBounds(new SyRectF(0f, 0f, 800f, 480f));
        super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onUpdate() {
        
    }

    @Override
    public void onDestroy() {
        
    }

}
