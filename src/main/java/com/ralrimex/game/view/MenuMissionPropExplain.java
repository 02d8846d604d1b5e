/*
 * Shows a fixed detail box for one IconEntry. setItem must be called before onShow, because onShow
 * wraps item.name into lines at width 280 and size 18, and onDraw reads the same item. onDraw
 * paints the background, the name at the top and the wrapped lines below it. The touch handlers
 * only pass down, up and tap events to the base class.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuMissionPropExplain extends SubViewInterface {
    private Bitmap background;
    private SyRectF clickArea;
    private IconEntry item;
    /**
     * Null until onShow runs; onDraw skips the lines while it is null.
     */
    private String[] lines;

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, this.paint, this.background, getPosX() - 9, getPosY() - 11, 20);
        // -256 and -1 are the ARGB ints for opaque yellow and white, so the name is yellow and the
        // lines below are white.
        TextRenderer.drawGravityText(this.paint, canvas, this.item.name, getPosX() + 20, getPosY() + 10, Typeface.DEFAULT, 0, -256, 20);
        if (this.lines != null) {
            for (int j = 0; j < this.lines.length; j++) {
                // Lines start 90 px below the box top, 30 px apart; with posY 140 the third line
                // (j = 2) lands at y = 290.
                TextRenderer.drawGravityText(this.paint, canvas, this.lines[j], getPosX() + 20, getPosY() + 90 + (j * 30), Typeface.DEFAULT, 0, -1, 20);
            }
        }
    }

    public void setItem(IconEntry item2) {
        this.item = item2;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    @Override
    public boolean onTouchDown(MotionEvent e) {
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        this.clickArea.contains(e.getX(), e.getY());
        super.onOutsideTouch(e, this);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onShow() {
        // Box of 300 x 200 px with its origin at 250, 140, which setX and setY repeat below.
        this.clickArea = new SyRectF(250.0f, 140.0f, 550.0f, 340.0f);
        setInitialized(true);
        setX(250);
        setY(140);
        this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBlackBackground3, "SUBPAGE_IMG", true, getContext2());
        this.lines = TextRenderer.wrapText(this.paint, this.item.name, 280, 18);
        // Bounds are set to the whole 800 x 480 screen, not to the 300 x 200 box.
        super.setBounds(new SyRectF(0.0f, 0.0f, 800.0f, 480.0f));
        super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
    }
}
